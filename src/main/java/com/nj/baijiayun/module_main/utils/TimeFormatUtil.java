package com.nj.baijiayun.module_main.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Time texts of the practice screens. Durations in seconds, clock values in milliseconds.
 */
public class TimeFormatUtil {

    /** A countdown or elapsed time in ms as "mm:ss", or "HH:mm:ss" from one hour on. */
    public static String formatTime(long millis) {
        long total = Math.max(0, millis / 1000);
        long h = total / 3600;
        long m = total % 3600 / 60;
        long s = total % 60;
        return h > 0 ? String.format(Locale.CHINA, "%02d:%02d:%02d", h, m, s)
                : String.format(Locale.CHINA, "%02d:%02d", m, s);
    }

    /** A moment in ms in the given date pattern. */
    public static String formatTime(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    /** A duration in seconds as "X分Y秒". */
    public static String formatDuration(long seconds) {
        return getMinutes(seconds) + "分" + getSeconds(seconds) + "秒";
    }

    public static long getMinutes(long seconds) {
        return seconds / 60;
    }

    public static long getSeconds(long seconds) {
        return seconds % 60;
    }
}
