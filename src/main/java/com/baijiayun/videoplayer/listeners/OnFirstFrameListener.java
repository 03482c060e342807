/*
 * Single no-argument callback, onFirstFrame, for the player's first rendered frame.
 */
package com.baijiayun.videoplayer.listeners;

public interface OnFirstFrameListener {
    void onFirstFrame();
}
