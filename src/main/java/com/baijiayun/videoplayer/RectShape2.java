/*
 * Draws a rectangle outline of width by height from the shape's offset, mapped through a Matrix.
 * When a fill color is set, it also draws a filled rectangle, inset by half the stroke width and
 * with optional alpha. The shape counts as valid only when both width and height are nonzero.
 */
package com.baijiayun.videoplayer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;

public class RectShape2 extends BaseShape {
    public int width;
    public int height;
    public float strokeWidth;
    public String fillColor;
    public Paint fillPaint;
    public Float alpha;

    /**
     * No fill color is set by this constructor, so only the outline is drawn.
     */
    public RectShape2(Paint paint) {
        super(paint);
        this.paint.setStyle(Paint.Style.STROKE);
    }

    public RectShape2(Paint paint, float strokeWidth, String fillColor, Float alpha) {
        super(paint);
        this.strokeWidth = strokeWidth;
        this.fillColor = fillColor;
        this.alpha = alpha;
        this.paint.setStyle(Paint.Style.STROKE);
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    @Override
    public void draw(Canvas canvas, Matrix matrix) {

        // Only the two opposite corners are mapped, so the drawn rectangle is the axis-aligned box
        // between their mapped positions.
        float coords[] = new float[4];
        PointF start = offset;
        float startX = start.x;
        float startY = start.y;
        coords[0] = startX;
        coords[1] = startY;
        coords[2] = startX + width;
        coords[3] = startY + height;

        matrix.mapPoints(coords);

        canvas.drawRect(coords[0], coords[1], coords[2], coords[3], paint);
        //填充矩形
        if (fillColor != null) {
            fillPaint = new Paint();
            fillPaint.setAntiAlias(true);
            fillPaint.setDither(true);
            fillPaint.setColor(Color.parseColor(fillColor));
            fillPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            // Alpha is scaled from 0..1 to 0..255; 0.5 gives 127 after truncation.
            if (alpha != null) fillPaint.setAlpha((int) (alpha * 255));
            // Example: strokeWidth 4 with mapped corners (10,10) and (110,60) gives a fill
            // rectangle of (12,12,108,58); the int casts drop any fractions.
            float strokeDrawable = strokeWidth / 2.0f;
            int left = (int) (coords[0] + strokeDrawable);
            int top = (int) (coords[1] + strokeDrawable);
            int right = (int) (coords[2] - strokeDrawable);
            int bottom = (int) (coords[3] - strokeDrawable);
            canvas.drawRect(left, top, right, bottom, fillPaint);
        }
    }


    @Override
    public void copyExtra(BaseShape baseShape) {

    }

    @Override
    public boolean isValid() {
        return width != 0 && height != 0;
    }
}
