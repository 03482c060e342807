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

    public LPWSResponseEmitter(BJYWSServer server, Class<T> clazz, String messageType) {
        this.server = server;
        this.clazz = clazz;
        this.messageType = messageType;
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
