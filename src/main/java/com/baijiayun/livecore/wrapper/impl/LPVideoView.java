/*
 * Hosts a video rendering view and an optional corner watermark image inside a black FrameLayout.
 * setHolderView puts the video view at child index 0, filling the layout and carrying the
 * remembered SurfaceView z-order flag, and setZOrderMediaOverlay re-applies that flag in place. A
 * watermark URL from setWaterMark, or a size change with no load started, starts a Glide bitmap
 * load into a WaterMarkTarget, whose callback adds the image view on top and lays it out.
 * setWaterMarkParams sizes and places that image from the view size, the last known video size and
 * the aspect mode, and resizeWaterMark and later size changes re-run it.
 */
package com.baijiayun.livecore.wrapper.impl;

import androidx.core.view.ViewCompat;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baijiayun.bjyutils.kt.UtilsKt;
import com.baijiayun.bjyutils.screen.DisplayUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livecore.ViewUtils;
import com.baijiayun.livecore.models.launch.LPEnterRoomNative;

import java.lang.ref.WeakReference;


public class LPVideoView extends FrameLayout {

    /**
     * Shared by setHolderView and setZOrderMediaOverlay so the holder always fills the layout,
     * centered; built in init.
     */
    private FrameLayout.LayoutParams layoutParams;
    /**
     * Remembered even when no holder is attached, so setHolderView can apply it to the next
     * holder's SurfaceView.
     */
    private boolean zOrderMediaOverlay;


    public View holderView;

    /**
     * Only read by setWaterMarkParams, where Fill makes the watermark ignore the video size and
     * measure from the whole view.
     */
    private LPConstants.LPAspectRatio aspectRatio = LPConstants.LPAspectRatio.Fit;

    public Bitmap waterMark;
    private String waterMarkUrl;
    public ImageView ivWaterMark;
    public WaterMarkTarget target;
    /**
     * Corner selector for setWaterMarkParams: 1 top-left, 2 top-right, 3 bottom-right, 4
     * bottom-left; any other value skips the margin and gravity update.
     */
    private int waterMarkPosition = 1;
    /**
     * Last video size passed to resizeWaterMark with both values nonzero; zero means unknown, and
     * setWaterMarkParams then treats the video as filling the view.
     */
    private int videoWidth, videoHeight;

    /**
     * Only stored and returned by getPreferredViewType; nothing here reads it for rendering.
     */
    private LPConstants.LPVideoViewType viewType = LPConstants.LPVideoViewType.SURFACE_VIEW;


    /**
     * Glide target that receives the watermark bitmap; it holds the view weakly so a pending load
     * does not keep the view reachable.
     */
    public static class WaterMarkTarget extends SimpleTarget<Bitmap> {

        public WeakReference<LPVideoView> viewRef;

        public WaterMarkTarget(LPVideoView lpVideoView) {
            viewRef = new WeakReference<>(lpVideoView);
        }

        @Override
        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
            LPVideoView lpVideoView = viewRef.get();
            // The view may have been collected before the load finished; the bitmap is then
            // dropped.
            if (lpVideoView == null) {
                return;
            }

