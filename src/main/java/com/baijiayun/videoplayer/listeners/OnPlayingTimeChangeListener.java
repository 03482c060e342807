package com.baijiayun.videoplayer.listeners;

/**
 * Current position and duration, both in seconds.
 */
public interface OnPlayingTimeChangeListener {
    void onPlayingTimeChange(int currentTime, int duration);
}
