/*
 * OkHttp interceptor that skips the network for requests whose Mock header is exactly "true". It
 * answers them with a 200 JSON response built from the mock_response.json asset; every other
 * request passes through unchanged.
 */
package com.baijiayun.livecore.network.retrofit.interceptor;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import android.content.Context;


import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class MockInterceptor implements Interceptor {

    private Context context;

    public MockInterceptor(Context context) {
        this.context = context;
    }

    /**
     * Joins the asset's lines without separators, so line breaks are dropped. The reader is closed
     * even if reading fails, and a missing asset throws IOException out of intercept.
     */
    private String readJsonFromAssets(Context context, String assets) throws IOException {
        InputStream inputStream = context.getAssets().open(assets);
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
        try {
            StringBuilder stringBuilder = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                stringBuilder.append(line);
            }
            return stringBuilder.toString();
        } finally {
            reader.close();
        }
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();
        // 判断是否为返回mock数据
        boolean isMock = "true".equals(originalRequest.header("Mock"));
        if (isMock) {
            String json = readJsonFromAssets(context, "mock_response.json");
            return new Response.Builder()
                    .request(originalRequest)
                    .protocol(Protocol.HTTP_1_1)
                    .code(200)
                    .message("OK")
                    .body(ResponseBody.create(MediaType.parse("application/json"), json))
                    .build();
        } else {
            return chain.proceed(originalRequest);
        }
    }
}
