package com.tencent.rtmp;

/**
 * Stand-in for Tencent LiteAV's TXLivePlayConfig (not served here).
 */
public class TXLivePlayConfig {
    private boolean enableMessage;

    public void setEnableMessage(boolean enableMessage) {
        this.enableMessage = enableMessage;
    }
}
