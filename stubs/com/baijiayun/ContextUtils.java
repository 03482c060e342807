package com.baijiayun;

import android.content.Context;

/**
 * Stand-in for the WebRTC fork's ContextUtils: the application context that the engine's start
 * hands in, for code that has no context of its own.
 */
public class ContextUtils {
    private static Context applicationContext;

    public static void initialize(Context context) {
        applicationContext = context.getApplicationContext();
    }

    public static Context getApplicationContext() {
        return applicationContext;
    }
}
