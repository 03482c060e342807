package com.nj.baijiayun.module_common.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats the server's times, which are unix seconds.
 */
public class TimeFormatter {

    public static String format(long seconds, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(seconds * 1000));
    }

    /** A day as "yyyy.MM.dd". */
    public static String formatDate(long seconds) {
        return format(seconds, "yyyy.MM.dd");
    }
}
