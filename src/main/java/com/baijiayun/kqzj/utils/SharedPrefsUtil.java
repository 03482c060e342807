/*
 * Reads and writes string, boolean and int values in a private SharedPreferences file named on
 * each call, opened through one helper. Writes use apply, so they are visible in memory at once
 * and reach disk in the background with no result reported.
 */
package com.baijiayun.kqzj.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Values kept in a named SharedPreferences file.
 */
public class SharedPrefsUtil {
    private static SharedPreferences prefs(Context context, String file) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    public static void putValue(Context context, String file, String key, String value) {
        prefs(context, file).edit().putString(key, value).apply();
    }

    public static void putValue(Context context, String file, String key, boolean value) {
        prefs(context, file).edit().putBoolean(key, value).apply();
    }

    public static void putValue(Context context, String file, String key, int value) {
        prefs(context, file).edit().putInt(key, value).apply();
    }

    /**
     * The default comes back only when the key is absent. A key stored with another type makes
     * SharedPreferences throw ClassCastException.
     */
    public static String getValue(Context context, String file, String key, String defValue) {
        return prefs(context, file).getString(key, defValue);
    }

    public static boolean getValue(Context context, String file, String key, boolean defValue) {
        return prefs(context, file).getBoolean(key, defValue);
    }

    public static int getValue(Context context, String file, String key, int defValue) {
        return prefs(context, file).getInt(key, defValue);
    }
}
