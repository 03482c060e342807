/*
 * Checks a version endpoint for a newer release and offers it in a dialog. init stores the
 * endpoint and a context in static fields, which the no-argument checkUpdate reads. The full
 * checkUpdate fetches on an io thread and passes the parsed data to onVersion on the main thread.
 * onVersion compares version codes, then reports to the callback or shows the dialog.
 */
package com.nj.baijiayun.module_public.helper.update;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;

import java.lang.ref.WeakReference;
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
 * Asks the version endpoint for the latest release and offers it when its version code is above
 * the installed one. A failed check (no answer, bad body) is only logged.
 */
public class UpdateHelper {
    private static final String TAG = "UpdateHelper";
    /**
     * Setting that points the check at another server (e.g. "http://localhost:8080"): it replaces
     * the scheme, host and port of the URL given to init; the path stays.
     */
    public static final String HOST_PROPERTY = "nj.update.host";

    /**
     * Both are null until init, and the context is held weakly, so a check made before init or
     * after that context is collected does nothing.
     */
    private static String url;
    private static WeakReference<Context> contextRef = new WeakReference<>(null);

    public static void init(String url, Context context) {
        UpdateHelper.url = url;
        contextRef = new WeakReference<>(context);
    }

    static String resolveUrl(String url) {
        String host = System.getProperty(HOST_PROPERTY);
        if (host == null || host.isEmpty()) {
            return url;
        }
        Uri uri = Uri.parse(url);
        String query = uri.getEncodedQuery();
        return host.replaceAll("/+$", "") + uri.getEncodedPath() + (query == null ? "" : "?" + query);
    }

    public static void checkUpdate() {
        Context context = contextRef.get();
        if (url == null || context == null) {
            return;
        }
        checkUpdate(context, url, null);
    }

    /**
     * The check behind both apps' updaters: a newer release is offered on context; callback, if
     * any, hears the outcome (a failure is otherwise only logged).
     */
    public static void checkUpdate(Context context, String url, UpdateCallback callback) {
        // Held weakly so the pending request does not keep the screen alive; if it is collected,
        // onVersion gets null and returns.
        WeakReference<Context> screen = new WeakReference<>(context);
        String target = resolveUrl(url);
        // An exception thrown inside onVersion also reaches the error handler, because RxJava's
        // lambda subscriber sends a failing onNext to onError.
        Observable.fromCallable(() -> fetch(target))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(info -> onVersion(screen.get(), info, callback), e -> {
                    if (callback != null) {
                        callback.onCheckError(e);
                    } else {
                        Log.w(TAG, "update check failed: " + e);
                    }
                });
    }

    /**
     * A new client per check, allowing 10 s to connect and 10 s per read; a non-2xx status or
     * missing body fails the check, and the response is closed either way.
     */
    private static UpdateInfo fetch(String target) throws Exception {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .build();
        try (Response response = client.newCall(new Request.Builder().url(target).build()).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                throw new IllegalStateException("HTTP " + response.code());
            }
            // Only data is used. An empty body parses to null and fails the check, as a body
            // without data does.
            VersionResponse body = new Gson().fromJson(response.body().string(), VersionResponse.class);
            if (body == null || body.data == null) {
                throw new IllegalStateException("no version data");
            }
            return body.data;
        }
    }

    /**
     * Example: installed 12 and offered 12 gives noUpdate; offered 13 shows the dialog and then
     * calls hasUpdate.
     */
    private static void onVersion(Context context, UpdateInfo version, UpdateCallback callback) throws Exception {
        if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return;
        }
        long installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        if (version.versionCode <= installed) {
            if (callback != null) {
                callback.noUpdate();
            }
            return;
        }
        // When isForce is 1 the dialog cannot be cancelled and gets no later button, so only the
        // update button is left.
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle("发现新版本 " + (version.versionName == null ? "" : version.versionName))
                .setMessage(version.content)
                .setCancelable(version.isForce != 1)
                .setPositiveButton("立即更新", (dialog, which) -> {
                    if (version.downloadUrl != null && !version.downloadUrl.isEmpty()) {
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(version.downloadUrl)));
                    }
                });
        if (version.isForce != 1) {
            builder.setNegativeButton("以后再说", null);
        }
        builder.show();
        if (callback != null) {
            callback.hasUpdate(version);
        }
    }

    static class VersionResponse {
        int code;
        String msg;
        UpdateInfo data;
    }
}
