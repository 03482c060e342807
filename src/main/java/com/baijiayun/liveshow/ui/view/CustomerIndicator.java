package com.baijiayun.liveshow.ui.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A row of page dots: one dot per page, the dot of the current page drawn wide and opaque. Subclasses
 * call createIndicators when the page count changes and animatePageSelected when the page changes.
 */
public class CustomerIndicator extends LinearLayout {
    private static final int SELECTED_COLOR = 0xFFFFFFFF;
    private static final int UNSELECTED_COLOR = 0x66FFFFFF;

    /** The page whose dot is drawn as selected, or -1 when none is. */
    protected int mLastPosition = -1;

    private final int mDotSize;
    private final int mDotMargin;

    public CustomerIndicator(Context context) {
        this(context, null);
    }

    public CustomerIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomerIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        mDotSize = Math.round(5 * density);
        mDotMargin = Math.round(3 * density);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    /** Rebuilds the dots: count of them, with the one at currentPosition selected. */
    public void createIndicators(int count, int currentPosition) {
        removeAllViews();
        if (count <= 0) {
            mLastPosition = -1;
            return;
        }
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            LayoutParams params = new LayoutParams(mDotSize, mDotSize);
            params.leftMargin = mDotMargin;
            params.rightMargin = mDotMargin;
            addView(dot, params);
            setSelected(dot, false);
        }
        mLastPosition = currentPosition >= 0 && currentPosition < count ? currentPosition : 0;
        setSelected(getChildAt(mLastPosition), true);
    }

    /** Moves the selection from the last page's dot to the dot of position. */
    public void animatePageSelected(int position) {
        if (mLastPosition == position) {
            return;
        }
        if (mLastPosition >= 0 && mLastPosition < getChildCount()) {
            setSelected(getChildAt(mLastPosition), false);
        }
        if (position >= 0 && position < getChildCount()) {
            setSelected(getChildAt(position), true);
        }
        mLastPosition = position;
    }

    private void setSelected(View dot, boolean selected) {
        GradientDrawable shape = new GradientDrawable();
        shape.setCornerRadius(mDotSize / 2f);
        shape.setColor(selected ? SELECTED_COLOR : UNSELECTED_COLOR);
        dot.setBackground(shape);
        LayoutParams params = (LayoutParams) dot.getLayoutParams();
        params.width = selected ? mDotSize * 2 : mDotSize;
        dot.setLayoutParams(params);
    }
}
