package com.nj.baijiayun.module_public.helper.startup;

import android.util.Log;

/**
 * Work done once per process when the main screen first opens.
 */
public class StartupHelper {
    private static final StartupHelper INSTANCE = new StartupHelper();
    private boolean started;

    public static StartupHelper getInstance() {
        return INSTANCE;
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        Log.d("StartupHelper", "start");
    }
}
