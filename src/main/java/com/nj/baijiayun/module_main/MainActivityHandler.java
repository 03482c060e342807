package com.nj.baijiayun.module_main;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * MainActivity's main-thread handler. It holds the activity weakly so pending messages do not keep
 * a closed screen alive, and drops messages once the activity is gone.
 */
class MainActivityHandler extends Handler {
    private final WeakReference<MainActivity> activityRef;

    MainActivityHandler(MainActivity activity) {
        super(Looper.getMainLooper());
        this.activityRef = new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        MainActivity activity = activityRef.get();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        super.handleMessage(msg);
    }
}
