package com.nj.baijiayun.basic.utils;

import android.os.SystemClock;

/**
 * Double-click guard: a click within MIN_INTERVAL ms of the last accepted one counts as fast.
 */
public class ClickUtils {
    private static final long MIN_INTERVAL = 500;
    private static long lastClickTime = -MIN_INTERVAL;

    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < MIN_INTERVAL) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
