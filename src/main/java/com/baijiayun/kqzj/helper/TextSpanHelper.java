/*
 * Wraps a color int in a ForegroundColorSpan for coloring part of a text.
 */
package com.baijiayun.kqzj.helper;

import android.text.style.ForegroundColorSpan;

public class TextSpanHelper {
    public static ForegroundColorSpan getTextColorSpan(int color) {
        return new ForegroundColorSpan(color);
    }
}
