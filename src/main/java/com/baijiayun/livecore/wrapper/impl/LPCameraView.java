/*
 * A camera-specific subtype of LPVideoView that adds no behaviour of its own, so only its type
 * sets it apart.
 */
package com.baijiayun.livecore.wrapper.impl;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.content.Context;
import android.util.AttributeSet;


public class LPCameraView extends LPVideoView {
    public LPCameraView(@NonNull Context context) {
        // The shorter constructors chain down to the three-argument one, passing null attributes
        // and a default style of 0.
        this(context, null);
    }

    public LPCameraView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LPCameraView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public LPCameraView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
