/*
 * Callback receiving the buffered amount as an integer percentage value.
 */
package com.baijiayun.videoplayer.listeners;

public interface OnBufferedUpdateListener {
    void onBufferedPercentageChange(int bufferedPercentage);
}
