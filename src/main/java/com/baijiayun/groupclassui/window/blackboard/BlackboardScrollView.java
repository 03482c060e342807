/*
 * A ScrollView that can turn off single-finger scrolling so that only two-finger drags scroll it,
 * and that reports when scrolling comes to rest. onInterceptTouchEvent sets doubleFingerConfirmed
 * when a second pointer goes down and clears it when one goes up. It passes each event to a
 * GestureDetector whose onScroll replays two-finger drags into onTouchEvent. On ACTION_UP,
 * onTouchEvent starts a polling task that compares scroll positions every newCheckTime ms and
 * notifies the listener once the position holds. Once setForbidScroll is called, both touch
 * methods return false for good, since nothing resets that flag.
 */
package com.baijiayun.groupclassui.window.blackboard;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class BlackboardScrollView extends ScrollView {

    private ScrollViewListener scrollViewListener;
    private boolean isSingleFingerScrollEnable = true;
    private boolean forbidScroll = false;
    private GestureDetector gestureDetector;
    //回调
    private GestureDetector.OnGestureListener gestureListener = new GestureDetector.OnGestureListener() {
        // Makes sure the first event of a gesture (e1) is fed to onTouchEvent only once per
        // gesture, not on every onScroll call.
        private boolean downReplayed = false;

        @Override
        public boolean onDown(MotionEvent e) {
            // Reset on each new gesture so the next two-finger drag replays its own starting
            // event.
            downReplayed = false;
            return false;
        }

        @Override
        public void onShowPress(MotionEvent e) {
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Replays the down event once per gesture and each current event into onTouchEvent so
            // a two-finger drag scrolls even while single-finger scrolling is off.
            if (doubleFingerConfirmed) {
                if (!downReplayed) {
                    onTouchEvent(e1);
                    downReplayed = true;
                }
                onTouchEvent(e2);
            }
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return false;
        }
    };
    /**
     * Delay in milliseconds between scroll-position checks in scrollerTask.
     */
    private int newCheckTime = 100;

    public BlackboardScrollView(Context context) {
        this(context, null);
    }

    public BlackboardScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BlackboardScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        gestureDetector = new GestureDetector(context, gestureListener);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public BlackboardScrollView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        gestureDetector = new GestureDetector(context, gestureListener);
    }

    public void setForbidScroll() {
        forbidScroll = true;
    }

    //开关单指滑动屏幕能力
    public void setScrollEnable(boolean isSingleFingerScrollEnable) {
        this.isSingleFingerScrollEnable = isSingleFingerScrollEnable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false keeps touches with the children, so no scroll starts.
        if (forbidScroll) {
            return false;
        }
        // The masked action is used because pointer-down and pointer-up actions carry the pointer
        // index in their upper bits.
        if (ev.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN) {
            doubleFingerConfirmed = true;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_POINTER_UP) {
            doubleFingerConfirmed = false;
        }
        // The detector sees every event, even when interception is refused below, so onScroll can
        // still drive two-finger scrolling.
        gestureDetector.onTouchEvent(ev);
        // For example, with single-finger scrolling off, a one-finger drag returns false and the
        // child keeps the touch, and after a second finger lands ScrollView decides as usual.
        if (isSingleFingerScrollEnable || doubleFingerConfirmed) {
            return super.onInterceptTouchEvent(ev);
        } else {
            return false;
        }
    }

    private int initialPosition;
    private boolean doubleFingerConfirmed = false;
    private boolean isFling = false;

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (forbidScroll) {
            return false;
        }
        // Lifting the last finger ends any two-finger state and starts polling, so the end of a
        // fling that follows is also caught.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            doubleFingerConfirmed = false;
            startScrollTask();
        }
        return super.onTouchEvent(ev);
    }

    public interface ScrollViewListener {
        void onScrollChanged(ScrollView scrollView, int x, int y,
                             int oldx, int oldy);

        // 滑动停止后回调，参数为当前滚动位置占可滚动高度的比例
        void onScrollStopped(float y);
    }

    private Runnable scrollerTask = () -> {
        int newPosition = getScrollY();
        // An unchanged position across one interval counts as stopped. For example, scrollY 300
        // over a scrollable height of 600 reports 0.5, and a scrollable height of 0 gives a float
        // NaN or Infinity.
        if (initialPosition - newPosition == 0) {//has stopped
            float y = (float) newPosition / getScrollViewHeight();
            if (scrollViewListener != null) {
                scrollViewListener.onScrollStopped(y);
            }
        } else {
            // Still moving, so record the new position and check again after another interval.
            initialPosition = getScrollY();
            BlackboardScrollView.this.postDelayed(BlackboardScrollView.this.scrollerTask, newCheckTime);
        }
    };

    public void startScrollTask() {
        initialPosition = getScrollY();
        BlackboardScrollView.this.postDelayed(scrollerTask, newCheckTime);
    }

    //获取scrollView可滚动高度
    public int getScrollViewHeight() {
        // Precondition: the view has at least one child. For example, a child bottom of 1600 in a
        // 1000-pixel view leaves 600 scrollable.
        return getChildAt(getChildCount() - 1).getBottom() - getHeight();
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }
}
