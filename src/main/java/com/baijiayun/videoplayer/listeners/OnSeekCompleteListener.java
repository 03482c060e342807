/*
 * Callback receiving the seek's starting and target positions, both as ints.
 */
package com.baijiayun.videoplayer.listeners;

public interface OnSeekCompleteListener {
    void onSeekComplete(int fromPosition, int toPosition);
}
