/*
 * Models a straight arrow, with an optional head at both ends, from mSourcePoint to endPoint,
 * which is set by appendPoint. getLinePoints builds the outline as a flat x,y array: a shaft two
 * stroke widths thick, plus triangular heads made by rotating the tip about a point just behind
 * it. onDraw maps that outline through the view Matrix and strokes it as a closed path. It fills
 * the path when the paint colour is non-zero. onDraw also caches the unmapped outline in points
 * and the mapped bounds in left, right, top and bottom. isInBoundary and isBoundaryOverlap read
 * those cached values, so hit tests reflect the most recent draw.
 */
package com.baijiayun.livecore.ppt.whiteboard.shape;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.RectF;

import com.baijiayun.livecore.models.LPPointF;

import java.util.ArrayList;

public class SingleArrowShape extends Shape {

    private Paint fillPaint;
    /**
     * Scratch point that rotatePointBy writes into. Its value is read right after each rotate call
     * in getLinePoints.
     */
    private PointF mPoint = new PointF();
    private float thickness;//箭头部分的线宽
    private boolean isDouble;
    private PointF endPoint;
    private ArrayList<LPPointF> points = new ArrayList<LPPointF>();
    /**
     * These start as opposite extremes, so before the first draw left is greater than right.
     * isInBoundary is then false for every point.
     */
    private int left = Integer.MAX_VALUE;
    private int right = Integer.MIN_VALUE;
    private int bottom = Integer.MIN_VALUE;
    private int top = Integer.MAX_VALUE;
    private double arrowCenterX, arrowCenterY;
    /**
     * 120 degrees in radians. Rotating the tip by this angle once and then again gives the other
     * two corners of an equilateral head.
     */
    private double angle = Math.PI * 2 / 3;
    private int fillStyle;


    /**
     * mPaint is pointed back at the caller's Paint, replacing the copy made by Shape, and that
     * Paint's stroke width is set to 2. paint must not be null.
     */
    public SingleArrowShape(Paint paint, boolean showArrow, final boolean isDouble) {
        super(paint);

        mPaint = paint;
        mPaint.setStrokeWidth(2.0f);
        thickness = mPaint.getStrokeWidth();
        fillStyle = paint.getColor();
        this.isDouble = isDouble;
    }

    /**
     * Reflects p across the line through mSourcePoint and endPoint, written as x1*x + y1*y + c =
     * 0. The reflected point is p + k*(x1, y1), truncated to ints. It requires endPoint to be set
     * and distinct from mSourcePoint.
     */
    private Point computeSymmetryPoint(Point p) {
        float x1 = endPoint.y - mSourcePoint.y;
        float y1 = mSourcePoint.x - endPoint.x;
        float c = mSourcePoint.y * (endPoint.x - mSourcePoint.x) - mSourcePoint.x * (endPoint.y - mSourcePoint.y);
        float k = (-2) * (x1 * p.x + y1 * p.y + c) / (x1 * x1 + y1 * y1);
        Point point1 = new Point();
        point1.x = (int) (k * x1 + p.x);
        point1.y = (int) (k * y1 + p.y);
        return point1;
    }

