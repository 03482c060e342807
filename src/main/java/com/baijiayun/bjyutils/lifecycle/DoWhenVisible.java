package com.baijiayun.bjyutils.lifecycle;

import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs posted work at once while the lifecycle is at least STARTED; otherwise keeps it until the
 * lifecycle starts again. Work still kept when the lifecycle is destroyed is dropped.
 */
public class DoWhenVisible implements LifecycleEventObserver {
    private final Lifecycle lifecycle;
    private final boolean latestOnly;
    private final List<Runnable> pending = new ArrayList<>();

    /**
     * @param latestOnly true keeps only the last work posted while hidden (each post supersedes
     *                   the ones before it)
     */
    public DoWhenVisible(Lifecycle lifecycle, boolean latestOnly) {
        this.lifecycle = lifecycle;
        this.latestOnly = latestOnly;
        lifecycle.addObserver(this);
    }

    public void post(Runnable runnable) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("DoWhenVisible.post must be called on the main thread");
        }
        if (lifecycle.getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            runnable.run();
            return;
        }
        if (lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) return;
        if (latestOnly) pending.clear();
        pending.add(runnable);
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_START) {
            List<Runnable> run = new ArrayList<>(pending);
            pending.clear();
            for (Runnable runnable : run) runnable.run();
        } else if (event == Lifecycle.Event.ON_DESTROY) {
            pending.clear();
            lifecycle.removeObserver(this);
        }
    }
}
