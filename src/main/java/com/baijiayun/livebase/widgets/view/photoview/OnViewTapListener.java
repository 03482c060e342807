package com.baijiayun.livebase.widgets.view.photoview;

import android.view.View;

/**
 * A tap (not a double tap) on the view, at view coordinates.
 */
public interface OnViewTapListener {
    void onViewTap(View view, float x, float y);
}
