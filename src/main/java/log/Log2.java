/*
 * Sends messages to the Android log at debug, info, error or verbose level, under one fixed tag
 * unless a tag is passed.
 */
package log;

import android.util.Log;

/**
 * The app's static logger.
 */
public class Log2 {
    private static final String TAG = "Log2";

    public static void debug(String msg) {
        // String.valueOf makes a null message log as the text null.
        Log.d(TAG, String.valueOf(msg));
    }

    public static void info(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void error(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void log(String msg) {
        Log.v(TAG, String.valueOf(msg));
    }

    public static void log(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
    }
}
