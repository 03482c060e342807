package com.baijiayun.liveuibase.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * Root of a titled window that can be dragged and scaled. The scale zone is the bottom-right
 * corner, as wide and as high as the threshold set by {@link #setDragThreshold(int, int)}; a
 * DOWN inside it starts scaling instead of dragging, unless scaling and dragging are turned off.
 */
public class DragScaleRelativeLayout extends RelativeLayout {

    private int scaleThresholdWidth;
    private int scaleThresholdHeight;
    private boolean canScaleOrDrag = true;
    private boolean forceNotConsume;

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
        this.scaleThresholdWidth = width;
        this.scaleThresholdHeight = height;
    }

    public void setCanScaleOrDrag(boolean canScaleOrDrag) {
        this.canScaleOrDrag = canScaleOrDrag;
    }

    /**
     * While set (a document in touch mode, a video window), touches that neither a child nor the
     * window's own touch listener takes are not kept by the layout.
     */
    public void setForceNotConsume(boolean forceNotConsume) {
        this.forceNotConsume = forceNotConsume;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return !forceNotConsume && super.onTouchEvent(ev);
    }

    public boolean isDownActionInScaleThreshold(MotionEvent event) {
        if (!canScaleOrDrag || event.getAction() != MotionEvent.ACTION_DOWN) {
            return false;
        }
        return event.getX() >= getWidth() - scaleThresholdWidth && event.getX() <= getWidth()
                && event.getY() >= getHeight() - scaleThresholdHeight && event.getY() <= getHeight();
    }
}
