/*
 * OkHttp interceptor that stamps each request with a version header, a fixed version code and a
 * User-Agent. The User-Agent joins the platform's http.agent property and the SDK version with a
 * bar. The version comes from the app's manifest meta-data and is cached after the first
 * successful read; while it is missing, each request looks it up again and sends an empty header.
 */
package com.baijiayun.livecore.network.retrofit.interceptor;

import androidx.annotation.NonNull;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.baijiayun.livecore.utils.LPSdkVersionUtils;



import java.io.IOException;

public class HeaderInterceptor implements Interceptor {
    private Context context;
    private String version;

    public HeaderInterceptor(Context context) {
        this.context = context;
        version = getVersion();
    }

    /**
     * Returns the cached value when it is non-empty. Otherwise it reads the
     * BJHLLivePlayerCoreVersion meta-data entry, and the value stays null if there is no
     * meta-data, the key is absent or the package lookup fails.
     */
    public String getVersion() {
        if (TextUtils.isEmpty(version)) {
            try {
                PackageManager packageManager = context.getPackageManager();
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                Bundle bundle = applicationInfo.metaData;
                if (bundle != null) {
                    version = bundle.getString("BJHLLivePlayerCoreVersion");
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return version;
    }

    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Request original = chain.request();
        String currentVersion = getVersion();
        Request request = original.newBuilder()
                .header("version", currentVersion != null ? currentVersion : "")
                .header("VERSION-CODE", String.valueOf(20241111))
                .header("User-Agent", System.getProperty("http.agent") + "|" + LPSdkVersionUtils.getSdkVersion())
                .build();
        return chain.proceed(request);
    }
}
