package com.baijiayun.livebase.utils;

import android.content.Context;
import android.content.Intent;

import androidx.core.content.ContextCompat;

/**
 * Starts the screenshot once the screen-capture permission has been granted.
 */
public class ScreenshotUtil {

    public static void startService(Context context) {
        ContextCompat.startForegroundService(context, new Intent(context, ScreenshotService.class));
    }
}
