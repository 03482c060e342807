/*
 * Stand-in for the log helper of the ImageSelector library (com.yuyh.library.imgsel.utils.LogUtils),
 * which the registry does not serve. Only the (tag, message) debug log is called.
 */
package com.yuyh.library.imgsel.utils;

import android.util.Log;

public class LogUtils {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
