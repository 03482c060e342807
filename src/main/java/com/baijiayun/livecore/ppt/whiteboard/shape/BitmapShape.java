/*
 * The rectangle from the source point by width and height is what gets drawn, hit-tested and
 * scaled. getBoundary turns a negative size into a proper rectangle with min and max. onDraw maps
 * that rectangle through the view matrix, rotates the canvas about its centre and stretches the
 * bitmap into it. The bitmap arrives through setBitmap; nothing here reads the url.
 */
package com.baijiayun.livecore.ppt.whiteboard.shape;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;

import com.baijiayun.livecore.models.LPPointF;

import java.util.ArrayList;

/**
 * An image placed on the page: its top-left source point, a width and height in page
 * coordinates and the image url. Until the bitmap is loaded only the frame is drawn.
 */
public class BitmapShape extends Shape {

    private float width;
    private float height;
    private float ratio;
    private String url;
    /**
     * Stays null until setBitmap is called. While it is null or recycled, onDraw draws the outline
     * instead.
     */
    private Bitmap bitmap;

    /**
     * The angle goes straight to Canvas.rotate in onDraw, so it is in degrees.
     */
    public BitmapShape(Paint paint, float angle) {
        super(paint);
        this.mPaint.setStyle(Paint.Style.STROKE);
        this.rotateAngle = angle;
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

    /**
     * Height over width.
     */
    public float getRatio() {
        return ratio;
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /**
     * Scales the size about the source point.
     */
    public void scale(float scaleFactor) {
        // Both sides scale by the same factor, so height over width does not change and ratio
        // needs no update. For example, 100 by 50 at 1.5 becomes 150 by 75.
        width *= scaleFactor;
        height *= scaleFactor;
    }

    @Override
    public void copyShape(Shape s) {
        // Takes the same Bitmap object, not a copy, so recycling it affects both shapes. The
        // source point and the angle are not copied here.
        BitmapShape bs = (BitmapShape) s;
        width = bs.getWidth();
        height = bs.getHeight();
        ratio = bs.getRatio();
        url = bs.getUrl();
        bitmap = bs.getBitmap();
    }

    @Override
    public boolean isTouchShape(float x, float y) {
        // The test uses the unrotated rectangle even when rotateAngle is set.
        return isInBoundary(x, y);
    }

    @Override
    public boolean isValid() {
        // Only a positive width and height count. A frame dragged up or to the left from its
        // source point is not valid, even though getBoundary can still build a rectangle from it.
        return width > 0 && height > 0;
    }

    @Override
    public void appendPoint(LPPointF p) {
        // Dragging left or up gives a negative width or height.
        width = p.x - mSourcePoint.x;
        height = p.y - mSourcePoint.y;
    }

    /**
     * (x0, y0, x, y) is the new boundary; the image is mapped from the old one (viewRectRegion
     * when a group is scaled, else its own boundary) onto it.
     */
    @Override
    public void scaleShapeBy(int actionId, float x0, float y0, float x, float y, RectF viewRectRegion, boolean ignoreAngle) {
        // Example: the old box is (10, 10)-(30, 50), so 20 by 40, and the new box is 0, 0, 40, 20.
        // That gives sx = 2 and sy = 0.5, the corner moves to (0, 0), and the size becomes 40 by
        // 20.
        RectF old = viewRectRegion != null ? viewRectRegion : getBoundary();
        // A zero width or height would divide by zero, so the shape is left as it is.
        if (old.width() == 0 || old.height() == 0) {
            return;
        }
        float sx = (x - x0) / old.width();
        float sy = (y - y0) / old.height();
        mSourcePoint.x = x0 + (mSourcePoint.x - old.left) * sx;
        mSourcePoint.y = y0 + (mSourcePoint.y - old.top) * sy;
        width *= sx;
        height *= sy;
    }

    @Override
    public void setAngle(float newAngle) {
        rotateAngle = newAngle;
    }

    @Override
    public void moveShapeBy(float shiftX, float shiftY) {
        // Only the corner moves; the size stays the same.
        mSourcePoint.x += shiftX;
        mSourcePoint.y += shiftY;
    }

    @Override
    public void onDraw(Canvas canvas, Matrix m) {
        onDraw(canvas, m, null);
    }

    @Override
    public void onDraw(Canvas canvas, Matrix m, ShapeRegionInfo regionInfo) {
        RectF rect = getBoundary();
        // This turns the page rectangle into view pixels. Rotation is applied afterwards on the
        // canvas, not through m.
        m.mapRect(rect);
        canvas.save();
        if (regionInfo != null) {
            canvas.clipRect(regionInfo.left, regionInfo.top, regionInfo.right, regionInfo.bottom);
        }
        if (rotateAngle != 0) {
            // The canvas turns about the centre of the mapped rectangle, so the image spins in
            // place.
            canvas.rotate(rotateAngle, rect.centerX(), rect.centerY());
        }
        // Drawing a recycled bitmap throws on Android, so a recycled bitmap falls back to the
        // outline.
        if (bitmap != null && !bitmap.isRecycled()) {
            // The null source rectangle draws the whole image stretched into rect, and ratio plays
            // no part in that.
            canvas.drawBitmap(bitmap, null, rect, null);
        } else {
            // The outline uses the STROKE paint set in the constructor.
            canvas.drawRect(rect, mPaint);
        }
        canvas.restore();
    }

    /**
     * The top-left and bottom-right corners.
     */
    @Override
    public ArrayList<LPPointF> getPoints() {
        ArrayList<LPPointF> points = new ArrayList<>();
        points.add(mSourcePoint);
        // With a negative size, the second point lies above or to the left of the first.
        points.add(new LPPointF(mSourcePoint.x + width, mSourcePoint.y + height));
        return points;
    }

    @Override
    public boolean isBoundaryOverlap(RectF rect) {
        RectF b = getBoundary();
        // The comparisons are strict, so edges that only touch count as overlapping.
        return !(rect.right < b.left || rect.bottom < b.top || b.right < rect.left || b.bottom < rect.top);
    }

    @Override
    public boolean isInBoundary(float x, float y) {
        RectF b = getBoundary();
        return b.left <= x && b.right >= x && b.top <= y && b.bottom >= y;
    }

    @Override
    public RectF getBoundary() {
        // Example: a source x of 50 with width -20 gives left 30 and right 50.
        return new RectF(Math.min(mSourcePoint.x, mSourcePoint.x + width), Math.min(mSourcePoint.y, mSourcePoint.y + height),
                Math.max(mSourcePoint.x, mSourcePoint.x + width), Math.max(mSourcePoint.y, mSourcePoint.y + height));
    }
}
