package com.nj.baijiayun.sdk_player.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.baijiayun.videoplayer.bean.CDNInfo;
import com.baijiayun.videoplayer.bean.PlayItem;
import com.baijiayun.videoplayer.bean.SectionItem;
import com.baijiayun.videoplayer.bean.VideoItem;
import com.syvonia.sdk_player_ui.widget.NjVideoView;

import java.util.ArrayList;

/**
 * The question pages' video view: the app's video view, which also plays a video by its address.
 */
public class NjBjyVideoView extends NjVideoView {

    public NjBjyVideoView(Context context) {
        super(context);
    }

    public NjBjyVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Loads the video at url into the view's player (initPlayer first), as one standard
     * definition with that address.
     */
    public void setUpOnlineVideoUrl(String url, String title) {
        CDNInfo cdn = new CDNInfo();
        cdn.url = url;
        PlayItem playItem = new PlayItem();
        playItem.cdnList = new CDNInfo[]{cdn};
        playItem.definition = "标清";
        VideoItem.DefinitionItem definition = new VideoItem.DefinitionItem();
        definition.type = "low";
        definition.name = "标清";
        VideoItem videoItem = new VideoItem();
        videoItem.definition = new ArrayList<>();
        videoItem.definition.add(definition);
        videoItem.vodDefaultDefinition = "low";
        videoItem.videoInfo = new SectionItem();
        videoItem.videoInfo.title = title;
        videoItem.playInfo = new VideoItem.PlayInfo();
        videoItem.playInfo.low = playItem;
        getPlayer().setupOnlineVideoWithVideoItem(videoItem);
    }
}
