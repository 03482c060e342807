/*
 * Keeps the tail in the inherited source point and the tip as the ints ex, ey. appendPoint sets
 * the tip while the user draws, and moveShapeBy shifts both ends; each of them then calls
 * measureArrow, so the head follows the line. onDraw maps tail, tip and head through the view
 * matrix in one array and fills the head as a triangle. Hit tests use only the box spanned by tail
 * and tip.
 */
package com.baijiayun.livecore.ppt.whiteboard.shape;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.baijiayun.livecore.models.LPPointF;

import java.util.ArrayList;

/**
 * A line from the source point to (ex, ey) with a filled head at the end. measureArrow works out
 * the head's two back corners from the line and the stroke width.
 */
public class ArrowShape extends Shape {

    /**
     * The tip in page coordinates, truncated to int. Fractional moves wait in shiftRestX and
     * shiftRestY until they add up to a whole step.
     */
    private int ex;
    private int ey;
    /**
     * Holds x1, y1, x2, y2 of the head corners. The values are stale until measureArrow runs after
     * ex or ey change.
     */
    private final float[] head = new float[4];
    /**
     * The part of the moves not yet applied to ex. For example, three moves of 0.4 leave a rest of
     * 0.4, then 0.8, then ex steps by 1 and 0.2 stays.
     */
    private float shiftRestX;
    private float shiftRestY;

    public ArrowShape(Paint paint) {
        super(paint);
        this.mPaint.setStyle(Paint.Style.STROKE);
    }

    /**
     * Only sets the field. Call measureArrow afterwards, or the head stays at the old tip.
     */
    public void setEx(int ex) {
        this.ex = ex;
    }

    public void setEy(int ey) {
        this.ey = ey;
    }

    /**
     * The head is three stroke widths long (at least 10) and spreads 30 degrees to each side.
     */
    public void measureArrow() {
        // Example: tail (0, 0), tip (100, 0), stroke 2. The angle is 0 and the length is max(6,
        // 10) = 10, so the corners are (91.34, 5) and (91.34, -5).
        double angle = Math.atan2(ey - mSourcePoint.y, ex - mSourcePoint.x);
        float length = Math.max(mPaint.getStrokeWidth() * 3, 10);
        double spread = Math.PI / 6;
        head[0] = (float) (ex - length * Math.cos(angle - spread));
        head[1] = (float) (ey - length * Math.sin(angle - spread));
        head[2] = (float) (ex - length * Math.cos(angle + spread));
        head[3] = (float) (ey - length * Math.sin(angle + spread));
    }

    @Override
    public void copyShape(Shape s) {
        // Copies only the tip and rebuilds the head from it, using this shape's own stroke width.
        ArrowShape as = (ArrowShape) s;
        ex = as.ex;
        ey = as.ey;
        measureArrow();
    }

    @Override
    public boolean isTouchShape(float x, float y) {
        return false;
    }

    @Override
    public boolean isValid() {
        // Both ends are compared after their fractions are dropped. A tap with no drag leaves the
        // tip on the tail, so that arrow is not valid.
        return ex != (int) mSourcePoint.x || ey != (int) mSourcePoint.y;
    }

    @Override
    public void appendPoint(LPPointF p) {
        // Casting to int truncates toward zero, so 10.9 becomes 10.
        ex = (int) p.x;
        ey = (int) p.y;
        measureArrow();
    }

    @Override
    public void scaleShapeBy(int actionId, float x0, float y0, float x, float y, RectF viewRectRegion, boolean ignoreAngle) {
    }

    @Override
    public void setAngle(float newAngle) {
        rotateAngle = newAngle;
    }

    @Override
    public void moveShapeBy(float shiftX, float shiftY) {
        // The tail moves by the exact float shift while the tip moves in whole steps, so the two
        // can differ by less than one unit until the rest adds up.
        mSourcePoint.x += shiftX;
        mSourcePoint.y += shiftY;
        shiftRestX += shiftX;
        shiftRestY += shiftY;
        // The int cast truncates toward zero, so a shift of -0.6 gives step 0 and keeps -0.6 as
        // the rest.
        int stepX = (int) shiftRestX;
        int stepY = (int) shiftRestY;
        ex += stepX;
        ey += stepY;
        shiftRestX -= stepX;
        shiftRestY -= stepY;
        measureArrow();
    }

    @Override
    public void onDraw(Canvas canvas, Matrix m) {
        onDraw(canvas, m, null);
    }

    @Override
    public void onDraw(Canvas canvas, Matrix m, ShapeRegionInfo regionInfo) {
        // The head corners are in page coordinates, so the matrix scales the head along with the
        // line.
        float[] ps = {mSourcePoint.x, mSourcePoint.y, ex, ey, head[0], head[1], head[2], head[3]};
        m.mapPoints(ps);
        // save and restore keep the clip from reaching shapes drawn later.
        canvas.save();
        if (regionInfo != null) {
            canvas.clipRect(regionInfo.left, regionInfo.top, regionInfo.right, regionInfo.bottom);
        }
        canvas.drawLine(ps[0], ps[1], ps[2], ps[3], mPaint);
        Path path = new Path();
        path.moveTo(ps[2], ps[3]);
        path.lineTo(ps[4], ps[5]);
        path.lineTo(ps[6], ps[7]);
        path.close();
        // Uses a copy, so the shape's own paint keeps the STROKE style for the line.
        Paint headPaint = new Paint(mPaint);
        headPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        canvas.drawPath(path, headPaint);
        canvas.restore();
    }

    @Override
    public ArrayList<LPPointF> getPoints() {
        ArrayList<LPPointF> points = new ArrayList<>();
        // Returns the source point object itself, so changing it moves the tail. The tip comes
        // back as a new point on each call.
        points.add(mSourcePoint);
        points.add(new LPPointF(ex, ey));
        return points;
    }

    @Override
    public boolean isBoundaryOverlap(RectF rect) {
        RectF b = getBoundary();
        // The comparisons are strict, so boxes that only touch at an edge count as overlapping.
        return !(rect.right < b.left || rect.bottom < b.top || b.right < rect.left || b.bottom < rect.top);
    }

    @Override
    public boolean isInBoundary(float x, float y) {
        RectF b = getBoundary();
        return b.left <= x && b.right >= x && b.top <= y && b.bottom >= y;
    }

    @Override
    public RectF getBoundary() {
        // The box covers tail and tip only, so the head corners can stick out past it.
        return new RectF(Math.min(mSourcePoint.x, ex), Math.min(mSourcePoint.y, ey),
                Math.max(mSourcePoint.x, ex), Math.max(mSourcePoint.y, ey));
    }
}
