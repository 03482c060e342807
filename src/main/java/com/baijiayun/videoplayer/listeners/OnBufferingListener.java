/*
 * Pair of callbacks marking when buffering starts and when it ends.
 */
package com.baijiayun.videoplayer.listeners;

public interface OnBufferingListener {
    void onBufferingStart();

    void onBufferingEnd();
}
