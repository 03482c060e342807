package com.nj.baijiayun.basic.utils;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.HashMap;
import java.util.Map;

/**
 * One MutableLiveData per key, used as an event bus. A value reaches the observers that are there
 * when it is posted; a value posted while none is active is kept for the first observer to come
 * (the home page posts "select_course_type_tab" before the course tab it opens observes it). A
 * value once delivered is not replayed to a later observer (a new answering screen must not get
 * the previous screen's "select_answer" with an index its list lacks).
 */
public class LiveDataBus {
    private static final LiveDataBus INSTANCE = new LiveDataBus();

    private final Map<String, BusLiveData<Object>> bus = new HashMap<>();

    public static LiveDataBus get() {
        return INSTANCE;
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> MutableLiveData<T> with(String key, Class<T> type) {
        BusLiveData<Object> data = bus.get(key);
        if (data == null) {
            data = new BusLiveData<>();
            bus.put(key, data);
        }
        return (MutableLiveData<T>) data;
    }

    public MutableLiveData<Object> with(String key) {
        return with(key, Object.class);
    }

    /**
     * Counts the values set and whether the last one reached an observer: an observer gets the
     * values set after it subscribed, and the one set before only if no observer has had it.
     */
    private static class BusLiveData<T> extends MutableLiveData<T> {
        private int version;
        private boolean delivered = true;

        @Override
        public void setValue(T value) {
            version++;
            delivered = false;
            super.setValue(value);
        }

        @Override
        public void observe(@NonNull LifecycleOwner owner, @NonNull Observer<? super T> observer) {
            final int since = version;
            super.observe(owner, new Observer<T>() {
                private boolean fresh;

                @Override
                public void onChanged(T value) {
                    if (fresh || version != since || !delivered) {
                        fresh = true;
                        delivered = true;
                        observer.onChanged(value);
                    }
                }
            });
        }
    }
}
