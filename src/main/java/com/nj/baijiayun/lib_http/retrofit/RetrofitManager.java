package com.nj.baijiayun.lib_http.retrofit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The app's one Retrofit. The base URL is the app server; the system property
 * {@code app.api.base_url} points it elsewhere (the local stand-in in tests and the start); a
 * changed setting makes a new one.
 */
public class RetrofitManager {
    public static final String DEFAULT_BASE_URL = "https://www.school.example/";
    private static volatile RetrofitManager instance;
    private final Retrofit retrofit;
    private final String baseUrl;

    private RetrofitManager() {
        baseUrl = System.getProperty("app.api.base_url", DEFAULT_BASE_URL);
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(new OkHttpClient.Builder().build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    public static RetrofitManager getInstance() {
        if (instance == null || !instance.baseUrl.equals(System.getProperty("app.api.base_url", DEFAULT_BASE_URL))) {
            synchronized (RetrofitManager.class) {
                if (instance == null || !instance.baseUrl.equals(System.getProperty("app.api.base_url", DEFAULT_BASE_URL))) {
                    instance = new RetrofitManager();
                }
            }
        }
        return instance;
    }

    public Retrofit getRetrofit() {
        return retrofit;
    }
}
