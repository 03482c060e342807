/*
 * ImageSpan that centres its drawable on the surrounding text's vertical midline. getSize
 * stretches the line's font metrics around that midline so the drawable fits, and draw translates
 * the canvas to the matching offset. Both read the drawable's current bounds, so those bounds must
 * be set before the span is measured.
 */
package com.baijiayun.liveuibase.widgets.chat;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;

public class CenterImageSpan extends ImageSpan {
    /**
     * Weak cache, so repeated draws reuse one drawable without keeping it alive; it is refilled
     * from getDrawable when cleared.
     */
    private WeakReference<Drawable> mDrawableRef;

    public CenterImageSpan(@NonNull Drawable drawable, int verticalAlignment) {
        super(drawable, verticalAlignment);
    }

    private Drawable getCachedDrawable() {

        Drawable d = null;

        if (mDrawableRef != null) {
            d = mDrawableRef.get();
        }

        if (d == null) {
            d = getDrawable();
            mDrawableRef = new WeakReference<Drawable>(d);
        }

        return d;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable b = getCachedDrawable();
        canvas.save();

        // vertically centre the drawable on the text's centre line
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // Example: baseline y 100, ascent -20 and descent 5 give a midline of 105 - 12 = 93, so a
        // 20px-high drawable starts at 83.
        int transY = y + fm.descent - (fm.descent - fm.ascent) / 2 - (b.getBounds().bottom - b.getBounds().top) / 2;
        canvas.translate(x, transY);
        b.draw(canvas);
        canvas.restore();
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable d = getDrawable();
        Rect rect = d.getBounds();

        if (fm != null) {
            Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
            int fontHeight = fontMetricsInt.descent - fontMetricsInt.ascent;
            int drHeight = rect.bottom - rect.top;
            // Midline offset from the baseline: ascent -20 and descent 5 give -20 + 12 = -8.
            int centerY = fontMetricsInt.ascent + fontHeight / 2;

            // A 30px drawable then spans ascent -23 to bottom 7, growing the line when it is
            // taller than the text.
            fm.ascent = centerY - drHeight / 2;
            fm.top = fm.ascent;
            fm.bottom = centerY + drHeight / 2;
            fm.descent = fm.bottom;
        }
        // The advance width is the bounds' right edge, which equals the width when the bounds
        // start at 0.
        return rect.right;
    }
}
