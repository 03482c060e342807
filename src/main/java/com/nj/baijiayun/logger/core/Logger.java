package com.nj.baijiayun.logger.core;

import android.util.Log;

/**
 * App-wide debug log under one tag.
 */
public class Logger {
    private static final String TAG = "Logger";

    public static void log(String msg) {
        Log.d(TAG, msg);
    }

    public static void d(String msg) {
        Log.d(TAG, msg);
    }
}
