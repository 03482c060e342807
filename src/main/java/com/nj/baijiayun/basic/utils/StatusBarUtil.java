package com.nj.baijiayun.basic.utils;

import android.app.Activity;

import app.util.StatusBarUtils;

/**
 * Dark status-bar icons for light pages, through the vendor and platform strategies of
 * StatusBarUtils. The other names are the same call as the screens spell it.
 */
public class StatusBarUtil {

    public static int setLightMode(Activity activity) {
        return StatusBarUtils.setStatusBarDarkModeAuto(activity);
    }

    public static int setStatusBarStyle(Activity activity) {
        return setLightMode(activity);
    }

    public static int setStatusBar(Activity activity) {
        return setLightMode(activity);
    }

    public static int initStatusBar(Activity activity) {
        return setLightMode(activity);
    }

    public static int apply(Activity activity) {
        return setLightMode(activity);
    }
}
