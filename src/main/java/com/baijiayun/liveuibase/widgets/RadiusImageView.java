/*
 * Clips the image's drawing to a rounded rectangle rebuilt each frame from the view's current
 * size, with the top corners using the two set radii and the bottom corners square.
 */
package com.baijiayun.liveuibase.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An ImageView whose picture is clipped to rounded top corners, each with its own radius in px.
 */
public class RadiusImageView extends AppCompatImageView {

    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();
    private float leftTopRadius;
    private float rightTopRadius;

    public RadiusImageView(Context context) {
        super(context);
    }

    public RadiusImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RadiusImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Takes effect at the next draw; this setter does not invalidate the view.
     */
    public void setLeftTopRadius(int radius) {
        leftTopRadius = radius;
    }

    public void setRightTopRadius(int radius) {
        rightTopRadius = radius;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        bounds.set(0, 0, getWidth(), getHeight());
        clipPath.reset();
        // The array holds x,y radius pairs clockwise from top-left: top-left, top-right,
        // bottom-right, bottom-left, so the last two pairs of zeros keep the bottom square.
        clipPath.addRoundRect(bounds, new float[]{leftTopRadius, leftTopRadius, rightTopRadius, rightTopRadius,
                0, 0, 0, 0}, Path.Direction.CW);
        // save and restore keep the clip to this view's own drawing, so later drawing on the same
        // canvas is not clipped.
        canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
