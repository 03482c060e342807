/*
 * Draws a text shape on a canvas. It scales the font size and the wrap width by the x scale of the
 * given matrix and places the text at the shape offset mapped through that matrix.
 */
package com.baijiayun.videoplayer;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

public class TextDrawable extends BaseShape {
    public String text;
    public TextPaint textPaint;
    public float maxWidth;
    public float baseTextSize;
    public boolean italic = false;
    public boolean bold = false;

    /**
     * The base size is read once from the incoming paint, so later changes to that paint do not
     * change the text size.
     */
    public TextDrawable(Paint paint) {
        super(paint);
        textPaint = new TextPaint(paint);
        baseTextSize = textPaint.getTextSize();
    }

    @Override
    public boolean isValid() {
        return true;
    }

    @Override
    public void copyExtra(BaseShape shape) {
        // NOOP
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setBold(boolean bold) {
        this.bold = bold;
    }

    public void setItalic(boolean italic) {
        this.italic = italic;
    }

    public void setMaxWidth(float maxWidth) {
        // The wrap width is never below the base text size; for example, base size 24 and width 10
        // store 24.
        this.maxWidth = Math.max(maxWidth, baseTextSize);
    }

    @Override
    public void draw(Canvas canvas, Matrix m) {
        float[] values = new float[10];
        m.getValues(values);
        // Only the x scale is used, for both the text size and the width.
        float scale = values[Matrix.MSCALE_X];
        textPaint.setTextSize(baseTextSize * scale);
        textPaint.setFakeBoldText(bold);
        textPaint.setStyle(Paint.Style.FILL);
        if (italic) {
            textPaint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.ITALIC));
        } else {
            textPaint.setTypeface(Typeface.SANS_SERIF);
        }
        StaticLayout staticLayout;
        // A width of zero or less means no wrapping, using Integer.MAX_VALUE before scaling.
        float width = maxWidth <= 0 ? Integer.MAX_VALUE : maxWidth;
        width *= scale;
        int fontMetricsInt = textPaint.getFontMetricsInt(null);
        // The line spacing multiplier is the average of 1 and the text size divided by the font
        // line height; for example, size 30 and line height 40 give 0.875.
        float density = textPaint.getTextSize() / fontMetricsInt;
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StaticLayout.Builder builder = StaticLayout.Builder.obtain(text, 0, text.length(), textPaint, Math.abs((int) width));
            builder.setLineSpacing(0, (1f + density) / 2);
            staticLayout = builder.build();

        } else {
            staticLayout = new StaticLayout(text, textPaint, Math.abs((int) width), Layout.Alignment.ALIGN_NORMAL, (1f + density) / 2, 0, false);
        }
        canvas.save();
        float[] arr = new float[2];
        arr[0] = offset.x;
        arr[1] = offset.y;
        m.mapPoints(arr);
        // Save and restore keep this translation from affecting later drawing on the canvas.
        canvas.translate(arr[0], arr[1]);
        staticLayout.draw(canvas);
        canvas.restore();
    }

}
