/*
 * Lets a ConstraintLayout be moved with a finger by changing its translation, while taps still
 * reach its children. onInterceptTouchEvent watches each gesture from its down event and starts
 * stealing it only once the finger has gone past the system touch slop on either axis. From then
 * on onTouchEvent adds each raw-coordinate delta to translationX and translationY. Both handlers
 * share downX, downY and the dragging flag.
 */
package com.baijiayun.liveuibase.widgets.toolbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * A tool bar the user moves by dragging it; a touch that does not move past the touch slop stays
 * a click on the child under it.
 */
public class DragConstraintLayout extends ConstraintLayout {

    /**
     * Distance in pixels a finger may move before the gesture counts as a drag.
     */
    private final int touchSlop;
    private float downX;
    private float downY;
    private boolean dragging;

    public DragConstraintLayout(Context context) {
        this(context, null);
    }

    public DragConstraintLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used because the view itself moves, which would shift
                // its local coordinates.
                downX = ev.getRawX();
                downY = ev.getRawY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(ev.getRawX() - downX) > touchSlop || Math.abs(ev.getRawY() - downY) > touchSlop) {
                    dragging = true;
                }
                break;
            default:
                break;
        }
        // Returning true takes the rest of the gesture away from the child, which then gets
        // ACTION_CANCEL.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                // Consuming the down keeps events coming when no child took the touch, so a drag
                // started on empty space also moves the bar.
                return true;
            case MotionEvent.ACTION_MOVE:
                // Adds only the movement since the last event: downX 100 and rawX 112 move the
                // view 12 px, then downX becomes 112.
                setTranslationX(getTranslationX() + event.getRawX() - downX);
                setTranslationY(getTranslationY() + event.getRawY() - downY);
                downX = event.getRawX();
                downY = event.getRawY();
                return true;
            default:
                // Up or cancel ends the drag so the next gesture lets clicks through again.
                dragging = false;
                return super.onTouchEvent(event);
        }
    }
}
