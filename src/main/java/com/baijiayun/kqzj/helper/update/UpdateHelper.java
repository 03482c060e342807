package com.baijiayun.kqzj.helper.update;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.google.gson.Gson;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import updatebean.UpdateInfo;
import updater.UpdateCallback;

/**
 * The RN host's update check. Without a callback it runs the app's own check and offer
 * ({@link com.nj.baijiayun.module_public.helper.update.UpdateHelper}); with one it reports the
 * outcome to the caller. The setting {@code nj.update.host} points the check at another server.
 */
public class UpdateHelper {
    private static String url;
    private static Application application;

    public static void configUpdateInfo(String url, Application application) {
        UpdateHelper.url = url;
        UpdateHelper.application = application;
        com.nj.baijiayun.module_public.helper.update.UpdateHelper.init(url, application);
    }

    public static void checkUpdate() {
        com.nj.baijiayun.module_public.helper.update.UpdateHelper.checkUpdate();
    }

    public static void checkUpdate(UpdateCallback callback) {
        if (url == null || application == null) return;
        callback.onCheckStart();
        String target = resolveUrl(url);
        Observable.fromCallable(() -> fetch(target))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(info -> {
                    if (info.versionCode > getApkCode(application)) {
                        callback.hasUpdate(info);
                    } else {
                        callback.noUpdate();
                    }
                }, callback::onCheckError);
    }

    public static int getApkCode(Context context) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
    }

    public static String getApkVersion(Context context) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
    }

    private static String resolveUrl(String url) {
        String host = System.getProperty(com.nj.baijiayun.module_public.helper.update.UpdateHelper.HOST_PROPERTY);
        if (host == null || host.isEmpty()) {
            return url;
        }
        return host.replaceAll("/+$", "") + Uri.parse(url).getEncodedPath();
    }

    private static UpdateInfo fetch(String target) throws Exception {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .build();
        try (Response response = client.newCall(new Request.Builder().url(target).build()).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                throw new IllegalStateException("HTTP " + response.code());
            }
            VersionResponse body = new Gson().fromJson(response.body().string(), VersionResponse.class);
            if (body == null || body.data == null) {
                throw new IllegalStateException("no version data");
            }
            return body.data;
        }
    }

    static class VersionResponse {
        UpdateInfo data;
    }
}
