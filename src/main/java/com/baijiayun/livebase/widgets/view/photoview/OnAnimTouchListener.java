package com.baijiayun.livebase.widgets.view.photoview;

/**
 * Horizontal swipes over an animated document that is not zoomed in, for flipping its pages:
 * offX is the distance from where the finger went down.
 */
public interface OnAnimTouchListener {
    void onTouchMove(float offX);

    void onTouchEnd(float offX);

    void onTouchCancel();
}
