/*
 * Replaces its text range with a pill: getSize reserves the text width plus one radius on each
 * side, and draw fills a rounded rectangle from line top to bottom, then draws the text inset by
 * that radius.
 */
package com.baijiayun.liveuibase.widgets.chat;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

import androidx.annotation.NonNull;

/**
 * Draws its text (an @-mention) in its own colour on a rounded background.
 */
public class RadiusBackgroundSpan extends ReplacementSpan {

    private final int backgroundColor;
    private final int textColor;
    private final int radius;

    public RadiusBackgroundSpan(int backgroundColor, int textColor, int radius) {
        this.backgroundColor = backgroundColor;
        this.textColor = textColor;
        this.radius = radius;
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // Example: text measuring 40.4 px with radius 6 reserves 40 + 12 = 52 px.
        return Math.round(paint.measureText(text, start, end)) + 2 * radius;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        // The paint is shared with the rest of the line, so its colour is put back after drawing.
        int oldColor = paint.getColor();
        float width = paint.measureText(text, start, end) + 2 * radius;
        paint.setColor(backgroundColor);
        canvas.drawRoundRect(new RectF(x, top, x + width, bottom), radius, radius, paint);
        paint.setColor(textColor);
        canvas.drawText(text, start, end, x + radius, y, paint);
        paint.setColor(oldColor);
    }
}
