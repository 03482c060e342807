package com.baijiayun.liveuibase.widgets.chat;

import android.graphics.Paint;
import android.text.style.LineHeightSpan;

/**
 * Gives each line of a chat message the height of the text's font plus a fixed spacing, shared
 * evenly above and below the text.
 */
public class TextLineHeightSpan implements LineHeightSpan {

    private final int ascent;
    private final int descent;

    public TextLineHeightSpan(Paint.FontMetricsInt fontMetrics, int spacing) {
        ascent = fontMetrics.ascent - spacing / 2;
        descent = fontMetrics.descent + spacing - spacing / 2;
    }

    @Override
    public void chooseHeight(CharSequence text, int start, int end, int spanstartv, int lineHeight, Paint.FontMetricsInt fm) {
        fm.ascent = ascent;
        fm.top = ascent;
        fm.descent = descent;
        fm.bottom = descent;
    }
}
