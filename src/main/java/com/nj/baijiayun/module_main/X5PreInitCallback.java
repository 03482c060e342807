package com.nj.baijiayun.module_main;

import android.util.Log;

import com.tencent.smtt.sdk.QbSdk;

import java.lang.ref.WeakReference;

/**
 * Logs the end of the X5 web core start-up that MainActivity.initX5 begins.
 */
class X5PreInitCallback implements QbSdk.PreInitCallback {
    private final WeakReference<MainActivity> activityRef;

    X5PreInitCallback(MainActivity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    @Override
    public void onCoreInitFinished() {
        Log.d("onViewInitFinished", " onCoreInitFinished ");
    }

    @Override
    public void onViewInitFinished(boolean isX5) {
        // false: the X5 core is not loaded and WebViews fall back to the system one.
        Log.d("onViewInitFinished", " onViewInitFinished is " + isX5 + " " + (activityRef.get() != null));
    }
}
