/* Stand-in for Umeng common's utilities (umeng SDK: not served here). */
package com.umeng.commonsdk.utils;

import android.app.Application;
import android.content.Context;
import android.os.Build;

public class UMUtils {
    /** True in the process named after the package (the app's main process). */
    public static boolean isMainProgress(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return context.getPackageName().equals(Application.getProcessName());
        }
        return true;
    }
}
