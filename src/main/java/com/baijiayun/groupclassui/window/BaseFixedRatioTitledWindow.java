/*
 * Resizes a titled window by dragging while keeping the aspect ratio taken from
 * setWindowLayoutParams, which must run before a drag so y2x_ratio is set. A down event records
 * the pointer x, the starting size and the parent's measured size. Each move event turns the
 * horizontal drag into a proportional vertical change, limits it to the parent's bounds and
 * applies a minimum size. It then calls scaleTo and notifies the reposition listener.
 */
package com.baijiayun.groupclassui.window;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.baijiayun.bjyutils.kt.UtilsKt;
import com.baijiayun.liveuibase.base.BaseWindow;

public abstract class BaseFixedRatioTitledWindow extends BaseTitledWindow {

    /**
     * Height divided by width of the window's layout params, used to turn a horizontal drag
     * distance into a vertical one.
     */
    private float y2x_ratio;

    public BaseFixedRatioTitledWindow(Context context) {
        super(context);
    }

    /**
     * Only the x coordinate is read; the vertical change is always derived from it, so the window
     * cannot leave its ratio.
     */
    @Override
    public void handleScaleTouchEvent(View view, MotionEvent event) {
        int lastX;
        lastX = (int) event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX;
                ViewGroup.LayoutParams lp = dragScaleRelativeLayout.getLayoutParams();
                downWidth = lp.width;
                downHeight = lp.height;
                if (view.getParent() != null && view.getParent() instanceof ViewGroup) {
                    ViewGroup viewGroup = (ViewGroup) view.getParent();
                    measuredParentHeight = viewGroup.getMeasuredHeight();
                    measuredParentWidth = viewGroup.getMeasuredWidth();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                int offsetX = lastX - downX;
                // For example, a 40 px drag with a ratio of 0.75 gives a 30 px vertical change.
                int offsetY = Math.round((lastX - downX) *y2x_ratio);
                // If either grown edge would reach the parent's edge, the x offset is cut to the
                // smaller of the room on the right and the room below converted to x.
                if (view.getLeft() + downWidth + offsetX >= measuredParentWidth
                        || view.getTop() + downHeight + offsetY >= measuredParentHeight) {
                    int validOffsetX = Math.min(measuredParentWidth - view.getLeft() - downWidth,
                            Math.round((measuredParentHeight -view.getTop() - downHeight) / y2x_ratio));
                    offsetX = validOffsetX;
                    offsetY = Math.round(validOffsetX * y2x_ratio);
                }
                int finalWidth;
                int finalHeight;
                // A positive otherSizeRatio marks a window wider than tall, which takes a
                // different pair of minimum sizes than an upright window.
                if ((otherSizeRatio) > 0) {
                    finalWidth = Math.max(downHeight + offsetY, minSize);
                    finalHeight = Math.max(downWidth + offsetX, (int) (minSize * otherSizeRatio));
                } else {
                    finalWidth = Math.max(downHeight + offsetY, (int) (minSize *-otherSizeRatio));
                    finalHeight = Math.max(downWidth + offsetX, minSize);
                }
                // scaleTo receives the width-based size first and the height-based size second,
                // and the listener gets the same pair.
                scaleTo(finalHeight, finalWidth);
                if (onWindowRepositionListener != null){
                    onWindowRepositionListener.OnWindowScale(finalHeight, finalWidth);
                }
                break;
            case MotionEvent.ACTION_UP:
                // Clears the scaling flag so later touches are no longer treated as a resize.
                scaling = false;
                break;
            default:
                break;
        }
    }

    public void setWindowLayoutParams(ViewGroup.LayoutParams params) {
        // The minimum is DEFAULT_MIN_SIZE dp for wide windows and 150 dp otherwise, converted by
        // UtilsKt.getDp.
        minSize = UtilsKt.getDp(params.width > params.height ? DEFAULT_MIN_SIZE : 150);
        // The sign encodes orientation: 400x300 gives +1.333 (width/height), while 300x400 or a
        // square window gives a negative height/width.
        otherSizeRatio = params.width > params.height ? 1.0F*params.width / params.height : -(1.0F*params.height / params.width);
        // Both branches give height/width; for example, 400x300 gives 0.75 and 300x400 gives
        // 1.333.
        y2x_ratio = otherSizeRatio < 0 ?-otherSizeRatio :(1/otherSizeRatio);

    }

}
