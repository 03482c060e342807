/*
 * Lets the layout drag itself around while a child is being touched. Dragging runs in
 * onInterceptTouchEvent using raw screen coordinates. ACTION_MOVE shifts the view with layout()
 * and clamps it inside fWidth × fHeight, which fall back to the screen size. ACTION_UP reports the
 * last applied edges to the listener. If the finger travelled at least DRAG_DISTANCE_PX, the edges
 * are also written into FrameLayout margins, so the next layout pass keeps the view where it was
 * dropped; this assumes the parent is a FrameLayout.
 */
package com.baijiayun.groupclassui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

/**
 * 移动子view的视图
 */
public class DragRelativeLayout extends RelativeLayout {

    /**
     * lastX/lastY hold the raw point of the last applied move and are the base for the next dx/dy.
     * downX/downY hold where the gesture started.
     */
    private int lastX, lastY, downX, downY;
    /**
     * Edges of the last applied layout() call, reported on ACTION_UP. They keep earlier values
     * when the current gesture never crossed the move threshold.
     */
    private int left, right, top, bottom;

    /**
     * width is cached in onMeasure and used as the width of the FrameLayout params this view sets
     * on itself.
     */
    private int width = 0, height = 0;

    private final int DRAG_DISTANCE_PX = 50;
    private boolean isDragEnable = true;
    private OnUpdateLayoutParamsListener onUpdateLayoutParamsListener;
    private int screenWidth, screenHeight;
    /**
     * Drag bounds in pixels. A value of 0 is replaced by the screen size on the first move.
     */
    private int fWidth, fHeight;
    /**
     * While true, the next ACTION_DOWN converts the current on-screen position into explicit
     * margins. It is cleared after the first time.
     */
    private boolean error = true;//错位修正
    private boolean isDown = false;    //避免多次回调 onActionDown
    /**
     * The threshold is 50 px until the first real move, then 1 px so the drag follows the finger.
     * ACTION_UP and ACTION_CANCEL set it back to 50.
     */
    private final int moveJudgeUnitHold = 50, moveJudgeUnitMoving = 1;
    private int moveJudgeUnit = moveJudgeUnitHold;

    public DragRelativeLayout(Context context) {
        this(context, null);
    }

    public DragRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The screen size is read once here and is only used as the default drag bounds.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
    }

    @Override
    public void onLayout(boolean changed, int left1, int t, int r, int b) {
        super.onLayout(changed, left1, t, r, b);

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Because everything happens here, dragging only works when a child consumes ACTION_DOWN.
        // Otherwise later events go to onTouchEvent and skip this method.
        if (!isDragEnable) {
            return super.onInterceptTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = (int) ev.getRawX();
                lastY = (int) ev.getRawY();
                downX = lastX;
                downY = lastY;
                // Makes onActionDown fire once per gesture. Only ACTION_UP or ACTION_CANCEL clears the flag.
                if (!isDown) {
                    isDown = true;
                    if (onUpdateLayoutParamsListener != null) {
                        onUpdateLayoutParamsListener.onActionDown();
                    }
                }
                if (error) {
                    //解决定位错误
                    error = false;
                    // Pins the current getLeft/getTop as left/top margins with zero right/bottom,
                    // so the parent places the view by those margins from now on.
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, FrameLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.leftMargin = getLeft();
                    layoutParams.topMargin = getTop();
                    layoutParams.rightMargin = 0;
                    layoutParams.bottomMargin = 0;
                    setLayoutParams(layoutParams);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // The delta is measured from the last applied position, not from the down point.
                // Small moves therefore add up until one crosses the threshold: three 20 px steps
                // give dx = 60 on the third step, and the view jumps 60 px.
                int dx = (int) ev.getRawX() - lastX;
                int dy = (int) ev.getRawY() - lastY;
                if (fWidth == 0) {
                    fWidth = screenWidth;
                }
                if (fHeight == 0) {
                    fHeight = screenHeight;
                }
                if (Math.abs(dx) >= moveJudgeUnit || Math.abs(dy) >= moveJudgeUnit) {
                    moveJudgeUnit = moveJudgeUnitMoving;
                    //移动后的位置
                    int l = getLeft() + dx;
                    int t = getTop() + dy;
                    int r = getRight() + dx;
                    int b = getBottom() + dy;
                    //父件左部超出
                    if (l < 0) {
                        l = 0;
                        r = l + getWidth();
                    }
                    //右侧超出
                    if (r > fWidth) {
                        r = fWidth;
                        l = r - getWidth();
                    }
                    //上部超出
                    if (t < 0) {
                        t = 0;
                        b = t + getHeight();
                    }

                    //底侧超出
                    if (b > fHeight) {
                        b = fHeight;
                        t = b - getHeight();
                    }
                    // layout() moves the view without requesting a new layout, so the position
                    // lasts only until the parent lays out again, unless ACTION_UP stores it as
                    // margins.
                    layout(l, t, r, b);
                    // 记录上一次的位置
                    left = l;
                    top = t;
                    right = r;
                    bottom = b;
                    lastX = (int) ev.getRawX();
                    lastY = (int) ev.getRawY();
                }
                break;

            case MotionEvent.ACTION_CANCEL:
                isDown = false;
                moveJudgeUnit = moveJudgeUnitHold;
                break;

            case MotionEvent.ACTION_UP:
                isDown = false;
                moveJudgeUnit = moveJudgeUnitHold;
                if (onUpdateLayoutParamsListener != null) {
                    // Called on every ACTION_UP, even for taps, with the stored edges.
                    onUpdateLayoutParamsListener.onUpdateLayoutParams(left, top, right, bottom);
                }
                // lastX/lastY only change when a move is applied, so this measures applied
                // movement. Returning true intercepts the up, and the child gets ACTION_CANCEL
                // instead of a click.
                if (Math.abs(lastX - downX) >= DRAG_DISTANCE_PX
                        || Math.abs(lastY - downY) >= DRAG_DISTANCE_PX) {
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, FrameLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.leftMargin = left;
                    layoutParams.topMargin = top;
                    layoutParams.rightMargin = 0;
                    layoutParams.bottomMargin = 0;
                    setLayoutParams(layoutParams);
                    return true;
                }
                break;
        }

        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = getMeasuredWidth();
        height = getMeasuredHeight();
    }

    public void setDragEnable(boolean dragEnable) {
        isDragEnable = dragEnable;
    }

    public void setOnUpdateLayoutParamsListener(OnUpdateLayoutParamsListener onUpdateLayoutParamsListener) {
        this.onUpdateLayoutParamsListener = onUpdateLayoutParamsListener;
    }

    /**
     * Sets the clamp bounds. Passing 0 for either value makes it fall back to the screen size on
     * the next move.
     */
    public void setDragParams(int dragLinearViewWidth, int dragLinearViewHeight) {
        this.fWidth = dragLinearViewWidth;
        this.fHeight = dragLinearViewHeight;
    }

    /**
     * onActionDown fires once per gesture. onUpdateLayoutParams fires on each ACTION_UP that
     * reaches this layout.
     */
    public interface OnUpdateLayoutParamsListener {
        void onUpdateLayoutParams(int left, int top, int right, int bottom);
        void onActionDown();
    }

}
