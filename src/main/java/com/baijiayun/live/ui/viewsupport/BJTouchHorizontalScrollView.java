/*
 * Extends HorizontalScrollView so that touch scrolling can be switched off while an attached
 * listener reports PPT drawing, in any orientation other than portrait. The owner registers the
 * listener with setListener, and onTouchEvent asks it on each touch to decide whether to pass the
 * event to the normal scroll handling.
 */
package com.baijiayun.live.ui.viewsupport;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

import androidx.annotation.RequiresApi;

public class BJTouchHorizontalScrollView extends HorizontalScrollView {
    /**
     * Starts as null; while it is null, touches are never blocked.
     */
    private PPTModeCheckListener listener;

    /**
     * Asked during touch handling only when the device is not in portrait.
     */
    public interface PPTModeCheckListener {
        boolean isPPTDrawing();
    }

    public BJTouchHorizontalScrollView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public BJTouchHorizontalScrollView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public BJTouchHorizontalScrollView(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
    }

    public BJTouchHorizontalScrollView(Context context) {
        super(context);
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // In portrait, touches always scroll. In any other orientation, a
        // listener reporting drawing makes this return false, so the touch is not consumed and
        // nothing scrolls.
        if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
            PPTModeCheckListener modeListener = this.listener;
            // A null listener also takes this branch, but it still reaches super because the inner
            // check needs a non-null listener. When drawing, isPPTDrawing is called a second time.
            if (modeListener == null || modeListener.isPPTDrawing()) {
                PPTModeCheckListener currentListener = this.listener;
                // block scrolling while drawing on the PPT
                return !(currentListener != null && currentListener.isPPTDrawing()) && super.onTouchEvent(motionEvent);
            }
            return super.onTouchEvent(motionEvent);
        }
        return super.onTouchEvent(motionEvent);
    }

    /**
     * Passing null restores normal scrolling in every orientation.
     */
    public void setListener(PPTModeCheckListener listener) {
        this.listener = listener;
    }
}
