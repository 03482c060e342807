/*
 * Adapts OkHttp's HttpLoggingInterceptor so its lines go to LPLogger at debug level under tag
 * "BJYHttp", with a Level enum mapped one to one onto the library's levels.
 */
package com.baijiayun.network.interceptor;

import com.baijiayun.bjyutils.log.LPLogger;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * OkHttp's HttpLoggingInterceptor writing through LPLogger.
 */
public class BJYHttpLoggingInterceptor implements Interceptor {

    public enum Level {
        NONE(HttpLoggingInterceptor.Level.NONE),
        BASIC(HttpLoggingInterceptor.Level.BASIC),
        HEADERS(HttpLoggingInterceptor.Level.HEADERS),
        BODY(HttpLoggingInterceptor.Level.BODY);

        final HttpLoggingInterceptor.Level level;

        Level(HttpLoggingInterceptor.Level level) {
            this.level = level;
        }
    }

    /**
     * Until setLevel is called the delegate keeps OkHttp's default level, NONE, and logs nothing.
     */
    private final HttpLoggingInterceptor delegate = new HttpLoggingInterceptor(message -> LPLogger.d("BJYHttp", message));

    public void setLevel(Level level) {
        delegate.setLevel(level.level);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // Every decision about what is logged is made by the delegate at its current level.
        return delegate.intercept(chain);
    }
}
