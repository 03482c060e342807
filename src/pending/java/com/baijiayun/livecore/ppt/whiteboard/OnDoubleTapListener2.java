package com.baijiayun.livecore.ppt.whiteboard;

import com.baijiayun.livecore.ppt.whiteboard.shape.Shape;

/**
 * Double taps on a whiteboard: on a shape (e.g. to edit a text) or on the page.
 */
public interface OnDoubleTapListener2 {
    void onDoubleTapOnShape(Shape shape);

    void onDoubleTapConfirmed();
}
