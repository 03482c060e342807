package com.nj.baijiayun.basic.provider;

import android.content.Context;

/**
 * Keeps the application context for helpers that have none of their own. The Application hands it
 * over first thing in onCreate.
 */
public class InitContextProvider {
    private static Context context;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    public static Context getAppContext() {
        return context;
    }
}
