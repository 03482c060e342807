package com.baijiayun.liveuibase.widgets.focus;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * A ConstraintLayout that TV remotes can move to as one item: it takes focus and shows it through
 * its selected state.
 */
public class FocusConstraintLayout extends ConstraintLayout {

    public FocusConstraintLayout(Context context) {
        this(context, null);
    }

    public FocusConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFocusable(true);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        setSelected(focused);
    }
}
