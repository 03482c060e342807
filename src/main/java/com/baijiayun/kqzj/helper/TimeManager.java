package com.baijiayun.kqzj.helper;

/**
 * The server's clock as the app knows it.
 */
public class TimeManager {
    private static final TimeManager INSTANCE = new TimeManager();

    public static TimeManager getInstance() {
        return INSTANCE;
    }

    public long getServiceTimeSecond() {
        return System.currentTimeMillis() / 1000;
    }
}
