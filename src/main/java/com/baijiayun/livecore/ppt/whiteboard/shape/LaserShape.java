/*
 * Draws a laser-pointer marker at mSourcePoint mapped through the view matrix, as either two
 * concentric red circles or a cursor bitmap centered on that spot. Position updates raise isValid
 * and each draw clears it, so the flag shows whether a new position arrived since the last frame.
 */
package com.baijiayun.livecore.ppt.whiteboard.shape;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.baijiayun.livecore.models.LPPointF;

import java.util.ArrayList;

public class LaserShape extends Shape {
    private boolean isValid;

    /**
     * The radii are canvas pixels, because only the center goes through the matrix, so the marker
     * keeps its size at any zoom.
     */
    private static final float INNER_RADIUS = 10;
    public static final float OUTER_RADIUS = 20;
    private Bitmap mouseBitmap;

    public LaserShape(Paint paint) {
        super(paint);
        mPaint.setColor(Color.RED);
        mPaint.setDither(true);
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void scaleShapeBy(int dir, float dx, float dy, float initWidth, float initHeight, RectF boundary, boolean keepRatio){

    }

    @Override
    public void moveShapeBy(float dx, float dy) {
    }


    @Override
    public void appendPoint(LPPointF point) {
        // Keeps the passed object itself, so later moveShapeTo calls write into that same point.
        mSourcePoint = point;
    }

    public void moveShapeTo(float dstX, float dstY) {
        mSourcePoint.x = dstX;
        mSourcePoint.y = dstY;
        isValid = true;
    }

    @Override
    public RectF getBoundary() {
        // A square of side 2 × OUTER_RADIUS in shape coordinates; a center at (100, 50) gives (80,
        // 30, 120, 70).
        return new RectF(mSourcePoint.x - OUTER_RADIUS, mSourcePoint.y - OUTER_RADIUS, mSourcePoint.x + OUTER_RADIUS, mSourcePoint.y + OUTER_RADIUS);
    }

    @Override
    public boolean isBoundaryOverlap(RectF dstBoundary) {
        return false;
    }


    @Override
    public boolean isInBoundary(float left, float top) {
        return false;
    }


    @Override
    public boolean isTouchShape(float x, float y) {
        return false;
    }

    @Override
    public void copyShape(Shape shape) {
        isValid = true;
    }

    @Override
    public void setAngle(float dr) {
        rotateAngle = dr;
    }

    @Override
    public void onDraw(Canvas canvas, Matrix preMatrix) {
        onDraw(canvas, preMatrix, null);
    }

    public void setCursorVectorDrawable(Drawable drawable){
        if (drawable==null) {
            mouseBitmap=null;
        } else {
            // Rasterizes the drawable once at its intrinsic size, so onDraw only blits a bitmap.
            drawable.mutate();
            mouseBitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(mouseBitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
        }
    }

    @Override
    public void onDraw(Canvas canvas, Matrix preMatrix, ShapeRegionInfo sri) {
        float[] dst = new float[]{mSourcePoint.x, mSourcePoint.y};
        preMatrix.mapPoints(dst);
        // A bitmap is offset by half its size to center it; a 32×32 bitmap at (200, 100) is drawn
        // from (184, 84).
        if (mouseBitmap == null){
            // 在教室挥动镭射笔  显示出小红点
            mPaint.setAlpha(100);
            // A translucent halo is drawn first, then an opaque dot; alpha ends at 255 for later
            // users of mPaint.
            canvas.drawCircle(dst[0], dst[1], OUTER_RADIUS, mPaint);
            mPaint.setAlpha(255);
            canvas.drawCircle(dst[0], dst[1], INNER_RADIUS, mPaint);
        } else
            canvas.drawBitmap(mouseBitmap, dst[0] - 0.5f * mouseBitmap.getWidth(), dst[1] - 0.5f * mouseBitmap.getHeight(), getPaint());
        // Each frame consumes the update, and the flag stays false until moveShapeTo, copyShape or
        // setValid sets it again.
        isValid = false;
    }


    @Override
    public boolean isValid() {
        return isValid;
    }

    @Override
    public ArrayList<LPPointF> getPoints(){
        return null;
    }

    public PointF getCenter() {
        // Returns the live point, not a copy.
        return mSourcePoint;
    }

    public void setShowMouse(Bitmap mouseBitmap) {
        this.mouseBitmap = mouseBitmap;
    }

    public void setValid(boolean valid) {
        isValid = valid;
    }
}
