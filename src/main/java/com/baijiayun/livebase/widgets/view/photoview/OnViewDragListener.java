package com.baijiayun.livebase.widgets.view.photoview;

/**
 * One step of a one-finger drag, by the distance moved.
 */
public interface OnViewDragListener {
    void onDrag(float dx, float dy);
}
