/*
 * Process-wide event bus. post pushes any object into one PublishSubject. register subscribes a
 * consumer to the events of one class, delivered on the main thread, and files the subscription
 * under its owner. unregister disposes all of an owner's subscriptions at once. An event posted
 * while no one is subscribed is lost, because a PublishSubject replays nothing.
 */
package com.nj.baijiayun.basic.bus;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * Event bus over one subject. Receivers register per owner and event class; events reach them on
 * the main thread until the owner unregisters.
 */
public class RxBus {
    private static volatile RxBus instance;

    /**
     * toSerialized lets post be called from several threads at once.
     */
    private final Subject<Object> bus = PublishSubject.create().toSerialized();
    private final Map<Object, CompositeDisposable> subscriptions = new HashMap<>();

    public static RxBus getInstance() {
        if (instance == null) {
            synchronized (RxBus.class) {
                if (instance == null) {
                    instance = new RxBus();
                }
            }
        }
        return instance;
    }

    public void post(Object event) {
        bus.onNext(event);
    }

    public synchronized <T> void register(Object owner, Class<T> eventType, Consumer<T> consumer) {
        // An owner may register several times; every subscription joins the same group, so one
        // unregister ends them all.
        CompositeDisposable disposables = subscriptions.get(owner);
        if (disposables == null) {
            disposables = new CompositeDisposable();
            subscriptions.put(owner, disposables);
        }
        // An exception from the consumer is printed and ends this subscription only.
        disposables.add(bus.ofType(eventType)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer, Throwable::printStackTrace));
    }

    public synchronized void unregister(Object owner) {
        CompositeDisposable disposables = subscriptions.remove(owner);
        if (disposables != null) {
            disposables.dispose();
        }
    }
}
