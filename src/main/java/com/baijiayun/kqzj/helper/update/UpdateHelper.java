package com.baijiayun.kqzj.helper.update;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;

import com.baijiayun.kqzj.manager.AppStackManager;

import updater.UpdateCallback;

/**
 * The RN host's update check: the app's own check and offer
 * ({@link com.nj.baijiayun.module_public.helper.update.UpdateHelper}) on the current screen, which
 * also reports the outcome to a callback when one is given. The setting {@code nj.update.host}
 * points the check at another server.
 */
public class UpdateHelper {
    private static String url;
    private static Application application;

    public static void configUpdateInfo(String url, Application application) {
        UpdateHelper.url = url;
        UpdateHelper.application = application;
    }

    public static void checkUpdate() {
        if (url == null || application == null) return;
        com.nj.baijiayun.module_public.helper.update.UpdateHelper.checkUpdate(
                AppStackManager.getAppManager().currentActivity(), url, null);
    }

    public static void checkUpdate(UpdateCallback callback) {
        if (url == null || application == null) return;
        callback.onCheckStart();
        com.nj.baijiayun.module_public.helper.update.UpdateHelper.checkUpdate(
                AppStackManager.getAppManager().currentActivity(), url, callback);
    }

    public static int getApkCode(Context context) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
    }

    public static String getApkVersion(Context context) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
    }
}
