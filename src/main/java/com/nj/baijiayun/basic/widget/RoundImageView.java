/*
 * An image view clipped to an oval that fits its current bounds, with centre-crop scaling so the
 * picture fills the whole shape.
 */
package com.nj.baijiayun.basic.widget;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view clipped to a circle (head images).
 */
public class RoundImageView extends AppCompatImageView {

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_CROP);
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // Uses the view's size each time the outline is asked for: a square view gives a
                // circle, and a non-square one an ellipse.
                outline.setOval(0, 0, view.getWidth(), view.getHeight());
            }
        });
        // Without this the outline would only shape the shadow; clipping to it has to be turned
        // on.
        setClipToOutline(true);
    }
}
