/*
 * Makes a ScrollView take over a gesture only when its movement since the down point is more
 * vertical than horizontal; otherwise children keep it. The down point is recorded in both
 * onInterceptTouchEvent and onTouchEvent, and both use it. The decision is stored in mIsIntercept
 * and returned on each intercept call.
 */
package com.baijiayun.groupclassui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.ScrollView;

import androidx.annotation.RequiresApi;

public class GroupManageScrollView extends ScrollView {

    private float currX;
    private float currY;

    private final String TAG = GroupManageScrollView.class.getCanonicalName();
    /**
     * Holds the last interception decision; ACTION_DOWN resets it to false.
     */
    private  boolean mIsIntercept = true;

    public GroupManageScrollView(Context context) {
        super(context);
        init();
    }

    public GroupManageScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GroupManageScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public GroupManageScrollView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The ScrollView still updates its own drag tracking here, but its return value is ignored
        // and only mIsIntercept decides.
        super.onInterceptTouchEvent(ev);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // Distances are measured from the down point, not from the previous event. For
                // example, 30 px across and 10 px down keeps the gesture with the children. A tie
                // also does not intercept.
                float xDistance = Math.abs(ev.getRawX() - currX);
                float yDistance = Math.abs(ev.getRawY() - currY);
                if (yDistance > xDistance) {
                    mIsIntercept = true;
                } else {
                    mIsIntercept = false;
                }
                Log.d(TAG, "是否拦截？onInterceptTouchEvent: " +( yDistance > xDistance)    );

                break;
            case MotionEvent.ACTION_DOWN:
                currX =ev.getRawX();
                currY =ev.getRawY();
                // The down is never intercepted, so children always get a chance to take the
                // gesture.
                mIsIntercept = false;
                break;
        }
        return mIsIntercept;
    }


    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The ScrollView performs the actual scrolling. Returning true keeps later events of the
        // gesture coming to this view.
        super.onTouchEvent(ev);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                float xDistance = Math.abs(ev.getRawX() - currX);
                float yDistance = Math.abs(ev.getRawY() - currY);
                Log.d(TAG, "onTouchEvent:move "+ev.getRawX()+"...."+ev.getRawY()+"....上下距离="+yDistance+"...左右距离="+xDistance);
                break;
            case MotionEvent.ACTION_DOWN:
                // This runs when no child consumed the down, so the down point is recorded here
                // instead of in onInterceptTouchEvent.
                currX =ev.getRawX();
                currY =ev.getRawY();
                Log.d(TAG, "处理 onTouchEvent:down");

                break;
            case MotionEvent.ACTION_UP:
                mIsIntercept = false;
                break;
        }
        return true;
    }
}
