package com.syvonia.videoplayer.ui.component;

import android.view.MotionEvent;

/**
 * A component that reacts to touches on the player: ComponentContainer hands it the gestures it
 * detects.
 */
public interface GestureCallback {
    void onDown(MotionEvent e);

    void onSingleTapUp(MotionEvent event);

    void onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY);

    void onDoubleTap(MotionEvent e);

    void onEndGesture();
}
