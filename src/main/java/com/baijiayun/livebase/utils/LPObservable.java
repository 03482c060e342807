package com.baijiayun.livebase.utils;

import io.reactivex.Observable;

/**
 * Observables of the websocket messages of one type.
 */
public class LPObservable {

    public static <T> Observable<T> create(LPWSResponseEmitter<T> emitter) {
        return Observable.create(emitter);
    }
}
