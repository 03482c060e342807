package com.baijiayun.livebase.widgets.view.photoview;

/**
 * The end of a pinch, with the scale reached.
 */
public interface OnScaleEndListener {
    void onScaleEnd(float scale, float focusX, float focusY);
}
