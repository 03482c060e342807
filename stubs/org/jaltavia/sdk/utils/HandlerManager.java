package org.jaltavia.sdk.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the BRTC SDK's HandlerManager (vendor RTC SDK, not served here): runs a task on the
 * main thread, at once when already there.
 */
public class HandlerManager {
    private static final HandlerManager INSTANCE = new HandlerManager();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static HandlerManager instance() {
        return INSTANCE;
    }

    public void runTaskOnMainThread(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            mainHandler.post(task);
        }
    }
}
