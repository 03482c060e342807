/*
 * Wraps the standard ViewPager so paging can be switched off, or limited to moving backward once
 * the current page has reached the page count. The public fields are the shared state and are set
 * from outside. When the pager is not active, touches are swallowed. When the last page is
 * reached, forward swipes are consumed here before the pager sees them.
 */
package com.baijiayun.livecore;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class ShapeTouchViewPager extends ViewPager {

    public float downRawX;

    public int pageCount;

    public int currentPage;

    public int lastPosition;

    public boolean enableScroll;

    public boolean disabled;

    public boolean enabled;

    public ShapeTouchViewPager(Context context) {
        super(context);
    }

    public ShapeTouchViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!disabled && enabled) {
            // When currentPage is at or past pageCount, the event goes straight to this class's
            // onTouchEvent so the down position is recorded, and false is returned so children
            // still receive it. Any IllegalArgumentException from the pager's own intercept is
            // swallowed, and the method returns false.
            try {
                if (currentPage >= pageCount) {
                    onTouchEvent(ev);
                    return false;
                }
                if (!enableScroll && super.onInterceptTouchEvent(ev)) {
                    return true;
                }
            } catch (IllegalArgumentException e) {
            }
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!disabled && enabled) {
            if (currentPage >= pageCount) {
                // On the last page, ACTION_DOWN records the raw x. Later UP or MOVE events that
                // are level with it or left of it are consumed without reaching the pager. For
                // example, a down at 300 and a move to 250 gives -50, so the move is blocked. A
                // move to 320 passes through.
                if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                    downRawX = ev.getRawX();
                } else if ((ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_MOVE) && (ev.getRawX() - downRawX <= 0)) {
                    return true;
                }
            }
            // Only when enableScroll is false does the pager handle the drag itself.
            if (!enableScroll && super.onTouchEvent(ev)) {
                return true;
            }
            return false;
        }
        // When disabled, or not enabled, every touch is reported as consumed, so nothing behind
        // the pager reacts.
        return true;
    }

    /**
     * Setting true makes both touch methods skip the pager's own handling, which stops swipe
     * paging.
     */
    public void setShapeTouchEnable(boolean enableScroll) {
        this.enableScroll = enableScroll;
    }
}
