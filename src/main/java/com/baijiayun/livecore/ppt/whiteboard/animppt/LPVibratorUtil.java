/*
 * Static helpers that vibrate the device through the system vibrator service, doing nothing when
 * the service is missing or the device has no vibrator.
 */
package com.baijiayun.livecore.ppt.whiteboard.animppt;

import android.app.Activity;
import android.content.Context;
import android.os.Vibrator;

public class LPVibratorUtil {

    /**
     * 振动
     *
     * @param context      上下文
     * @param milliseconds 震动时间
     */
    public static void Vibrate(Context context, long milliseconds) {
        Vibrator vib = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vib == null) {
            return;
        }
        if (vib.hasVibrator()) {
            // The duration is passed straight through, so zero or negative values follow the
            // platform's behaviour.
            vib.vibrate(milliseconds);
        }
    }

    /**
     * @param activity 上下文
     * @param pattern  震动模式，pattern[i]震动时间，pattern[i+1]等待时间
     * @param repeat   是否重复震动
     */
    public static void Vibrate(final Activity activity, long[] pattern, boolean repeat) {
        Vibrator vib = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        if (vib == null) {
            return;
        }
        if (vib.hasVibrator()) {
            // Repeat passes index 1, so the pattern loops from pattern[1] until cancelled.
            // Otherwise -1 plays it once.
            vib.vibrate(pattern, repeat ? 1 : -1);
        }
    }

    /**
     * Only static methods are offered, so instances are blocked.
     */
    private LPVibratorUtil() {
    }
}
