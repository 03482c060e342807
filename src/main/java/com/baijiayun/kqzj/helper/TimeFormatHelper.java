package com.baijiayun.kqzj.helper;

import java.util.Locale;

public class TimeFormatHelper {
    /** A length in seconds as "mm:ss", or "h:mm:ss" from an hour up: 3725 gives "1:02:05". */
    public static String getVideoDuration(long seconds) {
        long h = seconds / 3600;
        long m = seconds % 3600 / 60;
        long s = seconds % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d", m, s);
    }
}
