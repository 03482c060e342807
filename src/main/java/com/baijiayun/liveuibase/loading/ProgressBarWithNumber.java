/*
 * Draws a progress bar with a text label and a small downward triangle that both track the current
 * progress position. init colors the label, the triangle and both bar layers with the theme
 * product color, and adds top padding that leaves room for the label above the bar. onDraw places
 * the label and triangle from the progress ratio, then lets ProgressBar draw the bar. setDescColor
 * and setProgressBarColor recolor the pointer or the bar separately from a color string.
 */
package com.baijiayun.liveuibase.loading;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.baijiayun.bjyutils.kt.UtilsKt;
import com.baijiayun.bjyutils.screen.DisplayUtils;
import com.baijiayun.livebase.utils.ThemeDataUtil;
import com.baijiayun.liveuibase.R;

import androidx.annotation.RequiresApi;

/**
 * 带进度文字指示器的自定义进度条
 */
public class ProgressBarWithNumber extends ProgressBar {

    private static final int TEXT_SIZE_IN_SP = 14;

    private static final int DEFAULT_PADDING_TOP_IN_DP = 20;
    private static final int DEFAULT_PADDING_IN_DP = 20;
    private static final int DEFAULT_TRIANGLE_HALF_WIDTH = 3;
    private static final int DEFAULT_TRIANGLE_HEIGHT = 3;
    /**
     * Horizontal padding in pixels; onDraw uses it again as the inset of the track, so it must
     * match the left and right padding set in init.
     */
    private int padding;
    private int triangleH;
    private int triangleHalfW;
    private Path trianglePath;

    // Text Paint
    protected Paint mTextPaint;
    protected Paint trianglePaint;


    public ProgressBarWithNumber(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressBarWithNumber(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @RequiresApi(api = 21)
    public ProgressBarWithNumber(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        mTextPaint = new Paint();
        mTextPaint.setColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(getContext(), R.attr.base_theme_live_product_color));
        mTextPaint.setAntiAlias(true);
        mTextPaint.setTextSize(DisplayUtils.sp2px(getContext(), TEXT_SIZE_IN_SP));
        padding = UtilsKt.getDp(DEFAULT_PADDING_IN_DP);
        setPadding(padding, UtilsKt.getDp(DEFAULT_PADDING_TOP_IN_DP), padding, 0);

        trianglePaint = new Paint();
        trianglePaint.setColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(getContext(), R.attr.base_theme_live_product_color));
        trianglePaint.setAntiAlias(true);
        trianglePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        triangleH = UtilsKt.getDp(DEFAULT_TRIANGLE_HEIGHT);
        triangleHalfW = UtilsKt.getDp(DEFAULT_TRIANGLE_HALF_WIDTH);
        trianglePath = new Path();

        setLayerType(LAYER_TYPE_SOFTWARE, mTextPaint);
        setLayerType(LAYER_TYPE_SOFTWARE, trianglePaint);

        // Requires the progress drawable to be a LayerDrawable with progress and secondaryProgress
        // layers; any other drawable type fails the cast, and a missing layer leaves null for the
        // setColorFilter calls.
        LayerDrawable layerDrawable = (LayerDrawable) getProgressDrawable();
        Drawable progress = layerDrawable.findDrawableByLayerId(android.R.id.progress);
        Drawable secondaryProgress = layerDrawable.findDrawableByLayerId(android.R.id.secondaryProgress);

        int defaultColor = ThemeDataUtil.getColorFromThemeConfigByAttrId(getContext(), R.attr.base_theme_live_product_color);
        progress.setColorFilter(defaultColor, PorterDuff.Mode.SRC_IN);
        secondaryProgress.setColorFilter(defaultColor, PorterDuff.Mode.SRC_IN);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The label shows the raw progress value followed by %, so it reads as a percentage only
        // when max is 100; with max 0, the float division yields NaN or infinity instead of
        // throwing.
        float ratio = getProgress() * 1.0f / getMax();
        String progressString = getProgress() + "%";
        float widthText = mTextPaint.measureText(progressString);

        // Example: a width of 400 px and padding of 60 px give a 280 px track, so progress 30 of
        // 100 puts the pointer at 0.3 × 280 = 84, drawn at x = 144 after adding padding, with the
        // label centered there.
        float progressX = ratio * (getWidth() - padding * 2);
        // ascent is negative, so using -(ascent + descent) + 2 as the baseline puts the label's
        // top about 2 - descent px below the view's top edge, inside the top padding.
        float radius = (mTextPaint.descent() + mTextPaint.ascent());

        canvas.drawText(progressString, progressX + padding - 0.5f * widthText,
                -radius + 2, mTextPaint);

        // The tip sits 2 × triangleH above the bottom and the base one triangleH higher, so the
        // triangle points down toward the bar; with a height of 90 and triangleH of 9, the tip is
        // at y 72 and the base at y 63.
        float triangleY = getHeight() - triangleH * 2;
        trianglePath.reset();
        trianglePath.moveTo(progressX + padding, triangleY);
        trianglePath.lineTo(progressX + padding - triangleHalfW, triangleY - triangleH);
        trianglePath.lineTo(progressX + padding + triangleHalfW, triangleY - triangleH);
        trianglePath.lineTo(progressX + padding, triangleY);
        trianglePath.close();
        canvas.drawPath(trianglePath, trianglePaint);

        // Called last, so the bar is painted over the label and triangle wherever they overlap.
        super.onDraw(canvas);
    }


    /**
     * 单独设置进度百分比颜色
     *
     * @param color eg:#FF0000
     */
    public void setDescColor(String color) {
        // An empty string restores the theme color. Otherwise both paints take the parsed color,
        // and an unparsable string throws before either paint changes, which leaves both as they
        // were.
        if (TextUtils.isEmpty(color)) {
            mTextPaint.setColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(getContext(), R.attr.base_theme_live_product_color));
            trianglePaint.setColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(getContext(), R.attr.base_theme_live_product_color));
        } else {
            try {
                mTextPaint.setColor(Color.parseColor(color));
                trianglePaint.setColor(Color.parseColor(color));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 单独设置进度条颜色
     *
     * @param color eg:#FF0000
     */
    public void setProgressBarColor(String color) {
        // An empty value changes nothing. An unparsable string leaves the bar's color unchanged,
        // because parseColor throws before either filter is set.
        if (!TextUtils.isEmpty(color)) {
            LayerDrawable layerDrawable = (LayerDrawable) getProgressDrawable();
            Drawable progress = layerDrawable.findDrawableByLayerId(android.R.id.progress);
            Drawable secondaryProgress = layerDrawable.findDrawableByLayerId(android.R.id.secondaryProgress);
            try {
                progress.setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_IN);
                secondaryProgress.setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_IN);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
