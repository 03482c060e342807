package com.syvonia.videoplayer.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Container of the playback screen that holds the main content (video or PPT).
 */
public class BJYPlaybackContainer extends FrameLayout {
    public BJYPlaybackContainer(Context context) {
        super(context);
    }

    public BJYPlaybackContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
