package com.tencent.rtmp;

import android.content.Context;

/**
 * Stand-in for Tencent LiteAV's TXLivePlayer (a native RTMP player, not served here): it keeps its
 * config and plays nothing.
 */
public class TXLivePlayer {
    private TXLivePlayConfig config;

    public TXLivePlayer(Context context) {
    }

    public void setConfig(TXLivePlayConfig config) {
        this.config = config;
    }
}
