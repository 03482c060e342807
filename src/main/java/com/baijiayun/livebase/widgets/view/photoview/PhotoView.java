/*
 * An image view that leaves zoom, pan and tap handling to a PhotoViewAttacher created in its
 * constructor. Each touch goes to the attacher first and reaches the normal image view handling
 * only when the attacher does not use it. Changing the picture or the frame calls attacher.update,
 * which resets the zoom and recomputes the base placement for the attacher's scale type. The view
 * itself stays on MATRIX, so the attacher's matrix decides how the picture is drawn.
 */
package com.baijiayun.livebase.widgets.view.photoview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view whose picture can be zoomed and moved by gestures (see PhotoViewAttacher).
 * Touches reach the attacher through onTouchEvent, so a subclass may pass on only the events it
 * does not use itself.
 */
public class PhotoView extends AppCompatImageView {

    /**
     * Still null while the superclass constructor runs, and that constructor may call the
     * overridden setters below; the null checks cover that time.
     */
    private PhotoViewAttacher attacher;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The attacher's constructor puts the view on ScaleType.MATRIX and registers itself for
        // layout changes.
        attacher = new PhotoViewAttacher(this);
    }

    public PhotoViewAttacher getAttacher() {
        return attacher;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // super.onTouchEvent runs only when the attacher does not use the event. For example,
        // without a picture the attacher always returns false.
        return attacher.onTouch(event) || super.onTouchEvent(event);
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        // MATRIX, and any type set before the attacher exists, goes to the view itself. Any other
        // type is kept by the attacher, which then re-places the picture.
        if (attacher == null || scaleType == ScaleType.MATRIX) {
            super.setScaleType(scaleType);
        } else {
            attacher.setScaleType(scaleType);
        }
    }

    @Override
    public ScaleType getScaleType() {
        // Reports the attacher's type, not the MATRIX the view actually uses.
        return attacher == null ? super.getScaleType() : attacher.getScaleType();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        // Every picture change resets the zoom through update.
        super.setImageDrawable(drawable);
        if (attacher != null) {
            attacher.update();
        }
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        if (attacher != null) {
            attacher.update();
        }
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        if (attacher != null) {
            attacher.update();
        }
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        // Only a real change of frame re-places the picture. The attacher's layout listener may
        // also call update for the same change; update gives the same result each time.
        boolean changed = super.setFrame(l, t, r, b);
        if (changed && attacher != null) {
            attacher.update();
        }
        return changed;
    }

    public RectF getDisplayRect() {
        // A copy of the drawn bounds, or null when there is no picture.
        return attacher.getDisplayRect();
    }

    public float getScale() {
        return attacher.getScale();
    }

    public void setScale(float scale) {
        // The scale is clamped to the minimum and maximum and applied around the view's centre.
        attacher.setScale(scale);
    }

    public void setScale(float scale, float focusX, float focusY, boolean animate) {
        // Unlike setScale(float), a scale outside the minimum and maximum throws
        // IllegalArgumentException here.
        attacher.setScale(scale, focusX, focusY, animate);
    }

    public void setScaleAndTranslate(float scale, float focusX, float focusY, float translateX, float translateY) {
        // Replaces the current zoom and offset instead of adding to them.
        attacher.setScaleAndTranslate(scale, focusX, focusY, translateX, translateY);
    }

    public void setOnScaleAndTranslateListener(PhotoViewAttacher.OnScaleAndTranslateListener listener) {
        attacher.setOnScaleAndTranslateListener(listener);
    }

    public boolean isZoomable() {
        return attacher.isZoomable();
    }

    public void setZoomable(boolean zoomable) {
        // Passing false also resets any zoom at once.
        attacher.setZoomable(zoomable);
    }

    /**
     * Turns double-tap zoom on or off.
     */
    public void isDoubleTapScaleEnable(boolean enable) {
        attacher.setDoubleTapScaleEnable(enable);
    }

    public void setAnimPPT(boolean animPPT) {
        // This is only one of the conditions for sending swipes to the OnAnimTouchListener.
        // Flipping must also be turned on with the attacher's setFlipEnable, which this view does
        // not forward.
        attacher.setAnimPPT(animPPT);
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        attacher.setOnViewTapListener(listener);
    }

    public void setOnDoubleTapListener(GestureDetector.OnDoubleTapListener listener) {
        // The listener gets single and double taps before the default handling does.
        attacher.setOnDoubleTapListener(listener);
    }

    public void setOnScaleChangeListener(OnScaleChangedListener listener) {
        attacher.setOnScaleChangeListener(listener);
    }

    public void setOnScaleEndListener(OnScaleEndListener listener) {
        attacher.setOnScaleEndListener(listener);
    }

    public void setOnViewDragListener(OnViewDragListener listener) {
        attacher.setOnViewDragListener(listener);
    }

    public void setOnViewDragEndListener(OnViewDragEndListener listener) {
        attacher.setOnViewDragEndListener(listener);
    }

    public void setFlingFinishListener(PhotoViewAttacher.FlingFinishListener listener) {
        attacher.setFlingFinishListener(listener);
    }

    public void setOnAnimTouchListener(OnAnimTouchListener listener) {
        attacher.setOnAnimTouchListener(listener);
    }

    public void setScaleTypeChangeListener(PhotoViewAttacher.OnScaleTypeChangeListener listener) {
        attacher.setScaleTypeChangeListener(listener);
    }
}
