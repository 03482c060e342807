/*
 * OkHttp interceptor that rebuilds each outgoing request with a fixed SDK version header and an
 * encoded User-Agent, then passes it down the chain.
 */
package com.baijiayun.videoplayer;

import androidx.annotation.NonNull;
import okhttp3.Interceptor;
import okhttp3.Response;

import android.text.TextUtils;

import com.baijiayun.videoplayer.util.VideoPlayerUtils;



import java.io.IOException;

public class HeaderInterceptor2 implements Interceptor {

    public final String userAgent;

    public HeaderInterceptor2(String userAgent) {
        // A null or empty agent becomes an empty header value; otherwise it is encoded once here
        // rather than on every request.
        this.userAgent = TextUtils.isEmpty(userAgent)?"": VideoPlayerUtils.encodeHeadInfo(userAgent);
    }

    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        return chain.proceed(chain.request().newBuilder()
                .header("Version", "4.18.0")
                .header("User-Agent", userAgent)
                .build());
    }
}
