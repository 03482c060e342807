/*
 * Draws a filled pie slice behind the TextView's text, centred in the view, with a radius of half
 * the height. The slice starts at 12 o'clock and sweeps clockwise by 360 times ratio degrees. Its
 * colour comes from the theme unless setCircleBackgroundColor replaces it.
 */
package com.baijiayun.liveuibase.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.baijiayun.livebase.utils.ThemeDataUtil;
import com.baijiayun.liveuibase.R;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

public class CircleTextView extends AppCompatTextView {
    private Paint mPaint;
    private float ratio = 1f;
    private RectF oval;
    public CircleTextView(Context context) {
        super(context);
        init();
    }

    public CircleTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CircleTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(4f);
        mPaint.setColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(getContext(), R.attr.base_theme_live_product_color));
        oval = new RectF();
    }

    @Override
    public void onDraw(Canvas canvas) {
        final int width = getWidth();
        final int height = getHeight();
        // Example: ratio 0.25 sweeps 90 degrees from -90, filling the top-right quarter; ratio 1
        // fills the whole circle.
        int r = height / 2;
        oval.set(width/2f - r, height / 2f - r, width / 2f + r, height / 2f + r);
        canvas.drawArc(oval, -90f, 360 * ratio, true, mPaint);
        // The slice is drawn before super.onDraw, so the text lies on top of it.
        super.onDraw(canvas);
    }

    /**
     * 获取圆环的Radio
     */
    public float getRatio() {
        return ratio;
    }

    /**
     * 设置圆环的背景色
     */
    public void setCircleBackgroundColor(@ColorInt int color) {
        mPaint.setColor(color);
    }

    /**
     * 设置圆环的百分比
     */
    public void setRatio(float ratio) {
        // The new ratio is used on the next onDraw pass.
        this.ratio = ratio;
    }
}
