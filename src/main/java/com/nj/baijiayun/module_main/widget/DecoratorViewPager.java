/*
 * ViewPager that takes a gesture from its children as soon as the movement since the down event is
 * mainly horizontal.
 */
package com.nj.baijiayun.module_main.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

public class DecoratorViewPager extends ViewPager {

    private float mTouchSlop;
    float startX;
    float startY;

    public DecoratorViewPager(@NonNull Context context) {
        super(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Later moves are measured from this down point.
                startX = ev.getX();
                startY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float endX = ev.getX();
                float endY = ev.getY();
                float disX = Math.abs(endX - startX);
                float disY = Math.abs(endY - startY);
                // Needs both more than the touch slop horizontally and more horizontal than
                // vertical movement. With a slop of 8, dx 20 and dy 5 intercept, while dx 20 and
                // dy 25 fall through to ViewPager's own test.
                if (disX > mTouchSlop && disX > disY) {
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    public DecoratorViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }
}
