/*
 * Draws a ring: a full circle in a background color, plus a progress arc that starts at 12 o'clock
 * and sweeps clockwise by pathLength percent. Sizes are given in viewport units and scaled to the
 * view's smaller side. In looping mode each draw adds 10 percent and posts another draw after
 * 150ms. Otherwise setRatio moves the arc toward a target.
 */
package com.baijiayun.liveuibase.widgets.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.baijiayun.livebase.utils.ThemeDataUtil;
import com.baijiayun.liveuibase.R;

public class ProgressCircleView extends View {

    private static final int PER_STEP_LENGTH = 2;

    private int progressColorId = R.color.base_theme_live_product;
    private int progressBgColorId = R.color.base_transparent;
    /**
     * In viewport units: with the defaults 24, 11 and 1, a 48px view gets a 22px radius and a 2px
     * stroke.
     */
    private float viewportSize = 24;
    private float ringWidth = 1;
    private float ringRadius = 11;
    /**
     * Arc length as a percentage of the full circle, 0 to 100.
     */
    private int pathLength = 70;
    private Paint progressPaint;

    private boolean isLoop;

    private RectF oval;

    public ProgressCircleView(Context context) {
        super(context);
        init();
    }

    public ProgressCircleView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressCircleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.BJYProgressCircleView);
        progressColorId = attributes.getResourceId(R.styleable.BJYProgressCircleView_bjlive_progressColor, progressColorId);
        progressBgColorId = attributes.getResourceId(R.styleable.BJYProgressCircleView_bjlive_progressBgColor, progressBgColorId);
        viewportSize = attributes.getFloat(R.styleable.BJYProgressCircleView_bjlive_viewportSize, viewportSize);
        ringWidth = attributes.getFloat(R.styleable.BJYProgressCircleView_bjlive_ringWidth, ringWidth);
        ringRadius = attributes.getFloat(R.styleable.BJYProgressCircleView_bjlive_ringRadius, ringRadius);
        attributes.recycle();
        init();
    }

    private void init() {
        progressPaint = new Paint();
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setAntiAlias(true);
        oval = new RectF();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        float radius = ringRadius / viewportSize * Math.min(width, height);
        float lineWidth = ringWidth / viewportSize * Math.min(width, height);
        progressPaint.setStrokeWidth(lineWidth);
        oval.set(width / 2f - radius, height / 2f - radius, width / 2f + radius, height / 2f + radius);
        // Both colors are resolved through the theme config on every draw.
        progressPaint.setColor(ThemeDataUtil.getColorFromThemConfigByColorId(getContext(), progressBgColorId));
        canvas.drawOval(oval, progressPaint);
        progressPaint.setColor(ThemeDataUtil.getColorFromThemConfigByColorId(getContext(), progressColorId));
        // -90 degrees is the top, and the sweep is pathLength × 3.6 degrees, so 70 gives 252
        // degrees.
        canvas.drawArc(oval, -90, pathLength * 360f / 100f, false, progressPaint);
        if (isLoop) {
            // After setLooping(true) the frames draw 0, 10, … 100, then restart from 10.
            if (pathLength >= 100) {
                pathLength = 0;
            }
            pathLength += 10;
            postInvalidateDelayed(150);
        }
    }

    public void setLooping(boolean looping) {
        isLoop = looping;
        pathLength = 0;
        invalidate();
    }

    public void setRatio(float ratio) {
        // A ratio from 0 to 1 becomes a percentage, truncated; 0.456 gives 45.
        int target = (int) (ratio * 100);
        if (Math.abs(target - pathLength) > PER_STEP_LENGTH) {
            // The step is the difference rounded toward zero to an even number, so most of the gap
            // closes in one call. From 0 to 45 it jumps to 44, and from 70 to 35 it drops to 36. A
            // remaining gap of 2 or less is left as it is.
            pathLength = pathLength + (target - pathLength) / PER_STEP_LENGTH * PER_STEP_LENGTH;
            invalidate();
        }
    }
}
