/*
 * Builds one Retrofit APIService on first use and hands the same instance to every caller.
 * ApiClient.getApiService goes through the enum holder, whose constructor runs once when the JVM
 * initializes the enum, so the OkHttp setup and Retrofit creation happen only the first time the
 * service is requested.
 */
package com.baijiayun.videoplayer;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

import com.baijiayun.BJYPlayerSDK;
import com.baijiayun.network.APIService;
import com.baijiayun.network.OkHttpClientSingleton;
import com.baijiayun.network.interceptor.BJYHttpLoggingInterceptor;
import com.baijiayun.network.interceptor.GlobalExceptionInterceptor;

import java.util.concurrent.TimeUnit;

public class ApiClient {

    public static APIService getApiService() {
        return ApiServiceHolder.getService(ApiServiceHolder.INSTANCE);
    }

    public enum ApiServiceHolder {
        INSTANCE;

        public final APIService apiService;

        ApiServiceHolder() {
            OkHttpClient.Builder builder = new OkHttpClient.Builder(OkHttpClientSingleton.getInstance());
            BJYHttpLoggingInterceptor httpLoggingInterceptor = new BJYHttpLoggingInterceptor();
            // Request and response headers are logged only while develop mode is on.
            if (BJYPlayerSDK.IS_DEVELOP_MODE) {
                httpLoggingInterceptor.setLevel(BJYHttpLoggingInterceptor.Level.HEADERS);
            }
            builder.addInterceptor(httpLoggingInterceptor)
                    .addInterceptor(new GlobalExceptionInterceptor())
                    .connectTimeout(10 * 1000, TimeUnit.MILLISECONDS)
                    .readTimeout(30 * 1000, TimeUnit.MILLISECONDS)
                    .writeTimeout(10 * 1000, TimeUnit.MILLISECONDS);
            apiService = new Retrofit
                    .Builder()
                    .baseUrl("https://www.player-host.example")
                    .client(builder.build())
                    .build()
                    .create(APIService.class);
        }

        public final APIService getApiService() {
            return INSTANCE.apiService;
        }

        public static APIService getService(ApiServiceHolder holder) {
            return holder.getApiService();
        }
    }
}
