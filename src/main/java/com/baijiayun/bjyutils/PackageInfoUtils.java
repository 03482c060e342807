/*
 * Reads facts about the running app and the device from a Context: package name, app label,
 * version name and code, SIM operator name, and screen size in pixels and in density-independent
 * points. The two version lookups share one private helper that asks the package manager for this
 * package and turns a missing package into null, which each caller maps to a fallback of "" or 0.
 */
package com.baijiayun.bjyutils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

public class PackageInfoUtils {

    /**
     * Flags 0 asks for no optional fields; only versionName and versionCode are read from the
     * result.
     */
    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // Returning null instead of throwing lets each caller choose its own fallback value.
            return null;
        }
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static String getAppName(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        return String.valueOf(context.getPackageManager().getApplicationLabel(info));
    }

    /** Empty when the package cannot be read. */
    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        // 0 when the package info cannot be read.
        return info == null ? 0 : info.versionCode;
    }

    /** The SIM operator's name, empty without one. */
    public static String getCellularOperatorType(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // The service lookup can give null, so both it and a null operator name end up as "".
        String name = tm == null ? null : tm.getSimOperatorName();
        return name == null ? "" : name;
    }

    /** Pixels, "width*height". */
    public static String getScreenResolution(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels + "*" + dm.heightPixels;
    }

    /** Density-independent points, "width*height". */
    public static String getScreenPointSize(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Dividing by density turns pixels into points; for example, 1080 by 2340 pixels at
        // density 3.0 gives "360*780".
        return Math.round(dm.widthPixels / dm.density) + "*" + Math.round(dm.heightPixels / dm.density);
    }
}
