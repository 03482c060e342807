package com.baijiayun.livebase.utils;

import com.baijiayun.livebase.network.BJYWSServer;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * While subscribed, receives the server's messages of one type as models of the given class. One
 * type has one listener: a later subscription to the same type takes it over.
 */
public class LPWSResponseEmitter<T> implements ObservableOnSubscribe<T> {

    private final BJYWSServer server;
    private final Class<T> clazz;
    private final String messageType;
    /**
     * True for types whose every message counts (shapes): none may be dropped for a slow subscriber.
     */
    public final boolean keepAll;

    public LPWSResponseEmitter(BJYWSServer server, Class<T> clazz, String messageType) {
        this(server, clazz, messageType, false);
    }

    public LPWSResponseEmitter(BJYWSServer server, Class<T> clazz, String messageType, boolean keepAll) {
        this.server = server;
        this.clazz = clazz;
        this.messageType = messageType;
        this.keepAll = keepAll;
    }

    @Override
    public void subscribe(ObservableEmitter<T> emitter) {
        BJYWSServer.ResponseListener listener = new BJYWSServer.ResponseListener(clazz,
                (BJYWSServer.OnResponseModelListener<T>) model -> {
                    if (!emitter.isDisposed()) {
                        emitter.onNext(model);
                    }
                });
        server.responseListeners.put(messageType, listener);
        emitter.setCancellable(() -> server.responseListeners.remove(messageType, listener));
    }
}
