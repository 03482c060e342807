package com.baijiayun.livecore.ppt.whiteboard;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.baijiayun.livecore.ppt.whiteboard.shape.Shape;

/**
 * Double taps on a whiteboard: on a shape (e.g. to edit a text) or on the page. The whiteboard
 * also hands it to its PhotoView attacher, which asks it first about taps; it passes them on, so
 * the attacher keeps its own tap and zoom handling.
 */
public interface OnDoubleTapListener2 extends GestureDetector.OnDoubleTapListener {
    void onDoubleTapOnShape(Shape shape);

    void onDoubleTapConfirmed();

    @Override
    default boolean onSingleTapConfirmed(MotionEvent e) {
        return false;
    }

    @Override
    default boolean onDoubleTap(MotionEvent e) {
        return false;
    }

    @Override
    default boolean onDoubleTapEvent(MotionEvent e) {
        return false;
    }
}
