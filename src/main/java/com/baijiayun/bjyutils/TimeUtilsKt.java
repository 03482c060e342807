/*
 * Formats counts of seconds as text, either as an elapsed duration in zero-padded
 * hours:minutes:seconds or as an epoch-second timestamp in the default locale's date and minute.
 */
package com.baijiayun.bjyutils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class TimeUtilsKt {

    public static final String format24HoursTime(int timeInSeconds) {
        return format24HoursTime((long) timeInSeconds);
    }

    public static final String formatDataFromSecond(long time) {
        SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.getDefault());
        // Date expects milliseconds, so the seconds are multiplied by 1000.
        return mDateFormat.format(new Date(time * 1000));
    }

    public static final String format24HoursTime(long timeSeconds) {
        // Hours are not wrapped at 24, so 90061 seconds gives 25:01:01.
        String hours = String.format("%02d", timeSeconds / 3600);

        String minutes = String.format("%02d", timeSeconds / 60 % 60);

        String seconds = String.format("%02d", timeSeconds % 60);

        return hours + ":" + minutes + ":" + seconds;
    }
}
