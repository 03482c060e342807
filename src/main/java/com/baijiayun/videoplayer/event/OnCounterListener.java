/*
 * Single no-argument callback, onCounterUpdated, for implementers to react to.
 */
package com.baijiayun.videoplayer.event;

public interface OnCounterListener {
    void onCounterUpdated();
}
