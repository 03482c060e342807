package com.baijiayun.livebase.widgets.view.photoview;

/**
 * The end of a drag, with the point where it started.
 */
public interface OnViewDragEndListener {
    void onDragEnd(float startX, float startY);
}
