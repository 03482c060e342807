package com.nj.baijiayun.module_main;

import android.content.Context;
import android.util.Log;

/**
 * Start-up of the third-party SDKs that the main screen needs (crash reporting, push), once per
 * process. None of them is in this build, so nothing is started.
 */
class MainSdkHelper {
    private static boolean inited;

    static void init(Context context) {
        if (inited) {
            return;
        }
        inited = true;
        Log.d("MainSdkHelper", "init: no third-party SDK in this build");
    }
}
