/*
 * Draws a pointer marker as two circles at the shape's offset, mapped through the bitmap matrix,
 * and reports itself valid only until it has been drawn once.
 */
package com.baijiayun.videoplayer;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

public class PointIndicator extends BaseShape {
    public boolean firstDraw = true;

    public PointIndicator(Paint paint) {
        super(paint);
    }

    @Override
    public boolean isValid() {
        // Validity drops to false after the first draw call, so the marker lasts for one draw.
        return firstDraw;
    }

    @Override
    public void copyExtra(BaseShape shape) {

    }

    @Override
    public void draw(Canvas canvas, Matrix bitmapDrawMatrix) {
        float[] floats = new float[2];
        floats[0] = offset.x;
        floats[1] = offset.y;
        // The offset is in bitmap coordinates and mapPoints converts it in place to canvas
        // coordinates.
        bitmapDrawMatrix.mapPoints(floats);
        paint.setAlpha(100);
        canvas.drawCircle(floats[0], floats[1], 20, paint);
        paint.setAlpha(255);
        canvas.drawCircle(floats[0], floats[1], 10, paint);
        // Alpha is set back to 255 before this, so the shared paint leaves the method fully
        // opaque.
        firstDraw = false;
    }
}
