/*
 * Routes every touch through a GestureDetectorCompat and turns its callbacks into listener calls.
 * A long press calls onLongPress and sets a flag; a quick tap calls onClick. The next ACTION_UP or
 * ACTION_CANCEL while visible clears the flag and calls onCancelLongPress, so each long press is
 * paired with one cancel. The flag is shared between the inner gesture listener and onTouchEvent.
 */
package com.baijiayun.groupclassui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import androidx.core.view.GestureDetectorCompat;

public class LongPressImageView extends AppCompatImageView {

    private GestureDetectorCompat gestureDetectorCompat;
    private OnLongPressListener onLongPressListener;
    private LongPressGesture longPressGesture;

    public LongPressImageView(Context context) {
        this(context, null);
    }

    public LongPressImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LongPressImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();

    }

    private void init() {
        longPressGesture = new LongPressGesture();
        gestureDetectorCompat = new GestureDetectorCompat(getContext(), longPressGesture);
        // The empty click listener makes the view clickable. super.onTouchEvent then returns true
        // for the down, so the up also arrives here.
        setOnClickListener(view -> {

        });
    }

    public void setOnLongPressListener(OnLongPressListener onLongPressListener) {
        this.onLongPressListener = onLongPressListener;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector runs first, so a long press detected in this gesture has already set the
        // flag before the up is checked.
        gestureDetectorCompat.onTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            // When not VISIBLE, no cancel callback is sent and isLongPressed stays set until the
            // next ACTION_UP or ACTION_CANCEL while visible.
            if (getVisibility() != VISIBLE) {
                return super.onTouchEvent(event);
            }
            if (longPressGesture.isLongPressed) {
                longPressGesture.isLongPressed = false;
                if (onLongPressListener != null) {
                    onLongPressListener.onCancelLongPress(this);
                }
            }
        }
        return super.onTouchEvent(event);
    }

    public class LongPressGesture extends GestureDetector.SimpleOnGestureListener {
        /**
         * Set by onLongPress and cleared only in the outer onTouchEvent.
         */
        boolean isLongPressed;

        @Override
        public void onLongPress(MotionEvent e) {
            super.onLongPress(e);
            if (onLongPressListener != null) {
                onLongPressListener.onLongPress(LongPressImageView.this);
            }
            isLongPressed = true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            if (onLongPressListener != null) {
                onLongPressListener.onClick(LongPressImageView.this);
            }
            return true;
        }
    }


    public interface OnLongPressListener {
        void onLongPress(View view);

        void onClick(View view);

        void onCancelLongPress(View view);
    }


}
