package com.baijiayun.network.interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Turns any non-IO exception thrown further down the chain into an IOException, so it reaches
 * the call's failure path instead of crashing OkHttp's dispatcher thread.
 */
public class GlobalExceptionInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        try {
            return chain.proceed(chain.request());
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException(e);
        }
    }
}
