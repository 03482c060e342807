/*
 * appendPoint collects the points; the first one also sets the source point, and each one
 * refreshes timestamp. Moves and scales rewrite the stored points in place. onDraw copies the
 * points into a float array, maps it through the view matrix and then picks one of three drawings.
 * A single point becomes a dot. Per-segment lines are used when the handwriting style is on, the
 * path is not auto-closed and some point has a width factor. Otherwise buildPath draws one path.
 * The points' bounding box drives the hit tests and is null while there are no points.
 */
package com.baijiayun.livecore.ppt.whiteboard.shape;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.baijiayun.livecore.models.LPPointF;

import java.util.ArrayList;

/**
 * Free-hand stroke: a list of points in page coordinates, drawn as one path (smoothed with
 * quadratic curves when smooth is set). A closed path is filled with the fill paint when there
 * is one. With the handwriting style each segment's width follows its points' lineWidthFactor.
 */
public class DoodleShape extends Shape {

    public boolean showCursorBitmap;
    /**
     * Set when the shape is built and reset by every appendPoint, so it records when the stroke
     * last grew.
     */
    public long timestamp;
    public int index;
    public boolean isEnd;
    /**
     * When true, onDraw closes the path and fills it, and the per-segment handwriting drawing is
     * skipped.
     */
    public boolean autoClosePath;

    /**
     * The list holds the given point objects themselves, so moves and scales change the caller's
     * points in place.
     */
    private ArrayList<LPPointF> points = new ArrayList<>();
    /**
     * May be null; a closed path then gets only its outline.
     */
    private Paint fillPaint;
    private boolean smooth;
    /**
     * On by default, but it takes effect only when some point has a positive lineWidthFactor.
     */
    private boolean handWritingStyle = true;
    /**
     * Drawn at the last point of the stroke while non-null.
     */
    private VectorDrawableCompat cursorDrawable;

    /**
     * The stroke paint is forced to STROKE with round caps and joins, and the fill paint is kept
     * as passed, possibly null.
     */
    public DoodleShape(Paint paint, Paint fillPaint, float angle) {
        super(paint);
        this.mPaint.setStyle(Paint.Style.STROKE);
        this.mPaint.setStrokeCap(Paint.Cap.ROUND);
        this.mPaint.setStrokeJoin(Paint.Join.ROUND);
        this.fillPaint = fillPaint;
        this.rotateAngle = angle;
        this.timestamp = System.currentTimeMillis();
    }

    /**
     * The stroke width also sets the touch tolerance used in isTouchShape.
     */
    public float getStrokeWidth() {
        return mPaint.getStrokeWidth();
    }

    public Paint getFillPaint() {
        return fillPaint;
    }

    public boolean isSmooth() {
        return smooth;
    }

    public void setSmooth(boolean smooth) {
        this.smooth = smooth;
    }

    public void disableHandWritingStyle() {
        handWritingStyle = false;
    }

    public void setCursorVectorDrawable(VectorDrawableCompat drawable) {
        this.cursorDrawable = drawable;
    }

    public void setPoints(ArrayList<LPPointF> points) {
        // A null list becomes an empty one; any other list is stored as passed, not copied.
        this.points = points == null ? new ArrayList<>() : points;
        // The source point comes from the first point only while it is still (0, 0), so a source
        // set earlier is kept.
        if (!this.points.isEmpty() && mSourcePoint.x == 0 && mSourcePoint.y == 0) {
            mSourcePoint = new LPPointF(this.points.get(0).x, this.points.get(0).y);
        }
    }

    @Override
    public void copyShape(Shape s) {
        DoodleShape ds = (DoodleShape) s;
        // Builds a deep copy that keeps each lineWidthFactor, so later moves on one shape leave
        // the other alone. The fill paint, by contrast, is shared.
        points = new ArrayList<>();
        for (LPPointF p : ds.getPoints()) {
            LPPointF copy = new LPPointF(p.x, p.y);
            copy.lineWidthFactor = p.lineWidthFactor;
            points.add(copy);
        }
        fillPaint = ds.getFillPaint();
        smooth = ds.isSmooth();
        autoClosePath = ds.autoClosePath;
        index = ds.index;
        isEnd = ds.isEnd;
    }

