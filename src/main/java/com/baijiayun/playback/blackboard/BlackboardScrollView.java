/*
 * Extends ScrollView with two ways to restrict scrolling and a report of where scrolling comes to
 * rest. forbidScroll stops the view from both intercepting and handling touches. Setting
 * scrollEnabled to false only stops interception of one-finger gestures, while a GestureDetector
 * replays two-finger drags into onTouchEvent so they still scroll. On each ACTION_UP the view
 * records its offset and checks it again every stopCheckDelay ms; once two checks agree, it passes
 * the offset to the listener as a fraction of the scrollable height.
 */
package com.baijiayun.playback.blackboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class BlackboardScrollView extends ScrollView {
    /**
     * Only read in onInterceptTouchEvent, and ignored while multiTouch is set.
     */
    public boolean scrollEnabled = true;
    public boolean forbidScroll = false;

    public interface ScrollViewListener {
        void onScrollChanged(ScrollView scrollView,
                             int x, int y, int oldx, int oldy);
        void onScrollStopped(float positionRate);
    }
    public ScrollViewListener scrollViewListener;
    public int lastScrollY;
    /**
     * Delay in milliseconds between checks of the scroll offset.
     */
    public int stopCheckDelay = 100;
    public boolean multiTouch = false;
    public boolean touchLocked = false;
    public GestureDetector gestureDetector;
    /**
     * A single Runnable instance is reused, so every post and repost schedules the same check.
     */
    public Runnable scrollCheckRunnable = this::checkScrollStopped;

    public BlackboardScrollView(Context context) {
        this(context,null);
    }

    public BlackboardScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BlackboardScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        gestureDetector = new GestureDetector(context,gestureListener);
    }

    public void setForbidScroll(boolean forbidScroll) {
        this.forbidScroll = forbidScroll;
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    public void setScrollEnable(boolean scrollEnabled) {
        this.scrollEnabled = scrollEnabled;
    }

    public void scheduleScrollCheck() {
        lastScrollY = getScrollY();
        postDelayed(scrollCheckRunnable, stopCheckDelay);
    }

    // Reports the scroll position once it no longer changes between two checks
    private void checkScrollStopped() {
        int scrollY = getScrollY();
        if (lastScrollY - scrollY == 0) {
            // Example: scrollY 300, last child bottom 1300 and view height 500 give 300 / 800 =
            // 0.375.
            float positionRate = 1.0f * scrollY / getScrollViewHeight();
            if (scrollViewListener != null) {
                scrollViewListener.onScrollStopped(positionRate);
            }
        } else {
            // The offset is still changing, so store it and check again after stopCheckDelay.
            lastScrollY = getScrollY();
            postDelayed(scrollCheckRunnable, stopCheckDelay);
        }
    }

    public int getScrollViewHeight() {
        // Needs at least one child; the result is how far the content can scroll beyond the
        // visible height.
        return getChildAt(getChildCount() - 1).getBottom() - getHeight();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (forbidScroll) {
            return false;
        }
        // Set when a second finger goes down, and cleared when an extra finger lifts or on
        // ACTION_UP in onTouchEvent.
        if (ev.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN) {
            multiTouch = true;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_POINTER_UP) {
            multiTouch = false;
        }
        // Every intercepted event goes to the detector, so onScroll can see two-finger drags even
        // when interception is refused below.
        gestureDetector.onTouchEvent(ev);
        if (!scrollEnabled && !multiTouch) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (forbidScroll) {
            return false;
        }
        // The last finger lifting ends the gesture, so checking for the scroll to stop starts
        // here.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            multiTouch = false;
            scheduleScrollCheck();
        }
        return super.onTouchEvent(ev);
    }

    public GestureDetector.OnGestureListener gestureListener = new GestureDetector.OnGestureListener() {
        @Override
        public void onShowPress(MotionEvent e) {

        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return false;
        }

        // Reset in onDown at the start of each gesture, so the first event is replayed only once
        // per gesture.
        private boolean downReplayed = false;

        @Override
        public boolean onDown(MotionEvent e) {
            downReplayed = false;
            return false;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Replays the gesture's first event once and each latest event into this view's own
            // touch handling while two fingers are down.
            if (multiTouch) {
                if (!downReplayed) {
                    BlackboardScrollView.this.onTouchEvent(e1);
                    downReplayed = true;
                }
                BlackboardScrollView.this.onTouchEvent(e2);
            }
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {

        }
    };
}
