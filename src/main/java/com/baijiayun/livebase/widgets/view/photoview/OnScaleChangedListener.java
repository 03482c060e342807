package com.baijiayun.livebase.widgets.view.photoview;

/**
 * One step of a pinch: the factor of this step around the focus.
 */
public interface OnScaleChangedListener {
    void onScaleChange(float scaleFactor, float focusX, float focusY);
}
