/*
 * Keeps three matrices for an ImageView set to MATRIX. The base matrix places the picture for the
 * scale type, the supp matrix holds the user's zoom and offset, and the draw matrix is their
 * product, which is handed to the view. onTouch feeds each event to a ScaleGestureDetector and a
 * GestureDetector, whose callbacks change the supp matrix. Each change ends in
 * checkAndDisplayMatrix, which pulls the picture back inside the view and applies the draw matrix.
 * update recomputes the base and clears the zoom when the picture, size, scale type or zoomability
 * changes; scales here are therefore relative to the base placement.
 */
package com.baijiayun.livebase.widgets.view.photoview;

import android.animation.ValueAnimator;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;
import android.widget.OverScroller;

/**
 * Zoom and pan of an ImageView's picture by gestures: pinch to scale between the minimum and
 * maximum scale, drag and fling to move the zoomed picture (kept inside the view), double tap to
 * switch between the minimum and the medium scale, single tap reported as a view tap, long press
 * as the view's long click. While
 * shapes take the touches (setShapeTouchable) one-finger drags do not move the picture. For an
 * animated document at the minimum scale with flipping on, horizontal swipes go to the
 * OnAnimTouchListener instead.
 */
public class PhotoViewAttacher implements View.OnLayoutChangeListener {

    /**
     * Told when a fling has come to rest, with the picture's left and top then.
     */
    public interface FlingFinishListener {
        /**
         * left and top are those of the display rect, in view coordinates, or 0 when there is no
         * picture.
         */
        void onFlingFinished(float left, float top);
    }

    /**
     * Told when the scale type, and so the picture's base placement, has changed.
     */
    public interface OnScaleTypeChangeListener {
        void onScaleTypeChanged();
    }

    /**
     * Told when the zoom and position were set from outside (setScaleAndTranslate).
     */
    public interface OnScaleAndTranslateListener {
        void onScaleAndTranslate(float scale, float focusX, float focusY);
    }

    /**
     * Milliseconds for an animated setScale.
     */
    private static final long ZOOM_DURATION = 200;
    /**
     * Relative to the base placement: 1 is the scale type's own fit, and 3 is three times that.
     */
    private static final float DEFAULT_MIN_SCALE = 1f;
    private static final float DEFAULT_MID_SCALE = 2f;
    private static final float DEFAULT_MAX_SCALE = 3f;

    private final ImageView imageView;
    /**
     * The placement of the picture for the scale type only; rebuilt by updateBaseMatrix.
     */
    private final Matrix baseMatrix = new Matrix();
    /**
     * The user's zoom and offset on top of baseMatrix; reset by update.
     */
    private final Matrix suppMatrix = new Matrix();
    /**
     * Holds baseMatrix followed by suppMatrix, recomputed in place on each getDrawMatrix call and
     * handed to the view through setImageMatrix.
     */
    private final Matrix drawMatrix = new Matrix();
    /**
     * Overwritten by every getDisplayRect(Matrix) call; the public getDisplayRect returns a copy
     * of it.
     */
    private final RectF displayRect = new RectF();
    /**
     * Scratch buffer for getScale.
     */
    private final float[] matrixValues = new float[9];
    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleDetector;
    private final OverScroller scroller;

    private float minScale = DEFAULT_MIN_SCALE;
    private float midScale = DEFAULT_MID_SCALE;
    private float maxScale = DEFAULT_MAX_SCALE;
    private ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_CENTER;
    private boolean zoomable = true;
    private boolean doubleTapScaleEnable = true;
    /**
     * While true, one-finger drags and flings do not move the picture; pinch zoom still works.
     */
    private boolean shapeTouchable;
    private boolean flipEnable;
    private boolean animPPT;

    /**
     * Set by onScroll and cleared on down, up and cancel; it decides whether a drag end is
     * reported.
     */
    private boolean dragging;
    /**
     * Where the first finger of the current gesture went down. It is the base for the swipe offset
     * and the point reported at drag end.
     */
    private float downX;
    private float downY;
    /**
     * The scroller's last position, so that each fling frame moves the picture only by the
     * difference.
     */
    private int flingLastX;
    private int flingLastY;

