/*
 * ViewPager whose paging can be switched off at runtime with setScrollble. When it is off, the
 * pager never intercepts, so children still get their touches. Events that reach the pager itself
 * are consumed without reaching ViewPager, so no swipe starts.
 */
package com.nj.baijiayun.module_main.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

public class ControlSlidingViewPager extends ViewPager {

    private boolean scrollable = true;
    private float mTouchSlop;

    public ControlSlidingViewPager(@NonNull Context context) {
        super(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (scrollable) {
            return super.onInterceptTouchEvent(ev);
        } else {
            // Not intercepting leaves the whole gesture to the child views.
            return false;
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (scrollable) {
            return super.onTouchEvent(ev);
        } else {
            // Returning true keeps the event from passing to parent views, while skipping super
            // keeps ViewPager from paging.
            return true;
        }
    }

    public void setScrollble(boolean scrollable) {
        this.scrollable = scrollable;
    }


    public ControlSlidingViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }
}
