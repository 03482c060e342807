package com.nj.baijiayun.basic.utils;

import android.content.res.Resources;

/**
 * dp to pixels on the device's display.
 */
public class DensityUtils {

    public static int toPx(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
