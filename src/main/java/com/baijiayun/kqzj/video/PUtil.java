package com.baijiayun.kqzj.video;

import android.app.Activity;
import android.content.Context;

import com.baijiayun.kqzj.manager.AppStackManager;

/**
 * Screen helpers of the network video screen.
 */
public class PUtil {
    /** True when the activity is the one on top of the app's stack. */
    public static boolean isTopActivity(Activity activity) {
        return AppStackManager.getAppManager().currentActivity() == activity;
    }

    public static int getScreenW(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
