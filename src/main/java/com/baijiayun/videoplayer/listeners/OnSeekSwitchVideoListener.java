package com.baijiayun.videoplayer.listeners;

/**
 * A mixed player seeks outside the current segment: the caller switches the item.
 */
public interface OnSeekSwitchVideoListener {
    void seekSwitchVideo(int seekFrom, int seekTo);
}
