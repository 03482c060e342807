/*
 * Measures each call from proceed to return with System.nanoTime and passes the elapsed
 * nanoseconds and the response headers to calibration. Calibration returns early on null headers
 * or when the time is not below minResponseTime. The response is always returned as received.
 */
package com.baijiayun.kqzj.provider;

import android.text.TextUtils;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;

public class TimeCalibrationInterceptor implements Interceptor {
    /**
     * Starting at Long.MAX_VALUE means any measured time passes the check in calibration.
     */
    long minResponseTime = Long.MAX_VALUE;

    private void calibration(long responseTime, Headers headers) {
        if (headers == null) {
            return;
        }
        if (responseTime >= minResponseTime) {
            return;
        }
        if (!TextUtils.isEmpty(headers.get("Date"))) {
        }
    }

    @Override
    public Response intercept(Chain it) throws IOException {
        Request request = it.request();
        long startTime = System.nanoTime();
        Response response = it.proceed(request);//走下一个拦截器
        long endTime = System.nanoTime();
        calibration(endTime - startTime, response.headers());
        return response;
    }
}
