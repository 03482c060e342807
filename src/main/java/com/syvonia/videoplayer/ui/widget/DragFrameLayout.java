package com.syvonia.videoplayer.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Frame of the playback screen for a movable window (cloud video, question tool).
 */
public class DragFrameLayout extends FrameLayout {
    public DragFrameLayout(Context context) {
        super(context);
    }

    public DragFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
