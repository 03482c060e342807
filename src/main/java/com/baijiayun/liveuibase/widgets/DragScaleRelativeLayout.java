package com.baijiayun.liveuibase.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * Root of a titled window that can be dragged and scaled: a touch going down in the bottom-right
 * corner area (the drag threshold, width by height) starts scaling, unless scaling and dragging
 * are turned off.
 */
public class DragScaleRelativeLayout extends RelativeLayout {
    private int thresholdWidth;
    private int thresholdHeight;
    private boolean canScaleOrDrag = true;

    public DragScaleRelativeLayout(Context context) {
        super(context);
    }

    public DragScaleRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DragScaleRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDragThreshold(int width, int height) {
        thresholdWidth = width;
        thresholdHeight = height;
    }

    public void setCanScaleOrDrag(boolean canScaleOrDrag) {
        this.canScaleOrDrag = canScaleOrDrag;
    }

    /**
     * Whether the event (in this view's coordinates) lies in the bottom-right scale corner.
     */
    public boolean isDownActionInScaleThreshold(MotionEvent event) {
        return canScaleOrDrag
                && event.getX() >= getWidth() - thresholdWidth && event.getX() <= getWidth()
                && event.getY() >= getHeight() - thresholdHeight && event.getY() <= getHeight();
    }
}
