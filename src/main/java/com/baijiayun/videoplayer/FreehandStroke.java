/*
 * Draws a freehand stroke whose points sit in a concurrent queue, mapping them to screen space
 * with only the matrix's scale and translation. Each draw snapshots the queue and rebuilds the
 * path as straight segments or midpoint quadratic curves. It also records the screen bounding box
 * and refreshes cachedPoints with the mapped coordinates. Closed strokes are closed and then
 * outlined with the separate stroke paint.
 */
package com.baijiayun.videoplayer;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

public class FreehandStroke extends BaseShape {
    public Paint strokePaint;
    /**
     * Concurrent queue so points can be appended while draw works on a snapshot of it.
     */
    public ConcurrentLinkedQueue<PointF> points;
    public boolean smooth;
    /**
     * Smoothing applies only when a smoothed stroke has more than this many points.
     */
    public final int smoothThreshold = 5;
    public int lineWidth;
    public int minX = Integer.MAX_VALUE, minY = Integer.MAX_VALUE;
    public int maxX = Integer.MIN_VALUE, maxY = Integer.MAX_VALUE;
    public boolean closed;
    public int index;
    public Path path;

    /**
     * Screen-space copies of the last drawn points. The PointF objects are reused across draws and
     * the list only grows, so slots past the current point count keep values from earlier, longer
     * draws.
     */
    public List<PointF> cachedPoints;
    public List<PointF> drawPoints;
    public float[] matrixValues = new float[9];

    public FreehandStroke(Paint paint, Paint strokePaint) {
        super(paint);
        this.strokePaint = strokePaint;
        this.points = new ConcurrentLinkedQueue<>();
        this.cachedPoints = new ArrayList<>();
        this.path = new Path();
    }

    /**
     * Replaces the contents rather than the queue itself, so holders of the queue see the new
     * points.
     */
    public void setPoints(ArrayList<PointF> points) {
        this.points.clear();
        for (PointF p : points) {
            this.points.offer(p);
        }
    }

    @Override
    public void copyExtra(BaseShape shape) {
        FreehandStroke freeHandStroke = (FreehandStroke) shape;
        this.strokePaint = freeHandStroke.strokePaint;
        this.smooth = freeHandStroke.smooth;
        this.lineWidth = freeHandStroke.lineWidth;
        // The new queue holds the same PointF objects as the source, so moving a point in one
        // stroke moves it in the other.
        this.points = new ConcurrentLinkedQueue<>(freeHandStroke.points);
    }

    @Override
    public boolean isValid() {
        return points.size() > 0;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof FreehandStroke) {
            FreehandStroke freehandStroke = (FreehandStroke) o;
            // Equality depends on shapeId, nonce and lineWidth; points and paints take no part.
            return shapeId.equals(freehandStroke.shapeId) && nonce.equals(freehandStroke.nonce) && lineWidth == freehandStroke.lineWidth;
        } else {
            return false;
        }
    }

    @Override
    public void setOffset(PointF pointF) {
        super.setOffset(pointF);
    }

    @Override
    public void draw(Canvas canvas, Matrix matrix) {
        if (points.isEmpty()) {
            return;
        }
        // Snapshot so the loop sees a stable sequence even if points are offered concurrently.
        drawPoints = new ArrayList<>(points);
        boolean connect = false;
        float lineX = -1;
        float lineY = -1;
        path.reset();
        // Only the scale and translation entries are read, so rotation or skew in the matrix has
        // no effect on the stroke.
        matrix.getValues(matrixValues);
        float scaleX = matrixValues[Matrix.MSCALE_X];
        float scaleY = matrixValues[Matrix.MSCALE_Y];
        float transX = matrixValues[Matrix.MTRANS_X];
        float transY = matrixValues[Matrix.MTRANS_Y];
        PointF prePoint = drawPoints.get(0);
        if (prePoint == null) {
            return;
        }
        // A one-point stroke is drawn as a dot with the fill paint.
        if (drawPoints.size() == 1) {
            canvas.drawPoint(transX + prePoint.x * scaleX, transY + prePoint.y * scaleY, getPaint());
            return;
        }
        path.moveTo(transX + prePoint.x * scaleX, transY + prePoint.y * scaleY);
        minX = Math.round(transX + prePoint.x * scaleX);
        minY = Math.round(transY + prePoint.y * scaleY);
        maxX = Math.round(transX + prePoint.x * scaleX);
        maxY = Math.round(transY + prePoint.y * scaleY);
        if ((cachedPoints.isEmpty() ? null : cachedPoints.get(0)) == null) {
            PointF currentPointF = new PointF(transX + prePoint.x * scaleX, transY + prePoint.y * scaleY);
            cachedPoints.add(currentPointF);
        } else {
            cachedPoints.get(0).set(transX + prePoint.x * scaleX, transY + prePoint.y * scaleY);
        }
        int index = 0;
        // Curves are used for smoothed strokes over the threshold and for any stroke whose shapeId
        // is empty.
        connect = smooth && drawPoints.size() > smoothThreshold;
        if (!connect && TextUtils.isEmpty(shapeId)) {
            connect = true;
        }
        boolean first = true;
        for (PointF currentPoint : drawPoints) {
            if (first) {
                first = false;
                continue;
            }
            lineX = transX + currentPoint.x * scaleX;
            lineY = transY + currentPoint.y * scaleY;
            if (connect) {
                float preX = transX + prePoint.x * scaleX;
                float preY = transY + prePoint.y * scaleY;
                // Each curve uses the previous point as its control and ends at the midpoint to
                // the current point. With an identity matrix, points (0,0),(10,0),(10,10) give
                // curves ending at (5,0) and (10,5), and the lineTo after the loop reaches
                // (10,10).
                path.quadTo(preX, preY, (preX + lineX) / 2, (preY + lineY) / 2);
            } else {
                path.lineTo(lineX, lineY);
            }
            index++;
            prePoint = currentPoint;
            if (minX > lineX) {
                minX = Math.round(lineX);
            }
            if (minY > lineY) {
                minY = Math.round(lineY);
            }
            if (maxX < lineX) {
                maxX = Math.round(lineX);
            }
            if (maxY < lineY) {
                maxY = Math.round(lineY);
            }
            // Reuse the PointF in this slot when one exists, otherwise append a new one.
            if (cachedPoints.size() > index && cachedPoints.get(index) != null) {
                cachedPoints.get(index).set(lineX, lineY);

            } else {
                PointF currentPointF = new PointF(lineX, lineY);
                cachedPoints.add(currentPointF);
            }
        }
        // Completes the curve to the last point, which the midpoint curves stop short of. This
        // step is skipped when the last point maps to a negative coordinate.
        if (connect && lineX >= 0 && lineY >= 0) {
            path.lineTo(lineX, lineY);
        }
        if (closed) {
            path.close();
        }
        canvas.drawPath(path, getPaint());

        if (strokePaint != null && closed) {
            canvas.drawPath(path, strokePaint);
        }
    }

    public void setSmooth(boolean smooth) {
        this.smooth = smooth;
    }

    public ArrayList<PointF> getPoints() {
        return new ArrayList<>(points);
    }
}
