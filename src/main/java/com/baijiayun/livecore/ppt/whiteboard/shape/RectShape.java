/*
 * Models an axis-aligned rectangle on the whiteboard as one corner (mSourcePoint) plus a signed
 * width and height. The opposite corner comes from appendPoint, setSelectedEndPoint or
 * setBoundaryRect. Hit tests and bounds sort these values with min and max, so a rectangle dragged
 * left or up still works. Drawing maps both corners through the view Matrix and orders them as
 * top-left and bottom-right. It then rotates the canvas about the mapped centre and strokes the
 * outline, with an optional solid fill drawn just inside the border.
 */
package com.baijiayun.livecore.ppt.whiteboard.shape;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;

import com.baijiayun.livecore.models.LPPointF;

import java.util.ArrayList;

public class RectShape extends Shape {
    private Paint fillPaint;
    /**
     * Fill colour as an ARGB int. 0 means no fill, so the angle constructor, or the other
     * constructor with filled false, gives an outline-only rectangle.
     */
    private int fillStyle = 0;
    /**
     * width and height are signed offsets from mSourcePoint to the opposite corner. A negative
     * value means the end point lies left of or above the start.
     */
    private float width;
    private float height;

    public RectShape(Paint paint, float angle) {
        super(paint);
        this.mPaint.setStyle(Paint.Style.STROKE);
        this.rotateAngle = angle;
    }

    /**
     * Uses the border colour as the fill colour when filled is true. A colour whose int value is 0
     * still leaves the shape unfilled.
     */
    public RectShape(Paint borderPaint, boolean filled) {
        super(borderPaint);
        if (filled) {
            fillStyle = borderPaint.getColor();
        }
        this.mPaint.setStyle(Paint.Style.STROKE);
    }

    public Paint getFillPaint() {
        return fillPaint;
    }

    @Override
    public void copyShape(Shape s) {
        // Throws ClassCastException unless s is a RectShape. Only the size and angle are taken
        // here; Shape.copy has already taken the id, paint and source point.
        RectShape rs = (RectShape) s;
        width = rs.getWidth();
        height = rs.getHeight();
        rotateAngle = s.rotateAngle;
    }

    @Override
    public RectF getBoundary() {
        RectF rect = new RectF();
        // Normalises the signed size. For example, source (10,20) with width -30 and height 40
        // gives left -20, right 10, top 20, bottom 60.
        rect.left = Math.min(mSourcePoint.x, (mSourcePoint.x + width));
        rect.bottom = Math.max(mSourcePoint.y, (mSourcePoint.y + height));
        rect.right = Math.max(mSourcePoint.x, (mSourcePoint.x + width));
        rect.top = Math.min(mSourcePoint.y, (mSourcePoint.y + height));
        return rect;
    }

    @Override
    public ArrayList<LPPointF> getPoints() {
        ArrayList<LPPointF> points = new ArrayList<>();
        points.add(mSourcePoint);
        points.add(new LPPointF(mSourcePoint.x + width, mSourcePoint.y));
        points.add(new LPPointF(mSourcePoint.x + width, mSourcePoint.y + height));
        points.add(new LPPointF(mSourcePoint.x, mSourcePoint.y + height));
        return points;
    }

    public float getHeight() {
        return height;
    }

    public float getWidth() {
        return width;
    }

    @Override
    public boolean isBoundaryOverlap(RectF rect) {
        float left = Math.min(mSourcePoint.x, (mSourcePoint.x + width));
        float right = Math.max(mSourcePoint.x, (mSourcePoint.x + width));
        float top = Math.min(mSourcePoint.y, (mSourcePoint.y + height));
        float bottom = Math.max(mSourcePoint.y, (mSourcePoint.y + height));

        // Edges that only touch count as overlapping, because each comparison is strict.
        return !(rect.right < left || rect.bottom < top || right < rect.left || bottom < rect.top);
    }

    @Override
    public boolean isInBoundary(float x, float y) {
        float left = Math.min(mSourcePoint.x, (mSourcePoint.x + width));
        float right = Math.max(mSourcePoint.x, (mSourcePoint.x + width));
        float top = Math.min(mSourcePoint.y, (mSourcePoint.y + height));
        float bottom = Math.max(mSourcePoint.y, (mSourcePoint.y + height));

        return left <= x && right >= x && top <= y && bottom >= y;
    }

    @Override
    public boolean isTouchShape(float x, float y) {
        return false;
    }

