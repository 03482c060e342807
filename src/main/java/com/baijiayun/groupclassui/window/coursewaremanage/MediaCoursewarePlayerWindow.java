/*
 * Wraps a VideoView in a titled window. startPlay records the model, sets the title and restarts
 * playback from the model's first URL. getId and getPlayerPosition give the window the media id
 * its synced position is reported under: the current user's id with the Media source type, turned
 * into the iOS form. onDestroy stops playback before the base teardown.
 */
package com.baijiayun.groupclassui.window.coursewaremanage;

import android.content.Context;
import android.net.Uri;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.baijiayun.groupclassui.util.FECompatUtil;
import com.baijiayun.groupclassui.window.BaseTitledWindow;
import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livecore.models.courseware.LPMediaCoursewareModel;
import com.baijiayun.livecore.models.LPPlayerViewUpdateModel;
import com.baijiayun.livecore.models.courseware.LPVideoInfoModel;

/**
 * Plays an audio or video courseware on the board, in a titled window that is synced like a
 * player view under the current user's media-courseware id.
 */
public class MediaCoursewarePlayerWindow extends BaseTitledWindow {

    private VideoView videoView;
    private LPMediaCoursewareModel model;

    public MediaCoursewarePlayerWindow(Context context, LPMediaCoursewareModel model) {
        super(context);
        startPlay(model);
    }

    @Override
    public void onCreateContentView(Context context) {
        videoView = new VideoView(context);
        rlContentContainer.addView(videoView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    /**
     * Plays the first rendition the courseware lists; a model with none is only titled.
     */
    public void startPlay(LPMediaCoursewareModel model) {
        this.model = model;
        if (model == null) {
            return;
        }
        title(model.name);
        // Stop any earlier courseware first, so a second startPlay replaces playback rather than
        // overlapping it. Without a usable first URL the view stays stopped.
        videoView.stopPlayback();
        LPVideoInfoModel info = model.videoInfo;
        if (info != null && info.urls != null && !info.urls.isEmpty() && info.urls.get(0).url != null) {
            videoView.setVideoURI(Uri.parse(info.urls.get(0).url));
            videoView.start();
        }
    }

    @Override
    public String getId() {
        // E.g. user "12340" first becomes "12340_" plus the Media type value, which LPMediaIdUtils
        // then rewrites into the iOS form.
        return FECompatUtil.getIOSMediaIdFromMediaId(FECompatUtil.getMediaId(
                iRouter.getLiveRoom().getCurrentUser().getUserId(), LPConstants.MediaSourceType.Media.getValue()));
    }

    @Override
    public LPPlayerViewUpdateModel.PlayerPosition getPlayerPosition() {
        LPPlayerViewUpdateModel.PlayerPosition position = super.getPlayerPosition();
        // The base position carries its own id; it is replaced so the synced position refers to
        // this window's media id.
        position.id = getId();
        return position;
    }

    @Override
    public void onDestroy() {
        videoView.stopPlayback();
        super.onDestroy();
    }
}
