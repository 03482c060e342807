package com.nj.baijiayun.sdk_player.helper;

import com.baijiayun.videoplayer.render.AspectRatio;
import com.nj.baijiayun.sdk_player.widget.NjBjyVideoView;

import player.PlayerViewUtils;

/**
 * Sets up a video view inside a page, as the host's video view is set up, and keeps the video's
 * size for the floating and full-screen players.
 */
public class VideoViewHelper {

    /** The video fits the view; the controller has no back button or title inside a page. */
    public static void setupVideoView(NjBjyVideoView videoView) {
        videoView.getBjyPlayerView().setAspectRatio(AspectRatio.AspectRatio_FIT_PARENT);
        videoView.hideBackIconAndTitle(true);
    }

    public static void onVideoSizeChanged(int width, int height) {
        PlayerViewUtils.onVideoSizeChanged(width, height);
    }
}
