/*
 * Shows short toasts on the application context and cancels the previous toast first, so quick
 * repeated calls replace each other instead of queueing.
 */
package com.nj.baijiayun.basic.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts. A new toast cancels the one still showing.
 */
public class ToastUtil {
    private static Toast lastToast;

    public static void show(Context context, String text) {
        if (lastToast != null) {
            lastToast.cancel();
        }
        lastToast = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT);
        lastToast.show();
    }

    public static void show(Context context, int resId) {
        show(context, context.getString(resId));
    }
}
