package com.nj.baijiayun.sdk_player.helper;

import com.nj.baijiayun.sdk_player.widget.NjBjyVideoView;

/**
 * Stand-in for the nj player SDK's video-view setup (vendor player, not served): nothing to set up
 * and no size to follow, since the stand-in view draws nothing.
 */
public class VideoViewHelper {
    public static void setupVideoView(NjBjyVideoView videoView) {
    }

    public static void onVideoSizeChanged(int width, int height) {
    }
}
