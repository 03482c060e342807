/*
 * Draws an ellipse from offset, width and height mapped through the matrix, filled with the main
 * paint and optionally outlined.
 */
package com.baijiayun.videoplayer;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;

public class OvalShape2 extends BaseShape {
    public Paint strokePaint;
    public float strokeWidth;
    public int width;
    public int height;

    public OvalShape2(Paint paint, Paint strokePaint, float strokeWidth) {
        super(paint);
        this.strokePaint = strokePaint;
        this.strokeWidth = strokeWidth;
    }

    @Override
    public boolean isValid() {
        // A zero width or height means nothing to draw; negative sizes still count as valid.
        return width != 0 && height != 0;
    }

    @Override
    public void copyExtra(BaseShape shape) {
    }

    @Override
    public void draw(Canvas canvas, Matrix matrix) {
        float[] dst = new float[4];
        float[] src = new float[4];
        src[0] = offset.x;
        src[1] = offset.y;
        src[2] = offset.x + width;
        src[3] = offset.y + height;
        // Only the two corners are mapped, so a rotating matrix gives an upright ellipse over the
        // mapped corners.
        matrix.mapPoints(dst, src);
        RectF oval = new RectF();
        oval.left = dst[0];
        oval.top = dst[1];
        oval.right = dst[2];
        oval.bottom = dst[3];
        canvas.drawOval(oval, paint);

        if (strokePaint != null) {
            oval = new RectF();
            // The outline is inset by half the stroke width so the stroke stays inside the mapped
            // bounds; a width of 4 over 0–100 strokes the oval at 2–98.
            oval.left = dst[0] + this.strokeWidth / 2.0f;
            oval.top = dst[1] + this.strokeWidth / 2.0f;
            oval.right = dst[2] - this.strokeWidth / 2.0f;
            oval.bottom = dst[3] - this.strokeWidth / 2.0f;
            canvas.drawOval(oval, strokePaint);
        }
    }
}
