/*
 * Bridges one WebSocket message type into a Flowable. Each subscription registers a listener with
 * the server under messageType, which forwards each decoded model to the emitter. When the
 * subscription is cancelled, that listener is removed again. Instances are handed to Flowable
 * creation, so subscribe runs once per subscriber.
 */
package com.baijiayun.livebase.utils;

import com.baijiayun.livebase.network.BJYWSServer;

import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;

/**
 * LPWSResponseEmitter for Flowables.
 */
public class LPWSResponseEmitterFlowable<T> implements FlowableOnSubscribe<T> {

    private final BJYWSServer server;
    private final Class<T> clazz;
    private final String messageType;
    /**
     * True for types whose every message counts (shapes): none may be dropped for a slow subscriber.
     */
    public final boolean keepAll;

    public LPWSResponseEmitterFlowable(BJYWSServer server, Class<T> clazz, String messageType) {
        this(server, clazz, messageType, false);
    }

    public LPWSResponseEmitterFlowable(BJYWSServer server, Class<T> clazz, String messageType, boolean keepAll) {
        this.server = server;
        this.clazz = clazz;
        this.messageType = messageType;
        this.keepAll = keepAll;
    }

    @Override
    public void subscribe(FlowableEmitter<T> emitter) {
        // The listener is built with clazz so the server can turn the raw message into a T. A
        // model that arrives after cancellation but before removal is dropped by the isCancelled
        // check.
        BJYWSServer.ResponseListener listener = new BJYWSServer.ResponseListener(clazz,
                (BJYWSServer.OnResponseModelListener<T>) model -> {
                    if (!emitter.isCancelled()) {
                        emitter.onNext(model);
                    }
                });
        server.responseListeners.put(messageType, listener);
        // Removal passes both the message type and this very listener, so it targets the entry
        // this subscription put in.
        emitter.setCancellable(() -> server.responseListeners.remove(messageType, listener));
    }
}
