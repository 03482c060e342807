package com.baijiayun.kqzj.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;

import com.baijiayun.kqzj.config.ConstBaseUrl;
import com.baijiayun.kqzj.manager.AppStackManager;

/**
 * The server says the user's school has moved (code 205): the user is told on the current screen,
 * once at a time, for answers from the school's own API host only.
 */
public class SwitchSchoolHelper {
    private static AlertDialog alert;

    public static void checkPathShowAlert(String host, String msg) {
        if (host == null || !ConstBaseUrl.getBaseApiUrl().contains("//" + host)) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            Activity activity = AppStackManager.getAppManager().currentActivity();
            if (activity == null || activity.isFinishing() || (alert != null && alert.isShowing())) {
                return;
            }
            alert = new AlertDialog.Builder(activity)
                    .setMessage(msg)
                    .setPositiveButton(android.R.string.ok, null)
                    .show();
        });
    }
}
