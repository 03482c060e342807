/*
 * onInterceptTouchEvent watches each gesture and claims it from the children once the finger has
 * moved far enough and mostly sideways. onTouchEvent then decides on ACTION_UP whether to clear or
 * restore the overlay. Both methods share downX, downY and swiping, which are reset on each
 * ACTION_DOWN. setCleared only changes child visibility and does not call the listener.
 */
package com.baijiayun.liveshow.ui.view.clearscreen;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Holds the room's overlay (header, chat, menus). Clearing the screen hides its children so only the
 * video stays; a horizontal swipe to the right clears, a swipe to the left brings them back. The
 * listener hears each change made by a swipe.
 */
public class ClearScreenLayout extends FrameLayout {
    public interface OnClearScreenListener {
        void onClearScreenChanged(boolean cleared);
    }

    private final int touchSlop;
    private boolean cleared;
    private float downX;
    private float downY;
    private boolean swiping;
    private OnClearScreenListener listener;

    public ClearScreenLayout(Context context) {
        this(context, null);
    }

    public ClearScreenLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClearScreenLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnClearScreenListener(OnClearScreenListener listener) {
        this.listener = listener;
    }

    public boolean isCleared() {
        return cleared;
    }

    public void setCleared(boolean cleared) {
        this.cleared = cleared;
        for (int i = 0; i < getChildCount(); i++) {
            // INVISIBLE keeps the children laid out, so they reappear in place.
            getChildAt(i).setVisibility(cleared ? View.INVISIBLE : View.VISIBLE);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                swiping = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                // The swipe test needs more than four touch slops horizontally and more than twice
                // the vertical travel. With a 16 px slop, dx must exceed 64 px, and a 100 px
                // sideways move with 60 px of vertical travel still fails.
                if (Math.abs(dx) > touchSlop * 4 && Math.abs(dx) > Math.abs(ev.getY() - downY) * 2) {
                    swiping = true;
                }
                break;
            default:
                break;
        }
        // Once this returns true, the rest of the gesture goes to onTouchEvent instead of the
        // children.
        return swiping;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
            // Taking ACTION_DOWN when no child does keeps the rest of the gesture coming to this
            // layout.
            return true;
        }
        if (action == MotionEvent.ACTION_UP) {
            float dx = event.getX() - downX;
            // The same test is applied to the whole distance at lift-off, so a gesture intercepted
            // mid-way can still end without changing anything.
            if (Math.abs(dx) > touchSlop * 4 && Math.abs(dx) > Math.abs(event.getY() - downY) * 2) {
                boolean clear = dx > 0;
                // A right swipe while already cleared, or a left one while shown, changes nothing
                // and is not reported.
                if (clear != cleared) {
                    setCleared(clear);
                    if (listener != null) {
                        listener.onClearScreenChanged(clear);
                    }
                }
            }
            swiping = false;
        }
        return true;
    }
}
