package com.baijiayun.blive.player;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stand-in for the BLive SDK's video view (the renderer of an RTC stream; the SDK is not served
 * here): an empty FrameLayout.
 */
public class BLiveView extends FrameLayout {
    public BLiveView(Context context) {
        super(context);
    }
}