    /**
     * Returns null for a zero-length arrow. The array lists: shaft edge start (0-1), shaft edge
     * end (2-3), head corner (4-5), tip (6-7), other head corner (8-9), opposite shaft edge end
     * (10-11) and start (12-13). A single arrow closes back to the first point (14-15). A double
     * arrow adds a head at the start (14-19) and ends on the opposite shaft start (20-21).
     */
    private float[] getLinePoints() {
        float minLineWidth = (getPaint().getStrokeWidth() * 5f);
        float dist = getDistance(mSourcePoint.x, mSourcePoint.y, endPoint.x, endPoint.y);
        double angle = Math.atan2(endPoint.y - mSourcePoint.y, endPoint.x - mSourcePoint.x);
        if (Double.isNaN(angle) || dist == 0) return null;
        float len;
        // Head length is a fifth of the arrow length. Once the arrow reaches five stroke widths,
        // it is capped at 10. For example, stroke 2 and length 100 give 20, which is capped to 10.
        if (dist < minLineWidth) {
            thickness = mPaint.getStrokeWidth();
            len = dist / 5f;
        } else {
            thickness = minLineWidth;
            len = dist / 5f;
            len = len > 10 ? 10 : len;
        }
        // Shaft thickness always ends up as twice the stroke width, whichever branch ran above.
        thickness = mPaint.getStrokeWidth() * 2;
        // The point where the head meets the shaft, len back from the tip. Tip rotations pivot
        // around it.
        arrowCenterX = (endPoint.x - len * Math.cos(angle));
        arrowCenterY = (endPoint.y - len * Math.sin(angle));
        float[] tmps = isDouble ? new float[22] : new float[16];

        PointF endCopy = new PointF(endPoint.x, endPoint.y);
        // Offsets the start by half the thickness, perpendicular to the direction of the arrow.
        tmps[0] = (float) (mSourcePoint.x + thickness / 2 * Math.sin(angle));
        tmps[1] = (float) (mSourcePoint.y - thickness / 2 * Math.cos(angle));
        tmps[2] = (float) (mSourcePoint.x + thickness / 2 * Math.sin(angle) + (dist - len) * Math.cos(angle));
        tmps[3] = (float) (mSourcePoint.y - thickness / 2 * Math.cos(angle) + (dist - len) * Math.sin(angle));
        // First rotation of the tip by 120 degrees gives one head corner. Its result in mPoint is
        // read next.
        rotatePointBy(endCopy, this.angle);
        tmps[4] = mPoint.x;
        tmps[5] = mPoint.y;
        tmps[6] = endCopy.x;
        tmps[7] = endCopy.y;
        // Rotating that corner by another 120 degrees gives the other head corner.
        rotatePointBy(mPoint, this.angle);
        tmps[8] = mPoint.x;
        tmps[9] = mPoint.y;

        int x6 = (int) (mSourcePoint.x + thickness / 2 * Math.sin(angle));
        int y6 = (int) (mSourcePoint.y - thickness / 2 * Math.cos(angle));
        Point point6 = new Point(x6, y6);
        // Mirrors the first shaft corner across the arrow's centre line to get the opposite shaft
        // edge.
        Point point = computeSymmetryPoint(point6);

        tmps[10] = (float) (point.x + ((dist) - len) * Math.cos(angle));
        tmps[11] = (float) (point.y + (dist - len) * Math.sin(angle));
        tmps[12] = point.x;
        tmps[13] = point.y;
        // For the start head, the pivot moves to mSourcePoint. A point len behind the start is
        // rotated to make corners on both sides, matching the end head.
        if (isDouble) {
            arrowCenterX = mSourcePoint.x;
            arrowCenterY = mSourcePoint.y;
            PointF start = new PointF(mSourcePoint.x - (int) (len * Math.cos(angle)), mSourcePoint.y - (int) (len * Math.sin(angle)));
            rotatePointBy(start, this.angle);
            tmps[14] = mPoint.x;
            tmps[15] = mPoint.y;

            tmps[16] = (mSourcePoint.x - (int) (len * Math.cos(angle)));
            tmps[17] = (mSourcePoint.y - (int) (len * Math.sin(angle)));
            rotatePointBy(mPoint, this.angle);
            tmps[18] = mPoint.x;
            tmps[19] = mPoint.y;
            tmps[20] = point.x;
            tmps[21] = point.y;
        } else {
            tmps[14] = (float) (mSourcePoint.x + thickness / 2 * Math.sin(angle));
            tmps[15] = (float) (mSourcePoint.y - thickness / 2 * Math.cos(angle));
        }
        return tmps;
    }

    /**
     * Rotates p by angle radians about (arrowCenterX, arrowCenterY). The result is truncated to
     * whole numbers and stored in mPoint; p itself is not changed.
     */
    private void rotatePointBy(PointF p, double angle) {
        double tmpX = p.x - arrowCenterX;
        double tmpY = p.y - arrowCenterY;
        double m_x = (tmpX * Math.cos(angle) - tmpY * Math.sin(angle));
        double m_y = (tmpX * Math.sin(angle) + tmpY * Math.cos(angle));
        mPoint.x = (int) (m_x + arrowCenterX);
        mPoint.y = (int) (m_y + arrowCenterY);
    }

    @Override
    public void copyShape(Shape s) {

    }

    @Override
    public boolean isTouchShape(float x, float y) {

        return false;
    }

    @Override
    public boolean isValid() {
        // endPoint stays null until appendPoint is first called.
        return endPoint != null && mSourcePoint != null;
    }

    @Override
    public void appendPoint(LPPointF p) {
        // Keeps a reference to p rather than a copy, so later changes to p move the arrow's end.
        endPoint = p;
    }

    @Override
    public void scaleShapeBy(int action, float x0, float y0, float x, float y, RectF viewRectRegion, boolean ignoreAngle) {
    }

    @Override
    public void setAngle(float newAngle) {
        rotateAngle = newAngle;

    }

    public Paint getFillPaint() {
        return fillPaint;
    }

