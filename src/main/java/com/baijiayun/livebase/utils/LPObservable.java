package com.baijiayun.livebase.utils;

import io.reactivex.Observable;

/**
 * Observables of the websocket messages of one type. The server holds one listener per type, so
 * the observable is shared: every subscriber gets each message.
 */
public class LPObservable {

    public static <T> Observable<T> create(LPWSResponseEmitter<T> emitter) {
        return Observable.create(emitter).share();
    }
}
