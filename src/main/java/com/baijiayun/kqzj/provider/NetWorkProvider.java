package com.baijiayun.kqzj.provider;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * The app's HTTP client: its time limits (15 s each unless a subclass says otherwise), the
 * switch-school and time-calibration interceptors, and a body log when asked for.
 */
public class NetWorkProvider {
    private final boolean isLog;

    public NetWorkProvider(boolean isLog) {
        this.isLog = isLog;
    }

    public long configConnectTimeoutMills() {
        return 15000;
    }

    public long configReadTimeoutMills() {
        return 15000;
    }

    public long configWriteTimeoutMills() {
        return 15000;
    }

    public OkHttpClient createClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(configConnectTimeoutMills(), TimeUnit.MILLISECONDS)
                .readTimeout(configReadTimeoutMills(), TimeUnit.MILLISECONDS)
                .writeTimeout(configWriteTimeoutMills(), TimeUnit.MILLISECONDS)
                .addInterceptor(new SwitchSchoolInterceptor())
                .addInterceptor(new TimeCalibrationInterceptor());
        if (isLog) {
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
            logging.setLevel(HttpLoggingInterceptor.Level.BODY);
            builder.addInterceptor(logging);
        }
        return builder.build();
    }
}
