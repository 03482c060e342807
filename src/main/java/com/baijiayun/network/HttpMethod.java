package com.baijiayun.network;

/**
 * HTTP verbs that OkHttpHelper builds requests with.
 */
public enum HttpMethod {
    GET("GET"),
    POST("POST");

    public final String method;

    HttpMethod(String method) {
        this.method = method;
    }

    public String getMethod() {
        return method;
    }
}
