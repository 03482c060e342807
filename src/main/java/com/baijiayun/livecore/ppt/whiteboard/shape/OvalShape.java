/*
 * Keeps an ellipse as a source point plus a signed width and height, so the hit tests, the overlap
 * test and drawing first rebuild a normalized box through getBoundary. appendPoint sets the size
 * while the shape is dragged out. moveShapeBy and scaleShapeBy then shift the source point or
 * rescale the point and size. onDraw maps the box through the view matrix, clips to the page
 * region when one is given and rotates about the mapped centre before drawing. getPoints describes
 * the shape by the source point and the opposite corner.
 */
package com.baijiayun.livecore.ppt.whiteboard.shape;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;

import com.baijiayun.livecore.models.LPPointF;

import java.util.ArrayList;

/**
 * An ellipse inside the box from the source point by a signed width and height (negative when
 * dragged left or up). A filled oval is painted with its fill paint, else only outlined.
 */
public class OvalShape extends Shape {

    /**
     * Null when the oval was built unfilled, which makes onDraw use the stroke paint instead.
     */
    private Paint fillPaint;
    private float width;
    private float height;

    public OvalShape(Paint paint, boolean filled) {
        super(paint);
        if (filled) {
            // The copy keeps the given paint's colour while its own style becomes FILL,
            // independent of the STROKE style set on the shared paint next.
            fillPaint = new Paint(this.mPaint);
            fillPaint.setStyle(Paint.Style.FILL);
        }
        this.mPaint.setStyle(Paint.Style.STROKE);
    }

    public Paint getFillPaint() {
        return fillPaint;
    }

    public float getWidth() {
        return width;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public float getHeight() {
        return height;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    @Override
    public void copyShape(Shape s) {
        // Throws ClassCastException for any other shape. Only size and fill paint are taken; the
        // fill paint is the same object as the other shape's, not a copy.
        OvalShape os = (OvalShape) s;
        width = os.getWidth();
        height = os.getHeight();
        fillPaint = os.getFillPaint();
    }

    @Override
    public boolean isTouchShape(float x, float y) {
        RectF b = getBoundary();
        // A zero-sized box would divide by zero below, so it never counts as touched.
        if (b.width() == 0 || b.height() == 0) {
            return false;
        }
        // The point is scaled to the unit circle. With box 0..100 by 0..50 and point (100, 25): dx
        // = (100 - 50) / 50 = 1 and dy = 0, so 1 <= 1 and a point on the rim counts as inside.
        float dx = (x - b.centerX()) / (b.width() / 2);
        float dy = (y - b.centerY()) / (b.height() / 2);
        return dx * dx + dy * dy <= 1;
    }

    @Override
    public boolean isValid() {
        // A press with no drag leaves both sizes 0, and a drag along one axis leaves one of them
        // 0; both are rejected.
        return width != 0 && height != 0;
    }

    @Override
    public void appendPoint(LPPointF p) {
        // Width and height keep their sign. Source (10, 10) dragged to (4, 30) gives width -6 and
        // height 20, and getBoundary then starts the box at x = 4.
        width = p.x - mSourcePoint.x;
        height = p.y - mSourcePoint.y;
    }

    /**
     * (x0, y0, x, y) is the new boundary; the oval is mapped from the old one (viewRectRegion
     * when a group is scaled, else its own boundary) onto it.
     */
    @Override
    public void scaleShapeBy(int actionId, float x0, float y0, float x, float y, RectF viewRectRegion, boolean ignoreAngle) {
        // A group scale maps from the group's region, so every member moves and grows by the same
        // factors. Without that region the oval maps from its own box.
        RectF old = viewRectRegion != null ? viewRectRegion : getBoundary();
        if (old.width() == 0 || old.height() == 0) {
            return;
        }
        // Example: old box 0..100 by 0..50 and new box (10, 20)..(210, 70) give sx = 2 and sy = 1.
        // A source at (100, 0) with width -100 goes to x = 10 + 100 * 2 = 210 with width -200, so
        // the box becomes 10..210.
        float sx = (x - x0) / old.width();
        float sy = (y - y0) / old.height();
        mSourcePoint.x = x0 + (mSourcePoint.x - old.left) * sx;
        mSourcePoint.y = y0 + (mSourcePoint.y - old.top) * sy;
        width *= sx;
        height *= sy;
    }

    @Override
    public void setAngle(float newAngle) {
        // Only stored. Hit tests and the boundary stay unrotated, and the angle is applied at draw
        // time.
        rotateAngle = newAngle;
    }

    @Override
    public void moveShapeBy(float shiftX, float shiftY) {
        mSourcePoint.x += shiftX;
        mSourcePoint.y += shiftY;
    }

    @Override
    public void onDraw(Canvas canvas, Matrix m) {
        onDraw(canvas, m, null);
    }

    @Override
    public void onDraw(Canvas canvas, Matrix m, ShapeRegionInfo regionInfo) {
        // getBoundary returns a fresh RectF, so mapping it into view coordinates leaves the
        // shape's model coordinates untouched.
        RectF rect = getBoundary();
        m.mapRect(rect);
        // Saving the canvas keeps the clip and rotation from leaking into the next shape drawn.
        canvas.save();
        if (regionInfo != null) {
            canvas.clipRect(regionInfo.left, regionInfo.top, regionInfo.right, regionInfo.bottom);
        }
        if (rotateAngle != 0) {
            // Rotation is about the centre of the mapped box, so the oval turns in place.
            canvas.rotate(rotateAngle, rect.centerX(), rect.centerY());
        }
        if (fillPaint != null) {
            canvas.drawOval(rect, fillPaint);
        } else {
            canvas.drawOval(rect, mPaint);
        }
        canvas.restore();
    }

    /**
     * The two corners of the box, as drawn.
     */
    @Override
    public ArrayList<LPPointF> getPoints() {
        ArrayList<LPPointF> points = new ArrayList<>();
        // The list holds the source point object itself; only the opposite corner is a new point.
        points.add(mSourcePoint);
        points.add(new LPPointF(mSourcePoint.x + width, mSourcePoint.y + height));
        return points;
    }

    @Override
    public boolean isBoundaryOverlap(RectF rect) {
        RectF b = getBoundary();
        // Uses strict comparisons, so boxes that only touch at an edge still count as overlapping.
        return !(rect.right < b.left || rect.bottom < b.top || b.right < rect.left || b.bottom < rect.top);
    }

    @Override
    public boolean isInBoundary(float x, float y) {
        RectF b = getBoundary();
        return b.left <= x && b.right >= x && b.top <= y && b.bottom >= y;
    }

    @Override
    public RectF getBoundary() {
        // Min and max turn the signed size into a box whose left and top are the smaller
        // coordinates, whichever way the drag went.
        return new RectF(Math.min(mSourcePoint.x, mSourcePoint.x + width), Math.min(mSourcePoint.y, mSourcePoint.y + height),
                Math.max(mSourcePoint.x, mSourcePoint.x + width), Math.max(mSourcePoint.y, mSourcePoint.y + height));
    }
}