    @Override
    public boolean isTouchShape(float x, float y) {
        // Only the stored points are checked, not the segments between them. With stroke 4 and a
        // point at (10, 10), a touch at (13, 7) hits and one at (15, 10) misses.
        float tolerance = Math.max(getStrokeWidth(), 1f);
        for (LPPointF p : points) {
            if (Math.abs(p.x - x) <= tolerance && Math.abs(p.y - y) <= tolerance) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isValid() {
        // One point is enough, and onDraw draws it as a dot.
        return !points.isEmpty();
    }

    @Override
    public void appendPoint(LPPointF p) {
        // Only the first point sets the source; later points leave it alone.
        if (points.isEmpty()) {
            mSourcePoint = new LPPointF(p.x, p.y);
        }
        // Stores p itself, so the caller must not reuse that object for the next point.
        points.add(p);
        timestamp = System.currentTimeMillis();
    }

    /**
     * (x0, y0, x, y) is the new boundary; the points are mapped from the old one (viewRectRegion
     * when a group is scaled, else this shape's own boundary) onto it.
     */
    @Override
    public void scaleShapeBy(int actionId, float x0, float y0, float x, float y, RectF viewRectRegion, boolean ignoreAngle) {
        // Example: points (0, 0) and (10, 20) give an old box of 10 by 20. With a new box of 0, 0,
        // 20, 10, sx is 2 and sy is 0.5, so the points become (0, 0) and (20, 10).
        RectF old = viewRectRegion != null ? viewRectRegion : getBoundary();
        // The box is null when there are no points. A flat box, such as a straight horizontal
        // stroke, would divide by zero, so nothing changes.
        if (old == null || old.width() == 0 || old.height() == 0) {
            return;
        }
        float sx = (x - x0) / old.width();
        float sy = (y - y0) / old.height();
        for (LPPointF p : points) {
            p.x = x0 + (p.x - old.left) * sx;
            p.y = y0 + (p.y - old.top) * sy;
        }
        // The source point is mapped the same way as the points, so it stays on the stroke.
        mSourcePoint.x = x0 + (mSourcePoint.x - old.left) * sx;
        mSourcePoint.y = y0 + (mSourcePoint.y - old.top) * sy;
    }

    @Override
    public void setAngle(float newAngle) {
        rotateAngle = newAngle;
    }

    @Override
    public void moveShapeBy(float shiftX, float shiftY) {
        // Shifts every point and the source point by the same amount.
        for (LPPointF p : points) {
            p.x += shiftX;
            p.y += shiftY;
        }
        mSourcePoint.x += shiftX;
        mSourcePoint.y += shiftY;
    }

    @Override
    public void onDraw(Canvas canvas, Matrix m) {
        onDraw(canvas, m, null);
    }

    @Override
    public void onDraw(Canvas canvas, Matrix m, ShapeRegionInfo regionInfo) {
        if (points.isEmpty()) {
            return;
        }
        // Packs the points as x, y pairs so that one mapPoints call converts them all to view
        // pixels.
        float[] ps = new float[points.size() * 2];
        for (int i = 0; i < points.size(); i++) {
            ps[i * 2] = points.get(i).x;
            ps[i * 2 + 1] = points.get(i).y;
        }
        m.mapPoints(ps);
        canvas.save();
        if (regionInfo != null) {
            canvas.clipRect(regionInfo.left, regionInfo.top, regionInfo.right, regionInfo.bottom);
        }
        // The pivot is the centre of the mapped path's bounds, so a path is built here only to
        // measure it.
        if (rotateAngle != 0) {
            RectF b = new RectF();
            buildPath(ps).computeBounds(b, true);
            canvas.rotate(rotateAngle, b.centerX(), b.centerY());
        }
        float strokeWidth = mPaint.getStrokeWidth();
        // A single point is drawn as a filled circle of half the stroke width, at least 0.5.
        // Stroke 6 gives radius 3, and stroke 0 gives 0.5.
        if (ps.length == 2) {
            Paint dot = new Paint(mPaint);
            dot.setStyle(Paint.Style.FILL);
            canvas.drawCircle(ps[0], ps[1], Math.max(strokeWidth / 2, 0.5f), dot);
        } else if (handWritingStyle && !autoClosePath && hasWidthFactors()) {
            Paint segment = new Paint(mPaint);
            for (int i = 1; i < points.size(); i++) {
                // Each segment takes the factor of its end point. With stroke 4, a factor of 1.5
                // draws 6 wide and a factor of 0 draws 4.
                float factor = points.get(i).lineWidthFactor > 0 ? points.get(i).lineWidthFactor : 1f;
                segment.setStrokeWidth(strokeWidth * factor);
                canvas.drawLine(ps[i * 2 - 2], ps[i * 2 - 1], ps[i * 2], ps[i * 2 + 1], segment);
            }
        } else {
            Path path = buildPath(ps);
            // Closing adds the segment from the last point back to the first.
            if (autoClosePath) {
                path.close();
                if (fillPaint != null) {
                    // The fill is drawn before the outline, so the outline stays on top.
                    canvas.drawPath(path, fillPaint);
                }
            }
            canvas.drawPath(path, mPaint);
        }
        if (cursorDrawable != null) {
            int size = cursorDrawable.getIntrinsicWidth();
            // cx and cy are the last mapped point, so the cursor follows the tip of the stroke.
            int cx = (int) ps[ps.length - 2];
            int cy = (int) ps[ps.length - 1];
            // The cursor's bottom-left corner sits on the last point. A 24 by 24 drawable at (100,
            // 200) gets bounds (100, 176, 124, 200).
            cursorDrawable.setBounds(cx, cy - cursorDrawable.getIntrinsicHeight(), cx + size, cy);
            cursorDrawable.draw(canvas);
        }
        // Restoring the canvas undoes the clip and the rotation for the shapes drawn next.
        canvas.restore();
    }

    /**
     * Returns true at the first point with a positive factor.
     */
    private boolean hasWidthFactors() {
        for (LPPointF p : points) {
            if (p.lineWidthFactor > 0) {
                return true;
            }
        }
        return false;
    }

    private Path buildPath(float[] ps) {
        Path path = new Path();
        path.moveTo(ps[0], ps[1]);
        // Example with points A, B, C and smooth set: moveTo A, a curve controlled by B that ends
        // at the midpoint of B and C, then a straight line to C.
        for (int i = 2; i < ps.length; i += 2) {
            if (smooth && i + 2 < ps.length) {
                // The curve runs through the midpoints, with each point as its control point.
                path.quadTo(ps[i], ps[i + 1], (ps[i] + ps[i + 2]) / 2, (ps[i + 1] + ps[i + 3]) / 2);
            } else {
                // Used for every point when smooth is off, and for the last point when it is on.
                path.lineTo(ps[i], ps[i + 1]);
            }
        }
        return path;
    }

    @Override
    public ArrayList<LPPointF> getPoints() {
        // Returns the live list, not a copy, so changes a caller makes to it change the shape.
        return points;
    }

    @Override
    public boolean isBoundaryOverlap(RectF rect) {
        RectF b = getBoundary();
        // A shape with no points has no box, so it overlaps nothing.
        return b != null && !(rect.right < b.left || rect.bottom < b.top || b.right < rect.left || b.bottom < rect.top);
    }

    @Override
    public boolean isInBoundary(float x, float y) {
        RectF b = getBoundary();
        // A shape with no points has no box, so no point lies inside it.
        return b != null && b.left <= x && b.right >= x && b.top <= y && b.bottom >= y;
    }

    @Override
    public RectF getBoundary() {
        if (points.isEmpty()) {
            return null;
        }
        // The box starts at the first point, so the origin is never pulled in. The stroke width is
        // not added to it.
        RectF rect = new RectF(points.get(0).x, points.get(0).y, points.get(0).x, points.get(0).y);
        for (LPPointF p : points) {
            rect.union(p.x, p.y);
        }
        return rect;
    }
}
