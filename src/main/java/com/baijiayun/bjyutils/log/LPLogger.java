package com.baijiayun.bjyutils.log;

import android.util.Log;

/**
 * The SDK's logger. Debug and verbose lines are written only while {@link #enable} is true;
 * warnings and errors always are. Every line also goes to the file log once LogUtil is set up.
 */
public class LPLogger {
    private static final String TAG = "LPLogger";

    public static boolean enable = true;

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (!enable) return;
        Log.d(tag, String.valueOf(msg));
        LogUtil.writeFile("D", tag, msg);
    }

    public static void v(String msg) {
        v(TAG, msg);
    }

    public static void v(String tag, String msg) {
        if (!enable) return;
        Log.v(tag, String.valueOf(msg));
        LogUtil.writeFile("V", tag, msg);
    }

    public static void w(String msg) {
        w(TAG, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
        LogUtil.writeFile("W", tag, msg);
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
        LogUtil.writeFile("E", tag, msg);
    }

    public static void e(Throwable throwable) {
        e(TAG, Log.getStackTraceString(throwable));
    }
}
