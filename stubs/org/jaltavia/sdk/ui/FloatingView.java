package org.jaltavia.sdk.ui;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Stand-in for the BRTC SDK's FloatingView (a floating window over the app; the SDK is not served
 * here): a FrameLayout holding the content, shown at the given size and offset, or hidden.
 */
public class FloatingView extends FrameLayout {
    public FloatingView(Context context, View content) {
        super(context);
        addView(content);
        setVisibility(GONE);
    }

    public void show(int width, int height, int x, int y) {
        setLayoutParams(new LayoutParams(width, height));
        setTranslationX(x);
        setTranslationY(y);
        setVisibility(VISIBLE);
    }

    public void dismiss() {
        setVisibility(GONE);
    }
}