    private OnViewTapListener onViewTapListener;
    private OnScaleChangedListener onScaleChangedListener;
    private OnScaleEndListener onScaleEndListener;
    private OnViewDragListener onViewDragListener;
    private OnViewDragEndListener onViewDragEndListener;
    private FlingFinishListener flingFinishListener;
    private OnAnimTouchListener onAnimTouchListener;
    private OnScaleTypeChangeListener scaleTypeChangeListener;
    private OnScaleAndTranslateListener onScaleAndTranslateListener;
    private GestureDetector.OnDoubleTapListener onDoubleTapListener;

    public PhotoViewAttacher(ImageView imageView) {
        this.imageView = imageView;
        // setImageMatrix decides the drawing only in MATRIX mode. The layout listener re-places
        // the picture when the bounds change.
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        imageView.addOnLayoutChangeListener(this);
        scroller = new OverScroller(imageView.getContext());
        scaleDetector = new ScaleGestureDetector(imageView.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                // A NaN or infinite factor would corrupt the matrix, so it is refused. Returning
                // false lets the detector keep accumulating the factor.
                if (!zoomable || Float.isNaN(factor) || Float.isInfinite(factor)) {
                    return false;
                }
                float scale = getScale();
                // Zooms only if there is room in the pinch's direction: at the maximum only
                // shrinking passes, and at the minimum only growing passes.
                if ((scale < maxScale || factor < 1f) && (scale > minScale || factor > 1f)) {
                    // The result is clamped. For example, at scale 2.5 with a factor of 1.5 the
                    // target is min(3, 3.75) = 3, so the factor actually used becomes 3 / 2.5 =
                    // 1.2.
                    float target = Math.max(minScale, Math.min(maxScale, scale * factor));
                    factor = target / scale;
                    // Scaling around the focus keeps the point between the fingers in place.
                    suppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                    checkAndDisplayMatrix();
                    if (onScaleChangedListener != null) {
                        onScaleChangedListener.onScaleChange(factor, detector.getFocusX(), detector.getFocusY());
                    }
                }
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
                // Reported whenever zoom is on, even if this pinch did not change the scale.
                if (zoomable && onScaleEndListener != null) {
                    onScaleEndListener.onScaleEnd(getScale(), detector.getFocusX(), detector.getFocusY());
                }
            }
        });
        gestureDetector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // One-finger scrolls do not move the picture during a pinch, while shapes take the
                // touches, or while swipes go to flipping.
                if (scaleDetector.isInProgress() || shapeTouchable || isAnimSwipe()) {
                    return false;
                }
                dragging = true;
                // distanceX is the old position minus the new one, so negating it moves the
                // picture with the finger. checkAndDisplayMatrix then undoes any part that would
                // open a gap at an edge.
                suppMatrix.postTranslate(-distanceX, -distanceY);
                checkAndDisplayMatrix();
                if (onViewDragListener != null) {
                    // The listener gets the requested movement, before any clamping.
                    onViewDragListener.onDrag(-distanceX, -distanceY);
                }
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Flings run only when the picture is zoomed above the minimum.
                if (shapeTouchable || isAnimSwipe() || getScale() <= minScale) {
                    return false;
                }
                fling((int) velocityX, (int) velocityY);
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (onDoubleTapListener != null && onDoubleTapListener.onSingleTapConfirmed(e)) {
                    return true;
                }
                if (onViewTapListener != null) {
                    onViewTapListener.onViewTap(PhotoViewAttacher.this.imageView, e.getX(), e.getY());
                }
                // The tap is consumed even when no listener is set.
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                // Routes the long press to the view's OnLongClickListener, which is where the chat
                // picture viewer gets its save action.
                PhotoViewAttacher.this.imageView.performLongClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (onDoubleTapListener != null && onDoubleTapListener.onDoubleTap(e)) {
                    return true;
                }
                if (!zoomable || !doubleTapScaleEnable) {
                    return false;
                }
                // Below the medium scale the picture goes to medium, otherwise back to the
                // minimum: at 1 it goes to 2, and at 2 or 3 it goes back to 1.
                float target = getScale() < midScale ? midScale : minScale;
                // Clamps the scale and applies it at once, without animation.
                setScale(target, e.getX(), e.getY());
                if (onScaleEndListener != null) {
                    onScaleEndListener.onScaleEnd(getScale(), e.getX(), e.getY());
                }
                return true;
            }
        });
    }

    /**
     * Swipes go to the anim listener only when all of these hold: an animated document, flipping
     * on, a listener set, and no zoom beyond the minimum.
     */
    private boolean isAnimSwipe() {
        return animPPT && flipEnable && onAnimTouchListener != null && getScale() <= minScale;
    }

    /**
     * Handles one touch event of the view; true when it was used.
     */
    public boolean onTouch(MotionEvent event) {
        // Without a picture no event is used, so PhotoView falls back to normal touch handling and
        // the detectors see nothing.
        if (imageView.getDrawable() == null) {
            return false;
        }
        // Both detectors see every event, the scale detector first, so that onScroll can test
        // isInProgress.
        boolean handled = scaleDetector.onTouchEvent(event);
        handled |= gestureDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch stops a running fling, and its frame loop ends at the next
                // isFinished check.
                scroller.forceFinished(true);
                dragging = false;
                downX = event.getX();
                downY = event.getY();
                // When the picture is zoomed, parents such as a ViewPager are asked not to take
                // the gesture, so a drag pans the picture instead of changing page. At the minimum
                // scale the pager can still swipe.
                if (getScale() > minScale && imageView.getParent() != null) {
                    imageView.getParent().requestDisallowInterceptTouchEvent(true);
                }
                // The down event is always claimed, so that the view keeps getting the rest of the
                // gesture.
                handled = true;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only one-finger moves count as a swipe; moves during a pinch are not reported.
                if (isAnimSwipe() && event.getPointerCount() == 1) {
                    onAnimTouchListener.onTouchMove(event.getX() - downX);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (isAnimSwipe()) {
                    // offX is the horizontal distance from the down point: down at 300 and up at
                    // 180 gives -120.
                    onAnimTouchListener.onTouchEnd(event.getX() - downX);
                }
                // A drag end is reported only if onScroll actually moved the picture during this
                // gesture.
                if (dragging && onViewDragEndListener != null) {
                    onViewDragEndListener.onDragEnd(downX, downY);
                }
                dragging = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                if (isAnimSwipe()) {
                    onAnimTouchListener.onTouchCancel();
                }
                dragging = false;
                break;
            default:
                break;
        }
        return handled;
    }

    private void fling(int velocityX, int velocityY) {
        RectF rect = getDisplayRect();
        if (rect == null) {
            return;
        }
        // The content area inside the padding.
        int viewWidth = imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
        int viewHeight = imageView.getHeight() - imageView.getPaddingTop() - imageView.getPaddingBottom();
        // The scroller works in scroll offsets, which grow as the picture moves left; hence left
        // and top are negated.
        int startX = Math.round(-rect.left);
        int startY = Math.round(-rect.top);
        // The scroll range is how far the picture overhangs the view. A picture 1500 pixels wide
        // in a 1000-pixel view gives 0 to 500, and a narrower picture gives 0.
        int maxX = Math.max(0, Math.round(rect.width() - viewWidth));
        int maxY = Math.max(0, Math.round(rect.height() - viewHeight));
        flingLastX = startX;
        flingLastY = startY;
        // Velocities are negated to match the offsets: a finger flung to the right scrolls towards
        // smaller offsets.
        scroller.fling(startX, startY, -velocityX, -velocityY, 0, maxX, 0, maxY);
        imageView.postOnAnimation(new Runnable() {
            @Override
            public void run() {
                // Stopped from outside, for example by a new ACTION_DOWN; the loop then ends
                // without reporting the fling end.
                if (scroller.isFinished()) {
                    return;
                }
                if (scroller.computeScrollOffset()) {
                    int x = scroller.getCurrX();
                    int y = scroller.getCurrY();
                    // Offsets grow as the picture moves left, so the picture moves by the last
                    // offset minus the current one.
                    suppMatrix.postTranslate(flingLastX - x, flingLastY - y);
                    checkAndDisplayMatrix();
                    flingLastX = x;
                    flingLastY = y;
                    // Schedules the next frame while the scroller is still running.
                    imageView.postOnAnimation(this);
                }
                // Reported in the frame where the scroller reaches its end. The frame posted after
                // it returns at the first check, so the report comes once.
                if (scroller.isFinished() && flingFinishListener != null) {
                    RectF end = getDisplayRect();
                    flingFinishListener.onFlingFinished(end == null ? 0 : end.left, end == null ? 0 : end.top);
                }
            }
        });
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Only a change of bounds resets the zoom; a relayout to the same bounds keeps it.
        if (left != oldLeft || top != oldTop || right != oldRight || bottom != oldBottom) {
            update();
        }
    }

    /**
     * Places the picture anew for its scale type, zoom reset; called when the picture or the
     * view's size changes.
     */
    public void update() {
        updateBaseMatrix(imageView.getDrawable());
        // Drops any zoom and pan, so a new picture or a new size starts unzoomed.
        suppMatrix.reset();
        checkAndDisplayMatrix();
    }

    private void updateBaseMatrix(Drawable drawable) {
        baseMatrix.reset();
        if (drawable == null) {
            return;
        }
        float viewWidth = imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
        float viewHeight = imageView.getHeight() - imageView.getPaddingTop() - imageView.getPaddingBottom();
        int drawableWidth = drawable.getIntrinsicWidth();
        int drawableHeight = drawable.getIntrinsicHeight();
        // Until the view is laid out, or for a picture without an intrinsic size, baseMatrix stays
        // the identity.
        if (viewWidth <= 0 || viewHeight <= 0 || drawableWidth <= 0 || drawableHeight <= 0) {
            return;
        }
        float widthScale = viewWidth / drawableWidth;
        float heightScale = viewHeight / drawableHeight;
        switch (scaleType) {
            case CENTER:
                // CENTER keeps the picture's own size and only centres it.
                baseMatrix.postTranslate((viewWidth - drawableWidth) / 2f, (viewHeight - drawableHeight) / 2f);
                break;
            case CENTER_CROP: {
                // Fills the view and crops the overhang. A 400 x 200 picture in a 300 x 300 view
                // gets max(0.75, 1.5) = 1.5, becoming 600 x 300, and is moved by -150
                // horizontally.
                float scale = Math.max(widthScale, heightScale);
                baseMatrix.postScale(scale, scale);
                baseMatrix.postTranslate((viewWidth - drawableWidth * scale) / 2f, (viewHeight - drawableHeight * scale) / 2f);
                break;
            }
            case CENTER_INSIDE: {
                // Like FIT_CENTER but never enlarges: a 100 x 100 picture in a 300 x 300 view
                // stays at scale 1.
                float scale = Math.min(1f, Math.min(widthScale, heightScale));
                baseMatrix.postScale(scale, scale);
                baseMatrix.postTranslate((viewWidth - drawableWidth * scale) / 2f, (viewHeight - drawableHeight * scale) / 2f);
                break;
            }
            case FIT_XY:
                baseMatrix.setRectToRect(new RectF(0, 0, drawableWidth, drawableHeight), new RectF(0, 0, viewWidth, viewHeight), Matrix.ScaleToFit.FILL);
                break;
            case FIT_START:
                baseMatrix.setRectToRect(new RectF(0, 0, drawableWidth, drawableHeight), new RectF(0, 0, viewWidth, viewHeight), Matrix.ScaleToFit.START);
                break;
            case FIT_END:
                baseMatrix.setRectToRect(new RectF(0, 0, drawableWidth, drawableHeight), new RectF(0, 0, viewWidth, viewHeight), Matrix.ScaleToFit.END);
                break;
            default:
                // FIT_CENTER, the default: the whole picture is shown, its aspect ratio kept, and
                // it is centred.
                baseMatrix.setRectToRect(new RectF(0, 0, drawableWidth, drawableHeight), new RectF(0, 0, viewWidth, viewHeight), Matrix.ScaleToFit.CENTER);
                break;
        }
    }

    /**
     * Keeps the picture inside the view (centred on an axis where it is smaller) and shows it.
     */
    private void checkAndDisplayMatrix() {
        // The picture is measured with the combined matrix, but the correction goes into
        // suppMatrix so that later gestures start from it.
        RectF rect = getDisplayRect(getDrawMatrix());
        if (rect != null) {
            int viewWidth = imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
            int viewHeight = imageView.getHeight() - imageView.getPaddingTop() - imageView.getPaddingBottom();
            float dx = 0;
            float dy = 0;
            // A picture no wider than the view is centred. For example, a width of 600 in a
            // 1000-wide view with left at 100 gives dx = 200 - 100 = 100.
            if (rect.width() <= viewWidth) {
                dx = (viewWidth - rect.width()) / 2f - rect.left;
            } else if (rect.left > 0) {
                dx = -rect.left;
            } else if (rect.right < viewWidth) {
                dx = viewWidth - rect.right;
            }
            if (rect.height() <= viewHeight) {
                dy = (viewHeight - rect.height()) / 2f - rect.top;
            } else if (rect.top > 0) {
                dy = -rect.top;
            } else if (rect.bottom < viewHeight) {
                dy = viewHeight - rect.bottom;
            }
            suppMatrix.postTranslate(dx, dy);
        }
        // The draw matrix is recomputed so that it includes the correction just added.
        imageView.setImageMatrix(getDrawMatrix());
    }

    private Matrix getDrawMatrix() {
        // Base first, then supp, so the user's zoom and pan act in view coordinates.
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        return drawMatrix;
    }

    private RectF getDisplayRect(Matrix matrix) {
        Drawable drawable = imageView.getDrawable();
        if (drawable == null) {
            return null;
        }
        // The intrinsic bounds mapped through the matrix give where the picture is drawn.
        displayRect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        matrix.mapRect(displayRect);
        return displayRect;
    }

    /**
     * Where the picture is drawn now, in view coordinates; null without a picture.
     */
    public RectF getDisplayRect() {
        RectF rect = getDisplayRect(getDrawMatrix());
        return rect == null ? null : new RectF(rect);
    }

    /**
     * The zoom on top of the base placement (1 = not zoomed).
     */
    public float getScale() {
        suppMatrix.getValues(matrixValues);
        // The length of the first column of suppMatrix. baseMatrix is left out, so the scale
        // type's own fit counts as 1.
        return (float) Math.sqrt(matrixValues[Matrix.MSCALE_X] * matrixValues[Matrix.MSCALE_X]
                + matrixValues[Matrix.MSKEW_Y] * matrixValues[Matrix.MSKEW_Y]);
    }

    public void setScale(float scale) {
        // Focus at the view's centre, with padding not taken into account.
        setScale(scale, imageView.getWidth() / 2f, imageView.getHeight() / 2f);
    }

    /**
     * Zooms to the scale (kept between the minimum and maximum) around the focus.
     */
    public void setScale(float scale, float focusX, float focusY) {
        float target = Math.max(minScale, Math.min(maxScale, scale));
        // The factor is relative to the current scale: going from 1.5 to 3 gives a factor of 2.
        float factor = target / getScale();
        suppMatrix.postScale(factor, factor, focusX, focusY);
        checkAndDisplayMatrix();
    }

    /**
     * Puts the picture at the given zoom (around the focus) moved by the given offset from its
     * base placement, e.g. to show what another user's view shows; then kept inside the view.
     */
    public void setScaleAndTranslate(float scale, float focusX, float focusY, float translateX, float translateY) {
        // Starts from no zoom, so the scale is absolute on top of the base placement, and it is
        // not clamped to the minimum and maximum here.
        suppMatrix.reset();
        suppMatrix.postScale(scale, scale, focusX, focusY);
        suppMatrix.postTranslate(translateX, translateY);
        checkAndDisplayMatrix();
        if (onScaleAndTranslateListener != null) {
            // Reports the scale read back from the matrix.
            onScaleAndTranslateListener.onScaleAndTranslate(getScale(), focusX, focusY);
        }
    }

    /**
     * Zooms to the scale around the focus, at once or animated; a scale outside the minimum and
     * maximum is refused with IllegalArgumentException.
     */
    public void setScale(float scale, float focusX, float focusY, boolean animate) {
        // Checked before the animate choice, so the non-animated path throws as well.
        if (scale < minScale || scale > maxScale) {
            throw new IllegalArgumentException("Scale must be within the range of minScale and maxScale");
        }
        if (!animate) {
            setScale(scale, focusX, focusY);
            return;
        }
        // Each frame calls setScale(float, float, float) with the animated value. Because that
        // method works out the factor against the current scale, the frames add up to the target.
        ValueAnimator animator = ValueAnimator.ofFloat(getScale(), scale);
        animator.setDuration(ZOOM_DURATION);
        animator.addUpdateListener(animation -> setScale((float) animation.getAnimatedValue(), focusX, focusY));
        animator.start();
    }

    public ImageView.ScaleType getScaleType() {
        return scaleType;
    }

    public void setScaleType(ImageView.ScaleType scaleType) {
        // Null, MATRIX and the current type are ignored; only a real change resets the zoom and
        // notifies the listener.
        if (scaleType == null || scaleType == ImageView.ScaleType.MATRIX || scaleType == this.scaleType) {
            return;
        }
        this.scaleType = scaleType;
        update();
        if (scaleTypeChangeListener != null) {
            scaleTypeChangeListener.onScaleTypeChanged();
        }
    }

    public boolean isZoomable() {
        return zoomable;
    }

    /**
     * Turning zoom off puts the picture back at its base placement.
     */
    public void setZoomable(boolean zoomable) {
        this.zoomable = zoomable;
        // Turning zoom back on leaves the picture at its base placement.
        if (!zoomable) {
            update();
        }
    }

    public boolean isDoubleTapScaleEnable() {
        return doubleTapScaleEnable;
    }

    public void setDoubleTapScaleEnable(boolean doubleTapScaleEnable) {
        this.doubleTapScaleEnable = doubleTapScaleEnable;
    }

    public void setShapeTouchable(boolean shapeTouchable) {
        this.shapeTouchable = shapeTouchable;
    }

    public void setFlipEnable(boolean flipEnable) {
        this.flipEnable = flipEnable;
    }

    public void setAnimPPT(boolean animPPT) {
        this.animPPT = animPPT;
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        this.onViewTapListener = listener;
    }

    public void setOnScaleChangeListener(OnScaleChangedListener listener) {
        this.onScaleChangedListener = listener;
    }

    public void setOnScaleEndListener(OnScaleEndListener listener) {
        this.onScaleEndListener = listener;
    }

    public void setOnViewDragListener(OnViewDragListener listener) {
        this.onViewDragListener = listener;
    }

    public void setOnViewDragEndListener(OnViewDragEndListener listener) {
        this.onViewDragEndListener = listener;
    }

    public void setFlingFinishListener(FlingFinishListener listener) {
        this.flingFinishListener = listener;
    }

    public void setOnAnimTouchListener(OnAnimTouchListener listener) {
        this.onAnimTouchListener = listener;
    }

    public void setOnScaleAndTranslateListener(OnScaleAndTranslateListener listener) {
        this.onScaleAndTranslateListener = listener;
    }

    public void setScaleTypeChangeListener(OnScaleTypeChangeListener listener) {
        this.scaleTypeChangeListener = listener;
    }

    /**
     * A listener that gets taps and double taps first; when it uses one, the default handling
     * (view tap, double-tap zoom) is skipped.
     */
    public void setOnDoubleTapListener(GestureDetector.OnDoubleTapListener listener) {
        this.onDoubleTapListener = listener;
    }
}
