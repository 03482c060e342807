package com.baijiayun.videoplayer.listeners;

/**
 * A mixed playback moves to its next part: ready when the old part's signals stop, success once the
 * new part's video is set up.
 */
public interface OnSwitchPlaybackListener {
    void onSwitchPlaybackReady();

    void onSwitchPlaybackSuccess();
}
