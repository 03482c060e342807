/*
 * Lazily builds one HTTP client with 10-second timeouts and one Retrofit ApiService for the SDK's
 * web API. The base URL is the blive.api.base_url system property if set, and otherwise
 * BLiveConstants.getHostUrl(deployType). deployType must therefore be assigned before the first
 * getApiService call. destroy clears both the cached reference and the holder's instance, so the
 * next call rebuilds with the current deployType.
 */
package com.baijiayun.blive.network;

import okhttp3.OkHttpClient;

import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitManager {
    /**
     * Read only when an instance is built; a later change takes effect only after destroy.
     */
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

    public static void destroy() {
        // Runs only when getApiService has cached an instance; an instance built only through
        // getRetrofitManager stays in the holder.
        if (retrofitManager != null) {
            SingletonHolder.destroy();
            retrofitManager = null;
        }
    }

    public static ApiService getApiService() {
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
                .connectTimeout(TIME_OUT, TimeUnit.SECONDS)
                .readTimeout(TIME_OUT, TimeUnit.SECONDS)
                .writeTimeout(TIME_OUT, TimeUnit.SECONDS)
                .build();
    }

    private void initRetrofit() {
        String baseUrl = System.getProperty("blive.api.base_url", BLiveConstants.getHostUrl(deployType));

        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(okHttpClient)
                .build();

        apiService = retrofit.create(ApiService.class);
    }

    public static class SingletonHolder {
        private static RetrofitManager INSTANCE = null;

        /**
         * Builds the instance on the first call and returns the same one until destroy clears it.
         */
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
