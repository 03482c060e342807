/*
 * Draws a whiteboard straight line between a start point and one end point, both kept in unscaled
 * source coordinates. appendPoint replaces the end point, onDraw maps both points through the view
 * matrix and strokes the segment, and moveShapeBy shifts both ends. onDraw also caches the mapped
 * bounding box that isInBoundary tests, so hit testing follows the most recent draw, while
 * getBoundary and isBoundaryOverlap work on the source coordinates.
 */
package com.baijiayun.livecore.ppt.whiteboard.shape;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import com.baijiayun.livecore.models.LPPointF;

import java.util.ArrayList;

public class StraightLineShape extends Shape {

    /**
     * Latest point passed to appendPoint; earlier ones are dropped, so the line runs from the
     * source point to the last appended point.
     */
    private LPPointF endPoint;
    private ArrayList<LPPointF> mPoints = new ArrayList<>();
    /**
     * Screen-space bounding box of the line from the last onDraw; all zero until the first draw.
     */
    private float left, right, top, bottom;

    public StraightLineShape(Paint paint) {
        super(paint);
    }

    @Override
    public void moveShapeBy(float dx, float dy) {
        mSourcePoint.x += dx;
        mSourcePoint.y += dy;
        endPoint.x += dx;
        endPoint.y += dy;
    }

    @Override
    public void onDraw(Canvas canvas, Matrix matrix) {
        onDraw(canvas, matrix, null);
    }

    @Override
    public void onDraw(Canvas canvas, Matrix matrix, ShapeRegionInfo shapeRegionInfo) {
        float[] points = new float[4];
        points[0] = mSourcePoint.x;
        points[1] = mSourcePoint.y;
        points[2] = endPoint.x;
        points[3] = endPoint.y;
        // Maps start and end in place into screen coordinates, e.g. a pure scale of 2 turns
        // (5,10)-(20,10) into (10,20)-(40,20).
        matrix.mapPoints(points);

        mPoints.clear();
        // Stores the point objects themselves, not the mapped copies, so getPoints returns source
        // coordinates that later moves also change.
        mPoints.add(mSourcePoint);
        mPoints.add(endPoint);

        left = Math.min(points[0], points[2]);
        right = Math.max(points[0], points[2]);
        top = Math.min(points[1], points[3]);
        bottom = Math.max(points[1], points[3]);

        Path path = new Path();
        path.moveTo(points[0], points[1]);
        path.lineTo(points[2], points[3]);
        canvas.drawPath(path, mPaint);
    }


    @Override
    public void appendPoint(LPPointF point) {
        endPoint = point;
    }

    @Override
    public void copyShape(Shape needCopyShape) {

    }


    /**
     * 获取边界
     */
    @Override
    public RectF getBoundary() {
        // Normalizes the corners so the rect is valid whatever the drawing direction, e.g. start
        // (30,20) and end (10,40) give left 10, top 20, right 30, bottom 40.
        return new RectF(Math.min(mSourcePoint.x, endPoint.x), Math.min(mSourcePoint.y, endPoint.y),
                Math.max(mSourcePoint.x, endPoint.x), Math.max(mSourcePoint.y, endPoint.y));
    }

    @Override
    public ArrayList<LPPointF> getPoints() {
        return mPoints;
    }

    /**
     * 是否在点中
     */
    @Override
    public boolean isInBoundary(float x, float y) {
        return left <= x && right >= x && top <= y && bottom >= y;
    }

    @Override
    public boolean isBoundaryOverlap(RectF region) {
        float regionLeft = Math.min(mSourcePoint.x, endPoint.x);
        float regionRight = Math.max(mSourcePoint.x, endPoint.x);
        float regionTop = Math.min(mSourcePoint.y, endPoint.y);
        float regionBottom = Math.max(mSourcePoint.y, endPoint.y);

        // Rejects only when the region lies wholly to one side of the line's box; touching edges
        // count as overlap, e.g. a region ending at x 10 overlaps a box starting at x 10.
        if (region.right < regionLeft || region.bottom < regionTop || regionRight < region.left || regionBottom < region.top) {
            return false;
        }
        return true;
    }

    @Override
    public boolean isTouchShape(float x, float y) {
        return false;
    }

    @Override
    public void scaleShapeBy(int shapePosition, float centerX, float centerY, float scaleX, float scaleY, RectF bitmapBoundaryRatio, boolean keepRatio) {

    }

    @Override
    public void setAngle(float rotateAngle) {
        this.rotateAngle = rotateAngle;
    }

    @Override
    public boolean isValid() {
        // A line needs an end point from appendPoint before it can be drawn.
        return endPoint != null && mSourcePoint != null;
    }

}
