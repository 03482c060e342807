package com.baijiayun.livebase.utils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;

/**
 * Holds one value and tells its observers each time it is set (also to an equal value, such as a map
 * changed in place and set back). A new observer first gets the held value, when there is one, then each set.
 */
public class LPKVOSubject<T> {

    private volatile T parameter;
    private final List<FlowableEmitter<T>> emitters = new CopyOnWriteArrayList<>();

    public LPKVOSubject() {
    }

    public LPKVOSubject(T parameter) {
        this.parameter = parameter;
    }

    public T getParameter() {
        return parameter;
    }

    public void setParameter(T parameter) {
        this.parameter = parameter;
        if (parameter == null) {
            return;
        }
        for (FlowableEmitter<T> emitter : emitters) {
            emitter.onNext(parameter);
        }
    }

    /**
     * Changes the value without telling the observers.
     */
    public void setParameterWithoutNotify(T parameter) {
        this.parameter = parameter;
    }

    public Flowable<T> newObservableOfParameterChanged() {
        return Flowable.create(emitter -> {
            emitters.add(emitter);
            emitter.setCancellable(() -> emitters.remove(emitter));
            T current = parameter;
            if (current != null) {
                emitter.onNext(current);
            }
        }, BackpressureStrategy.LATEST);
    }
}
