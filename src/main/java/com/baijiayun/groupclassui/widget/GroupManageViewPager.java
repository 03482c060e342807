/*
 * Makes a ViewPager consume ACTION_DOWN itself, without passing it to the ViewPager's own
 * onTouchEvent. Every other action goes to the superclass unchanged. Raw down coordinates are
 * stored only to log the horizontal distance while moving.
 */
package com.baijiayun.groupclassui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class GroupManageViewPager extends ViewPager {

    private float currX;
    private float currY;

    private final String TAG = GroupManageViewPager.class.getCanonicalName();

    public GroupManageViewPager(@NonNull Context context) {
        super(context);
    }

    public GroupManageViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }


    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Becomes true only for ACTION_DOWN. For moves, ups and other actions the ternary calls
        // the superclass instead.
        boolean isConsume = false;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                float xDistance = Math.abs(ev.getRawX() - currX);
                Log.d(TAG, "onTouchEvent: Move =" + isConsume + "...左右移动" + xDistance);
                break;
            case MotionEvent.ACTION_DOWN:
                currX = ev.getRawX();
                currY = ev.getRawY();
                isConsume = true;
                Log.d(TAG, "onTouchEvent: down " + isConsume);
                break;
        }
        return isConsume ? isConsume:super.onTouchEvent(ev);
    }
}
