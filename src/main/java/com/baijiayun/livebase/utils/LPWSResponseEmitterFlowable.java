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

    public LPWSResponseEmitterFlowable(BJYWSServer server, Class<T> clazz, String messageType) {
        this.server = server;
        this.clazz = clazz;
        this.messageType = messageType;
    }

    @Override
    public void subscribe(FlowableEmitter<T> emitter) {
        BJYWSServer.ResponseListener listener = new BJYWSServer.ResponseListener(clazz,
                (BJYWSServer.OnResponseModelListener<T>) model -> {
                    if (!emitter.isCancelled()) {
                        emitter.onNext(model);
                    }
                });
        server.responseListeners.put(messageType, listener);
        emitter.setCancellable(() -> server.responseListeners.remove(messageType, listener));
    }
}