    @Override
    public boolean isValid() {
        // A drag along only one axis leaves width or height at 0, and such a shape is reported
        // invalid.
        return width != 0 && height != 0;
    }

    @Override
    public void appendPoint(LPPointF p) {
        // p is taken as the opposite corner. Each call replaces the size instead of extending it,
        // so the last point wins.
        width = p.x - mSourcePoint.x;
        height = p.y - mSourcePoint.y;
    }

    @Override
    public void scaleShapeBy(int action, float x0, float y0, float x, float y, RectF viewRectRegion, boolean ignoreAngle) {

    }

    @Override
    public void setAngle(float newAngle) {
        rotateAngle = newAngle;
    }

    @Override
    public void moveShapeBy(float dx, float dy) {
        mSourcePoint.x += dx;
        mSourcePoint.y += dy;
    }

    @Override
    public void onDraw(Canvas canvas, Matrix m) {
        onDraw(canvas, m, null);
    }

    @Override
    public void onDraw(Canvas canvas, Matrix m, ShapeRegionInfo regionInfo) {
        canvas.save();
        float[] ps = new float[4];
        ps[0] = mSourcePoint.x;
        ps[1] = mSourcePoint.y;
        ps[2] = ps[0] + width;
        ps[3] = ps[1] + height;
        // Maps both corners into view coordinates in place. The sign checks below still use the
        // unmapped width and height.
        m.mapPoints(ps);
        // fillPaint is the same object as mPaint, and the fill branch sets it to FILL_AND_STROKE.
        // The style is set back here so every draw strokes the outline first.
        mPaint.setStyle(Paint.Style.STROKE);
        float _x;
        float _y;
        float _endX;
        float _endY;
        // normalize so that (_x, _y) is the top-left and (_endX, _endY) the bottom-right corner
        if (width < 0 && height < 0) {
            _x = ps[2];
            _y = ps[3];
            _endX = ps[0];
            _endY = ps[1];
        } else if (width < 0) {
            _x = ps[2];
            _y = ps[1];
            _endX = ps[0];
            _endY = ps[3];
        } else if (height < 0) {
            _x = ps[0];
            _y = ps[3];
            _endX = ps[2];
            _endY = ps[1];
        } else {
            _x = ps[0];
            _y = ps[1];
            _endX = ps[2];
            _endY = ps[3];
        }
        float cx = 0, cy = 0;
        // With a non-zero angle, the origin moves to the mapped centre and the canvas rotates by
        // rotateAngle degrees. With angle 0, cx and cy stay 0 and the rectangle draws in place.
        if (rotateAngle != 0) {
            cx = (_x + _endX) / 2;
            cy = (_y + _endY) / 2;
            canvas.translate(cx, cy);
            canvas.rotate(rotateAngle);
        }
        // Coordinates are given relative to the centre that the canvas was translated to.
        canvas.drawRect(_x - cx, _y - cy, _endX - cx, _endY - cy, mPaint);

        if (fillStyle != 0) {
            fillPaint = mPaint;
            fillPaint.setAntiAlias(true);
            fillPaint.setDither(true);
            fillPaint.setColor(fillStyle);
            fillPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            fillPaint.setAlpha(255);
            // The fill rectangle is inset by 1 pixel on each side and truncated to ints, so it
            // sits inside the stroked border.
            int left = (int) (_x - cx + 1);
            int top = (int) (_y - cy + 1);
            int right = (int) (_endX - cx - 1);
            int bottom = (int) (_endY - cy - 1);

            canvas.drawRect(left, top, right, bottom, fillPaint);
        }
        canvas.restore();
    }

    public void setWidth(int w) {
        width = w;
    }

    public void setHeight(int h) {
        height = h;
    }

    public void setSelectedStartPoint(float x, float y){
        mSourcePoint.x = x;
        mSourcePoint.y = y;
    }

    public void setSelectedEndPoint(float x, float y) {
        width = x - mSourcePoint.x;
        height = y - mSourcePoint.y;
    }

    /**
     * Sets the corner from left and top, and the size from the RectF's width and height. A null
     * rect leaves the shape unchanged.
     */
    public void setBoundaryRect(RectF rectF){
        if(rectF == null){
            return;
        }
        mSourcePoint.x = rectF.left;
        mSourcePoint.y = rectF.top;
        width = rectF.width();
        height = rectF.height();
    }
}
