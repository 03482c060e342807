/*
 * Turns millisecond durations into clock strings such as "01:02:05" or "02:05"; the pattern is
 * chosen by the caller or by whether the duration reaches an hour.
 */
package app.util2;

import android.text.TextUtils;

public class TimeFormat {
    public static final long SECONDS_PER_HOUR = 60 * 60;

    public static final String MM_SS_FORMAT = "%02d:%02d";
    public static final String HH_MM_SS_FORMAT = "%02d:%02d:%02d";

    public static String formatTime(String format, long ms) {
        //可能会出现负数的情况，此时当成0处理
        if (ms <= 0) ms = 0;
        // 3,725,000 ms gives 3725 s, which splits into second 5, minute 2 and hour 1.
        int seconds = (int) (ms / 1000);
        int second = seconds % 60;
        int minute = (seconds / 60) % 60;
        // Hours do not wrap at 24, so 90,000,000 ms shows as 25:00:00.
        int hour = (seconds / 60 / 60);
        if (MM_SS_FORMAT.equals(format)) {
            // Hours are dropped here, so 3,725,000 ms shows as 02:05.
            return String.format(format, minute, second);
        } else if (HH_MM_SS_FORMAT.equals(format)) {
            return String.format(format, hour, minute, second);
        } else {
            //乱传format
            if (TextUtils.isEmpty(format)) {
                // A null or empty format falls back to hours, minutes and seconds; any other
                // unknown format still receives hour, minute and second as its arguments.
                format = HH_MM_SS_FORMAT;
            }
            //如果格式不对则默认只有时分秒的情况
            return String.format(format, hour, minute, second);
        }
    }

    public static String formatMinutesSeconds(long ms) {
        return formatTime(MM_SS_FORMAT, ms);
    }

    public static String formatHoursMinutesSeconds(long ms) {
        return formatTime(HH_MM_SS_FORMAT, ms);
    }

    public static String formatAuto(long ms) {
        // 3,599,999 ms is 3599 s and uses MM:SS; negative values also take this branch and print
        // 00:00.
        if ((int) (ms / 1000) >= SECONDS_PER_HOUR) {
            return formatHoursMinutesSeconds(ms);
        } else {
            return formatMinutesSeconds(ms);
        }
    }

    public static String getFormatPattern(long ms) {
        int seconds = (int) (ms / 1000);
        if (seconds >= SECONDS_PER_HOUR) {
            return HH_MM_SS_FORMAT;
        } else {
            return MM_SS_FORMAT;
        }
    }


}
