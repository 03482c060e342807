package com.baijiayun.videoplayer;

import com.baijiayun.playback.context.LPSDKContext;

import ny.b_2;

/**
 * Base for objects bound to one LPSDKContext; flush delegates to the flusher field.
 */
public class ContextHolder {
    public LPSDKContext context;

    public ContextHolder(LPSDKContext context) {
        this.context = context;
    }

    public b_2 flusher = new b_2();

    public final LPSDKContext getContext() {
        return context;
    }

    public void flush() {
        flusher.e();
    }
}
