package com.syvonia.videoplayer.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Frame of the playback screen where a reward gift is shown.
 */
public class CustomerGiftView extends FrameLayout {
    public CustomerGiftView(Context context) {
        super(context);
    }

    public CustomerGiftView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
