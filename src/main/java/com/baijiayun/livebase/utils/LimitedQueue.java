package com.baijiayun.livebase.utils;

import java.util.LinkedList;

/**
 * A queue of at most limit elements: adding to a full queue drops the oldest.
 */
public class LimitedQueue<E> extends LinkedList<E> {
    private final int limit;

    public LimitedQueue(int limit) {
        this.limit = limit;
    }

    @Override
    public boolean add(E e) {
        boolean added = super.add(e);
        while (size() > limit) {
            removeFirst();
        }
        return added;
    }

    /**
     * The mean of the (numeric) elements; 0 when empty.
     */
    public double getAverage() {
        if (isEmpty()) {
            return 0;
        }
        double sum = 0;
        for (E e : this) {
            sum += ((Number) e).doubleValue();
        }
        return sum / size();
    }
}
