/*
 * Draws a row of page markers for a banner. The drawables come from setIndicatorDrawable, the
 * pixel sizes from setIndicatorSize and the spacing from setIndicatorGap, and each of these
 * returns this so the calls can be chained. onMeasure sizes the view from the page count the base
 * class reports. onDraw paints one marker per page, using the checked drawable and size for the
 * current position.
 */
package com.baijiayun.kqzj.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.zhpan.indicator.base.BaseIndicatorView;

/**
 * A banner indicator drawn with two drawables: one per page in the normal size, the current page
 * in the checked size, with a gap between them.
 */
public class DrawableIndicator extends BaseIndicatorView {
    private int indicatorGap;
    private Drawable normalDrawable;
    private Drawable checkedDrawable;
    private int normalWidth;
    private int normalHeight;
    private int checkedWidth;
    private int checkedHeight;

    public DrawableIndicator(Context context) {
        super(context);
    }

    public DrawableIndicator setIndicatorGap(int gap) {
        indicatorGap = gap;
        requestLayout();
        return this;
    }

    public DrawableIndicator setIndicatorDrawable(int normalRes, int checkedRes) {
        normalDrawable = ContextCompat.getDrawable(getContext(), normalRes);
        checkedDrawable = ContextCompat.getDrawable(getContext(), checkedRes);
        // This only invalidates, because the drawables take no part in measuring; the sizes come
        // from setIndicatorSize.
        invalidate();
        return this;
    }

    public DrawableIndicator setIndicatorSize(int normalWidth, int normalHeight, int checkedWidth, int checkedHeight) {
        this.normalWidth = normalWidth;
        this.normalHeight = normalHeight;
        this.checkedWidth = checkedWidth;
        this.checkedHeight = checkedHeight;
        requestLayout();
        return this;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int pages = getPageSize();
        // Only the current page uses the checked width, and no gap follows the last marker. For
        // example, 3 pages with normal width 10, gap 5 and checked width 20 give 2 × 15 + 20 = 50.
        // With no pages the width is 0.
        int width = pages <= 0 ? 0 : (pages - 1) * (normalWidth + indicatorGap) + checkedWidth;
        setMeasuredDimension(width, Math.max(normalHeight, checkedHeight));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (normalDrawable == null || checkedDrawable == null) {
            return;
        }
        int left = 0;
        int height = getMeasuredHeight();
        for (int i = 0; i < getPageSize(); i++) {
            boolean checked = i == getCurrentPosition();
            Drawable drawable = checked ? checkedDrawable : normalDrawable;
            int w = checked ? checkedWidth : normalWidth;
            int h = checked ? checkedHeight : normalHeight;
            // Each marker is centred vertically within the taller of the two heights: a height of
            // 20 and an h of 10 give a top of 5.
            int top = (height - h) / 2;
            drawable.setBounds(left, top, left + w, top + h);
            drawable.draw(canvas);
            left += w + indicatorGap;
        }
    }
}
