/*
 * Base class that holds the SDK context given at construction, plus a CompositeDisposable; flush
 * disposes everything added to it and leaves it usable.
 */
package com.baijiayun.videoplayer;

import io.reactivex.disposables.CompositeDisposable;

import com.baijiayun.playback.context.LPSDKContext;


public class ContextHolder {
    public LPSDKContext context;

    public ContextHolder(LPSDKContext context) {
        this.context = context;
    }

    public CompositeDisposable flusher = new CompositeDisposable();

    public final LPSDKContext getContext() {
        return context;
    }

    public void flush() {
        flusher.clear();
    }
}
