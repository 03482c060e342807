package com.baijiayun.blive.network;

import d30.OkHttpClient;

import java.util.concurrent.TimeUnit;

import o70.Retrofit;

import p70.g_2;

import q70.GsonConverterFactory;

/**
 * Holds one ApiService whose base URL comes from deployType. deployType must be set before the
 * first getApiService, because it is read only when the instance is built.
 */
public class RetrofitManager {
    public static int deployType;
    private final static int TIME_OUT = 10;
    private static RetrofitManager retrofitManager = null;
    private OkHttpClient okHttpClient;
    private ApiService apiService;
    private Retrofit retrofit;

    private RetrofitManager() {
        initOkHttpClient();

        initRetrofit();
    }

    /**
     * Clears both the cached reference and the holder's instance, so the next getApiService builds
     * a new client with the current deployType.
     */
    public static void destroy() {
        if (retrofitManager != null) {
            SingletonHolder.destroy();
            retrofitManager = null;
        }
    }

    public static ApiService getApiService() {
        // Until destroy is called, this field and SingletonHolder.INSTANCE refer to the same
        // object.
        if (retrofitManager == null) {
            retrofitManager = RetrofitManager.getRetrofitManager();
        }

        return retrofitManager.apiService;
    }

    public static RetrofitManager getRetrofitManager() {
        return SingletonHolder.SingletonHolder();
    }

    private void initOkHttpClient() {
        // init Okhttp
        okHttpClient = new OkHttpClient.Builder()
                .k(TIME_OUT, TimeUnit.SECONDS)
                .j0(TIME_OUT, TimeUnit.SECONDS)
                .R0(TIME_OUT, TimeUnit.SECONDS)
                .f();
    }

    private void initRetrofit() {
        String baseUrl = BLiveConstants.getHostUrl(deployType);

        retrofit = new Retrofit.Builder()
                .d(baseUrl)
                .b(GsonConverterFactory.a())
                .a(g_2.a())
                .j(okHttpClient)
                .f();

        apiService = retrofit.g(ApiService.class);
    }

    public static class SingletonHolder {
        private static RetrofitManager INSTANCE = null;

        private static RetrofitManager SingletonHolder() {
            if (INSTANCE == null) {
                INSTANCE = new RetrofitManager();
            }

            return INSTANCE;
        }

        private SingletonHolder() {}

        private static void destroy() {
            INSTANCE = null;
        }
    }
}
