/*
 * Hosts a layout or a given view in a system overlay window and moves that window with the finger.
 * show() builds the window params and adds the view through WindowManager, onTouchEvent shifts
 * their x and y, refreshLayoutParams() pushes the changes to the shown window, and dismiss()
 * removes it. The params live in one field that all these methods share, so touches before the
 * first show() fall through to plain FrameLayout handling.
 */
package com.baijiayun.liveuibase.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * A view shown above other apps in a system overlay window (picture in picture, the screen-share
 * controls and camera float); it can be dragged around. Needs the overlay permission.
 */
public class FloatingView extends FrameLayout {

    private final WindowManager windowManager;
    private WindowManager.LayoutParams windowLayoutParams;
    /**
     * Finger position at DOWN in screen coordinates; raw values are needed because the window
     * moves under the finger, so view-local coordinates would shift while dragging.
     */
    private float downRawX;
    private float downRawY;
    /**
     * Window offset at DOWN; each MOVE adds the finger's total travel to these instead of summing
     * small steps, so rounding does not drift.
     */
    private int downX;
    private int downY;

    public FloatingView(Context context, int layoutId) {
        super(context);
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        LayoutInflater.from(context).inflate(layoutId, this, true);
    }

    public FloatingView(Context context, View content) {
        super(context);
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        addView(content);
    }

    public void show() {
        show(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, 0, 0);
    }

    /**
     * Shows the view in a width x height window whose top-left corner is at x, y.
     */
    public void show(int width, int height, int x, int y) {
        // Adding an attached view again would make WindowManager throw, so a second show() keeps
        // the first window with its size and place.
        if (isAttachedToWindow()) {
            return;
        }
        // TYPE_APPLICATION_OVERLAY is the overlay type from Android O on; earlier versions use
        // TYPE_PHONE.
        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        // FLAG_NOT_FOCUSABLE leaves key input to the app underneath; TRANSLUCENT lets the content
        // be partly transparent.
        windowLayoutParams = new WindowManager.LayoutParams(width, height, type,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        // With TOP | START gravity, x and y are offsets from the screen's top-left corner.
        windowLayoutParams.gravity = Gravity.TOP | Gravity.START;
        windowLayoutParams.x = x;
        windowLayoutParams.y = y;
        windowManager.addView(this, windowLayoutParams);
    }

    public void dismiss() {
        if (isAttachedToWindow()) {
            windowManager.removeView(this);
        }
    }

    public WindowManager.LayoutParams getWindowLayoutParams() {
        return windowLayoutParams;
    }

    /**
     * Applies changes made to getWindowLayoutParams() to the shown window.
     */
    public void refreshLayoutParams() {
        if (isAttachedToWindow() && windowLayoutParams != null) {
            windowManager.updateViewLayout(this, windowLayoutParams);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (windowLayoutParams == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                downX = windowLayoutParams.x;
                downY = windowLayoutParams.y;
                return true;
            case MotionEvent.ACTION_MOVE:
                // Example: DOWN at raw (100, 200) with the window at (10, 20), then MOVE to raw
                // (130, 180), puts the window at (40, 0).
                windowLayoutParams.x = downX + (int) (event.getRawX() - downRawX);
                windowLayoutParams.y = downY + (int) (event.getRawY() - downRawY);
                refreshLayoutParams();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
