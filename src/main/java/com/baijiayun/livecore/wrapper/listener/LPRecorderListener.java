package com.baijiayun.livecore.wrapper.listener;

/**
 * Local publishing events.
 */
public interface LPRecorderListener {
    void onReadyToPlay();
}
