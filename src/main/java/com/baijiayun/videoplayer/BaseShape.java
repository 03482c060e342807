/*
 * Base for drawable whiteboard shapes. Each shape gets its own Paint copy and a fresh nonce when
 * built. Two shapes are equal only when both shapeId and nonce match. copyFrom takes the identity
 * and style of another shape, then lets the subclass copy its own fields through copyExtra.
 */
package com.baijiayun.videoplayer;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;

import com.baijiayun.playback.ppt.util.ShapeUtils;

public abstract class BaseShape {
    public Paint paint;
    public PointF offset;
    public String shapeId;
    public String nonce;

    public abstract void copyExtra(BaseShape shape);

    public abstract void draw(Canvas canvas, Matrix matrix);

    public abstract boolean isValid();

    /**
     * Copies the given Paint so later changes to the caller's Paint do not reach this shape; null
     * gives a default Paint.
     */
    public BaseShape(Paint paint) {
        if (paint == null)
            this.paint = new Paint();
        else
            this.paint = new Paint(paint);
        nonce = ShapeUtils.generateNonceStr();
    }

    public Paint getPaint() {
        return paint;
    }

    public PointF getOffset() {
        return offset;
    }

    public void setOffset(PointF offset) {
        this.offset = offset;
    }

    @Override
    public boolean equals(Object o) {
        // Calls equals on the other shape's shapeId and nonce, so it throws NullPointerException
        // if either of them is null.
        return o instanceof BaseShape
                && ((BaseShape) o).shapeId.equals(shapeId)
                && ((BaseShape) o).nonce.equals(nonce);
    }

    /**
     * Unlike the constructor, this shares the target's Paint and offset objects rather than
     * copying them. copyExtra runs last, so the subclass sees the base fields already copied.
     */
    public void copyFrom(BaseShape target) {
        shapeId = target.shapeId;
        nonce = target.nonce;
        paint = target.getPaint();
        offset = target.getOffset();

        copyExtra(target);
    }
}
