package com.baijiayun.livebase.utils;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;

/**
 * Flowables of the websocket messages of one type; a slow subscriber gets the latest message, or
 * every message where the emitter keeps all. The server holds one listener per type, so the
 * flowable is shared: every subscriber gets each message.
 */
public class LPFlowable {

    public static <T> Flowable<T> create(LPWSResponseEmitterFlowable<T> emitter) {
        return Flowable.create(emitter, emitter.keepAll ? BackpressureStrategy.BUFFER : BackpressureStrategy.LATEST).share();
    }
}
