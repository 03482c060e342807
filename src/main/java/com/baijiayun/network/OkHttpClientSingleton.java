/*
 * Holds one OkHttpClient, built on first use through an enum holder whose initialization the JVM
 * runs once. Also holds CODE_SUCCESS, a mutable global code for errNo checks, where -1 disables
 * the check.
 */
package com.baijiayun.network;

import okhttp3.OkHttpClient;

public class OkHttpClientSingleton {
    public static int CODE_SUCCESS = -1;

    private OkHttpClientSingleton() {
    }

    public enum SingletonEnum {
        INSTANCE;
        private final OkHttpClient instance = new OkHttpClient.Builder()
                .build();

        private OkHttpClient getInstance() {
            return instance;
        }
    }

    public static OkHttpClient getInstance() {
        return OkHttpClientSingleton.SingletonEnum.INSTANCE.getInstance();
    }
}