    @Override
    public RectF getBoundary() {
        // Returns bounds in unmapped coordinates, unlike the cached fields. Here l and t collect
        // the largest x and y, and r and b collect the smallest.
        float[] tmp = getLinePoints();

        if (tmp == null) {
            return null;
        }
        int l = (int) tmp[0];
        int r = (int) tmp[0];
        int t = (int) tmp[1];
        int b = (int) tmp[1];

        for (int i = 2; i < tmp.length; i += 2) {
            if (tmp[i] > l) {
                l = (int) tmp[i];
            }
            if (tmp[i + 1] > t) {
                t = (int) tmp[i + 1];
            }

            if (tmp[i] < r) {
                r = (int) tmp[i];
            }
            if (tmp[i + 1] < b) {
                b = (int) tmp[i + 1];
            }
        }

        // Given as (min x, min y, max x, max y), so the RectF has left at most right.
        return new RectF(r, b, l, t);
    }

    @Override
    public ArrayList<LPPointF> getPoints() {
        return points;
    }

    @Override
    public boolean isBoundaryOverlap(RectF rect) {

        // Compares against the bounds cached by the last onDraw, in mapped view coordinates.
        // Touching edges count as overlap.
        return !(rect.right < left || rect.bottom < top || right < rect.left || bottom < rect.top);
    }

    @Override
    public boolean isInBoundary(float x, float y) {
        return left <= x && top <= y && right >= x && bottom >= y;
    }

    @Override
    public void moveShapeBy(float shiftX, float shiftY) {
        // Needs endPoint to be set. The cached bounds only follow the move at the next onDraw.
        endPoint.x += shiftX;
        endPoint.y += shiftY;
        mSourcePoint.x += shiftX;
        mSourcePoint.y += shiftY;
    }

    @Override
    public void onDraw(Canvas canvas, Matrix m) {
        onDraw(canvas, m, null);
    }

    @Override
    public void onDraw(Canvas canvas, Matrix m, ShapeRegionInfo regionInfo) {
        if (mSourcePoint == null || endPoint == null) {
            return;
        }

        // An arrow whose start and end coincide returns here and is not drawn, so its cached
        // bounds and points stay unchanged.
        if ((endPoint.x - mSourcePoint.x == 0) && (endPoint.y - mSourcePoint.y == 0)) {
            return;
        }
        float[] linePoints = getLinePoints();
        if (linePoints == null) {
            return;
        }

        // Keeps an unmapped copy before mapPoints overwrites linePoints, so points stays in shape
        // coordinates while the bounds use view coordinates.
        float[] tmp = new float[linePoints.length];
        System.arraycopy(linePoints, 0, tmp, 0, linePoints.length);

        if (m != null) {
            m.mapPoints(linePoints);
        }

        Path path = new Path();
        path.moveTo(linePoints[0], linePoints[1]);
        // Bounds restart from the first mapped vertex on every draw, so values from earlier draws
        // do not carry over.
        left = (int) linePoints[0];
        right = (int) linePoints[0];
        top = (int) linePoints[1];
        bottom = (int) linePoints[1];

        points.clear();
        points.add(new LPPointF(tmp[0], tmp[1]));
        for (int i = 2; i < linePoints.length; i += 2) {
            points.add(new LPPointF(tmp[i], tmp[i + 1]));
            path.lineTo(linePoints[i], linePoints[i + 1]);
            if (linePoints[i] > right)
                right = (int) linePoints[i];
            if (linePoints[i + 1] > bottom)
                bottom = (int) linePoints[i + 1];
            if (linePoints[i] < left)
                left = (int) linePoints[i];
            if (linePoints[i + 1] < top)
                top = (int) linePoints[i + 1];
        }
        path.close();

        // With a null canvas, nothing is drawn, but points and the bounds are still refreshed.
        if (canvas != null) {
            canvas.drawPath(path, mPaint);
        }
        // The constructor's paint colour serves as the fill colour; a colour of 0 skips the fill.
        // fillPaint is created once and reused, and its settings are applied again on each draw.
        if (fillStyle != 0 && canvas != null) {
            if (fillPaint == null) {
                fillPaint = new Paint();
            }
            fillPaint.setAntiAlias(true);
            fillPaint.setDither(true);
            fillPaint.setColor(fillStyle);
            fillPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            fillPaint.setAlpha(255);
            canvas.drawPath(path, fillPaint);
        }
    }

    private float getDistance(float startX, float startY, float endX, float endY) {
        return (float) Math.sqrt((endX - startX) * (endX - startX)
                + (endY - startY) * (endY - startY));
    }
}
