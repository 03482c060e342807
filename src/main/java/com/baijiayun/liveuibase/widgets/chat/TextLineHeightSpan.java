package com.baijiayun.liveuibase.widgets.chat;

import android.graphics.Paint;
import android.text.style.LineHeightSpan;

import com.baijiayun.bjyutils.kt.UtilsKt;

/**
 * Gives every line of a chat message the same height (in dp), the extra space split above and
 * below the text of the given font metrics.
 */
public class TextLineHeightSpan implements LineHeightSpan {

    private final Paint.FontMetricsInt textMetrics;
    private final int lineHeight;

    public TextLineHeightSpan(Paint.FontMetricsInt textMetrics, int lineHeightDp) {
        this.textMetrics = textMetrics;
        this.lineHeight = UtilsKt.getDp(lineHeightDp);
    }

    @Override
    public void chooseHeight(CharSequence text, int start, int end, int spanstartv, int lineHeight, Paint.FontMetricsInt fm) {
        int textHeight = textMetrics.descent - textMetrics.ascent;
        int extra = this.lineHeight - textHeight;
        if (extra <= 0) {
            return;
        }
        fm.ascent = textMetrics.ascent - extra / 2;
        fm.top = fm.ascent;
        fm.descent = textMetrics.descent + (extra - extra / 2);
        fm.bottom = fm.descent;
    }
}