            lpVideoView.waterMark = resource;
            // The image and child changes are queued with post so they run on the view's message
            // queue rather than inside the Glide callback.
            lpVideoView.post(() -> {
                lpVideoView.ivWaterMark.setImageBitmap(lpVideoView.waterMark);
                lpVideoView.ivWaterMark.setScaleType(ImageView.ScaleType.FIT_START);
                // A repeated load reuses the same image view, and addView throws if a child still
                // has a parent, so it is detached first.
                if (lpVideoView.ivWaterMark.getParent() instanceof ViewGroup) {
                    ((ViewGroup) lpVideoView.ivWaterMark.getParent()).removeView(lpVideoView.ivWaterMark);
                }
                // Arguments go height first, matching setWaterMarkParams.
                lpVideoView.setWaterMarkParams(lpVideoView.getMeasuredHeight(), lpVideoView.getMeasuredWidth());
                lpVideoView.addView(lpVideoView.ivWaterMark);
            });
        }
    }


    public LPVideoView(@NonNull Context context) {
        this(context, null);
    }

    public LPVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LPVideoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public LPVideoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        setBackgroundColor(Color.BLACK);
        layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
    }

    /**
     * Static, so the size conversion below runs once per process for all instances.
     */
    private static boolean sizeHasBeenInit;

    /**
     * Replaces each static size with UtilsKt.getDp of its starting value; the flag matters because
     * a second pass would feed already-converted numbers back in.
     */
    private static void initSize() {
        if (!sizeHasBeenInit) {
            FILL_TYPE_WATER_MARK_MAX_HEIGHT = UtilsKt.getDp(FILL_TYPE_WATER_MARK_MAX_HEIGHT);
            FILL_TYPE_WATER_MARK_MIN_HEIGHT = UtilsKt.getDp(FILL_TYPE_WATER_MARK_MIN_HEIGHT);
            FILL_TYPE_WATER_MARK_MAX_MARGIN = UtilsKt.getDp(FILL_TYPE_WATER_MARK_MAX_MARGIN);
            FILL_TYPE_WATER_MARK_MIN_MARGIN = UtilsKt.getDp(FILL_TYPE_WATER_MARK_MIN_MARGIN);
            sizeHasBeenInit = true;
        }
    }

    /**
     * Start as dp values and hold the converted values after initSize; setWaterMarkParams calls
     * initSize before reading them.
     */
    private static int FILL_TYPE_WATER_MARK_MAX_HEIGHT = 56;
    private static int FILL_TYPE_WATER_MARK_MIN_HEIGHT = 12;
    private static int FILL_TYPE_WATER_MARK_MAX_MARGIN = 12;
    private static int FILL_TYPE_WATER_MARK_MIN_MARGIN = 4;

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Nothing to load or lay out without a watermark URL.
        if (TextUtils.isEmpty(waterMarkUrl)) {
            return;
        }
        // If no load has been started for the stored URL, it begins here with the image hidden
        // until setWaterMarkVisibility shows it; the target's callback does the layout, so no
        // resize runs yet.
        if (target == null && !TextUtils.isEmpty(waterMarkUrl)) {
            target = new WaterMarkTarget(this);
            ivWaterMark = new ImageView(getContext());
            ivWaterMark.setVisibility(INVISIBLE);
            // When the context is rejected no load starts, but the target stays set, so later size
            // changes take the resize path, which stops at the missing bitmap.
            if (DisplayUtils.isValidContextForGlide(getContext())) {
                Glide.with(getContext())
                        .asBitmap()
                        .load(waterMarkUrl)
                        .into(target);
            }
            return;
        } else {
            // Later size changes re-run the layout with the stored video size and the new w and h,
            // posted so it runs after the size change completes.
            post(() -> resizeWaterMark(videoHeight, videoWidth, h, w));
        }
    }

    /**
     * Uses the current measured size as the container size.
     */
    public void resizeWaterMark(int videoHeight, int videoWidth) {
        resizeWaterMark(videoHeight, videoWidth, getMeasuredHeight(), getMeasuredWidth());
    }

    public void resizeWaterMark(int videoHeight, int videoWidth, int mHeight, int mWidth) {
        // No watermark image view exists before a load has started.
        if (ivWaterMark == null) return;
        // A zero in either dimension keeps the stored video size, so callers can pass zeros just
        // to re-layout.
        if (videoHeight != 0 && videoWidth != 0) {
            this.videoHeight = videoHeight;
            this.videoWidth = videoWidth;
        }
        // The bitmap arrives asynchronously; until then only the video size is recorded, and
        // onResourceReady does the layout later.
        if (waterMark == null) return;
        setWaterMarkParams(mHeight, mWidth);

    }

    /**
     * The new view and the old holder are both passed to removeViewFromParent first; index 0 keeps
     * the holder below the watermark image, which addView appends at the end.
     */
    public void setHolderView(View surfaceView) {
        UtilsKt.removeViewFromParent(surfaceView);
        UtilsKt.removeViewFromParent(holderView);
        this.holderView = surfaceView;
        // The stored z-order flag is applied before adding, so a holder set after
        // setZOrderMediaOverlay still gets it.
        if (ViewUtils.hasSurfaceView(surfaceView)) {
            ViewUtils.findSurfaceView(holderView).setZOrderMediaOverlay(zOrderMediaOverlay);
        }
        addView(holderView, 0, layoutParams);
    }

    public void setWaterMark(LPEnterRoomNative.LPWaterMark waterMark) {
        // A null watermark clears the URL and target and hides the image, so onSizeChanged stops
        // at the URL check and a later non-null call starts a fresh load.
        if (waterMark == null) {
            waterMarkUrl = null;
            target = null;
            if (ivWaterMark != null)
                ivWaterMark.setVisibility(INVISIBLE);
            return;
        }
        // With a load already started, only position and URL are stored here; the new position
        // takes effect at the next setWaterMarkParams call.
        waterMarkPosition = waterMark.pos;
        waterMarkUrl = waterMark.url;
        if (target == null && !TextUtils.isEmpty(waterMark.url)) {
            target = new WaterMarkTarget(this);
            ivWaterMark = new ImageView(getContext());
            ivWaterMark.setVisibility(VISIBLE);
            if (DisplayUtils.isValidContextForGlide(getContext())) {
                Glide.with(getContext())
                        .asBitmap()
                        .load(waterMarkUrl)
                        .into(target);
            }

        }
    }

    /**
     * Sizes the watermark as full width by about one sixth of the visible video height, with
     * margins of about one twenty-fourth, all clamped to the static limits. moveY carries the
     * black-bar offset: negative for bars above and below, positive for bars at the sides.
     */
    public void setWaterMarkParams(float height, float width) {
        initSize();

        int wMargin;
        int hMargin;
        int wSize;
        int hSize = (int) (height / 6);
        int moveY = 0;

        if (videoWidth != 0 && videoHeight != 0 && aspectRatio != LPConstants.LPAspectRatio.Fill) {
            float aspect = (float) videoWidth / videoHeight;
            // Example, 1000x1000 view and 1600x900 video: aspect 1.78 > 1, shown video height
            // 562.5, hSize 93, moveY -218, wMargin 41, hMargin 23; at density 1 these clamp to 56,
            // 12 and 12, so top-left gets leftMargin 12 and topMargin 230, inside the picture.
            if (aspect > width / height) {
                hSize = (int) (width / videoWidth * videoHeight / 6);
            }
            if (aspect > width / height) {
                moveY = (int) -Math.abs((height - videoHeight * width / videoWidth) / 2);
                wMargin = (int) (width / 24);
                hMargin = (int) (width / videoWidth * videoHeight / 24);
            } else {
                // Video narrower than the view: bars sit at the sides, so moveY is positive and
                // the side margin scales from the shown video width.
                moveY = (int) Math.abs((width - videoWidth * height / videoHeight) / 2);
                hMargin = (int) (height / 24);
                wMargin = (int) (height / videoHeight * videoWidth / 24);
            }
        } else {
            // Fill, or an unknown video size, measures both margins from the whole view.
            wMargin = (int) (width / 24);
            hMargin = (int) (height / 24);
        }
        wMargin = Math.min(FILL_TYPE_WATER_MARK_MAX_MARGIN, Math.max(FILL_TYPE_WATER_MARK_MIN_MARGIN, wMargin));
        hMargin = Math.min(FILL_TYPE_WATER_MARK_MAX_MARGIN, Math.max(FILL_TYPE_WATER_MARK_MIN_MARGIN, hMargin));
        // The image view spans the whole width; the FIT_START or FIT_END scale type then pushes
        // the bitmap to the chosen side.
        wSize = (int) width;
        hSize = Math.min(FILL_TYPE_WATER_MARK_MAX_HEIGHT, Math.max(FILL_TYPE_WATER_MARK_MIN_HEIGHT, hSize));

        // Reuses existing params when the image view already has them, as after onResourceReady
        // added it.
        FrameLayout.LayoutParams waterMarkParams = (FrameLayout.LayoutParams) ivWaterMark.getLayoutParams();
        if (waterMarkParams == null) {
            waterMarkParams = new FrameLayout.LayoutParams(wSize, hSize);
        } else {
            waterMarkParams.width = wSize;
            waterMarkParams.height = hSize;
        }
        // Horizontal margins add only a positive moveY and vertical margins subtract only a
        // negative one, so each bar offset lands on its own axis.
        switch (waterMarkPosition) {
            case 1://左上
                waterMarkParams.leftMargin = wMargin + Math.max(moveY, 0);
                waterMarkParams.topMargin = hMargin - Math.min(moveY, 0);
                waterMarkParams.rightMargin = 0;
                waterMarkParams.bottomMargin = 0;
                waterMarkParams.gravity = Gravity.START | Gravity.TOP;
                ivWaterMark.setScaleType(ImageView.ScaleType.FIT_START);
                break;
            case 2://右上
                waterMarkParams.leftMargin = 0;
                waterMarkParams.topMargin = hMargin - Math.min(moveY, 0);
                waterMarkParams.rightMargin = wMargin + Math.max(moveY, 0);
                waterMarkParams.bottomMargin = 0;
                waterMarkParams.gravity = Gravity.END | Gravity.TOP;
                ivWaterMark.setScaleType(ImageView.ScaleType.FIT_END);
                break;
            case 3://右下
                waterMarkParams.leftMargin = 0;
                waterMarkParams.topMargin = 0;
                waterMarkParams.rightMargin = wMargin + Math.max(moveY, 0);
                waterMarkParams.bottomMargin = hMargin - Math.min(moveY, 0);
                waterMarkParams.gravity = Gravity.END | Gravity.BOTTOM;
                ivWaterMark.setScaleType(ImageView.ScaleType.FIT_END);
                break;
            case 4://左下
                waterMarkParams.leftMargin = wMargin + Math.max(moveY, 0);
                waterMarkParams.topMargin = 0;
                waterMarkParams.rightMargin = 0;
                waterMarkParams.bottomMargin = hMargin - Math.min(moveY, 0);
                waterMarkParams.gravity = Gravity.START | Gravity.BOTTOM;
                ivWaterMark.setScaleType(ImageView.ScaleType.FIT_START);
                break;
        }
        ivWaterMark.setLayoutParams(waterMarkParams);

    }

    /**
     * Does nothing before a watermark load has created the image view.
     */
    public void setWaterMarkVisibility(int visibility) {
        if (ivWaterMark != null)
            ivWaterMark.setVisibility(visibility);
    }

    public View getHolderView() {
        return holderView;
    }

    public LPConstants.LPAspectRatio getAspectRatio() {
        return aspectRatio;
    }

    public LPConstants.LPVideoViewType getPreferredViewType() {
        return viewType;
    }

    /**
     * Takes effect at the next watermark layout; it does not re-run it.
     */
    public void setAspectRatio(LPConstants.LPAspectRatio aspectRatio) {
        this.aspectRatio = aspectRatio;
    }

    public void setViewType(LPConstants.LPVideoViewType viewType) {
        this.viewType = viewType;
    }

    /**
     * Stores the flag for later holders; if the holder is not a child here, nothing else changes.
     */
    public void setZOrderMediaOverlay(boolean zOrderMediaOverlay) {
        this.zOrderMediaOverlay = zOrderMediaOverlay;
        int position = indexOfChild(holderView);
        if (position == -1) {
            return;
        }
        if (zOrderMediaOverlay) {
            // The holder is removed and re-added at the same index with the shared params, so its
            // place among the children is kept while its SurfaceView's z-order is changed.
            removeView(holderView);
            SurfaceView surfaceView;
            if ((surfaceView = ViewUtils.findSurfaceView(holderView)) != null) {
                surfaceView.setZOrderMediaOverlay(true);
            }
        } else {
            removeView(holderView);
            SurfaceView surfaceView;
            if ((surfaceView = ViewUtils.findSurfaceView(holderView)) != null) {
                surfaceView.setZOrderMediaOverlay(false);
            }
        }
        if (holderView != null && ViewCompat.isAttachedToWindow(holderView)) {
            holderView.invalidate();
        }
        addView(holderView, position, layoutParams);
    }
}
