package com.syvonia.videoplayer.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.baijiayun.videoplayer.widget.BJYPlayerView;

/**
 * The player UI's video view: the SDK's player view under the name the screens use.
 */
public class BJYVideoView extends BJYPlayerView {
    public BJYVideoView(Context context) {
        super(context);
    }

    public BJYVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
