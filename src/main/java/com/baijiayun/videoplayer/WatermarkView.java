/*
 * Shows a watermark bitmap in one corner of a video area. Callers set the view size, size limits,
 * aspect ratio and watermark, then call loadWatermark. loadWatermark measures the content area
 * inside the view through AspectRatioMeasurer. On first use it fetches the bitmap with Glide and
 * lays out when the bitmap arrives; otherwise it lays out at once. setWaterMark and setViewSize
 * must come before loadWatermark, because layoutWatermark reads the watermark position and divides
 * the view size.
 */
package com.baijiayun.videoplayer;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.baijiayun.bjyutils.kt.UtilsKt;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.baijiayun.videoplayer.bean.VideoItem;
import com.baijiayun.videoplayer.render.AspectRatio;


public class WatermarkView extends AppCompatImageView {
    /**
     * Once loaded, this bitmap is reused by every later loadWatermark call, even if the watermark
     * URL changes.
     */
    public Bitmap bitmap;
    public FrameLayout.LayoutParams layoutParams;
    public VideoItem.WaterMark waterMark;

    public int viewWidth, viewHeight;
    /**
     * Content size from the aspect measurer. Zero means unknown, and layoutWatermark then falls
     * back to margins computed from the view size alone.
     */
    public int measuredWidth, measuredHeight;
    public AspectRatioMeasurer aspectHelper = new AspectRatioMeasurer();

    public WatermarkView(Context context) {
        super(context);
    }

    /**
     * Static helpers that let the anonymous Glide target store the bitmap and lay out the outer
     * view.
     */
    public static Bitmap setBitmap(WatermarkView view, Bitmap bitmap) {
        view.bitmap = bitmap;
        return bitmap;
    }

    public static void updateWatermark(WatermarkView view) {
        view.layoutWatermark();
    }

    public void setMaxSize(int maxW, int maxH) {
        aspectHelper.setMaxSize(maxW, maxH);
    }

    public void setMinSize(int maxW, int maxH) {
        aspectHelper.setMinSize(maxW, maxH);
    }

    public void setWaterMark(VideoItem.WaterMark waterMark) {
        this.waterMark = waterMark;
    }

    public void setAspectRatio(AspectRatio aspectRatio) {
        aspectHelper.setAspectRatio(aspectRatio);
    }

    public void setViewSize(int width, int height) {
        this.viewWidth = width;
        this.viewHeight = height;
    }

    public void loadWatermark() {
        // AT_MOST specs let the measurer return a content size no larger than the view while
        // applying the aspect ratio.
        aspectHelper.doMeasure(
                MeasureSpec.makeMeasureSpec(viewWidth, MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(viewHeight, MeasureSpec.AT_MOST)
        );
        measuredWidth = aspectHelper.getMeasuredWidth();
        measuredHeight = aspectHelper.getMeasuredHeight();

        if (bitmap == null) {
            SimpleTarget<Bitmap> target = new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                    WatermarkView.setBitmap(WatermarkView.this, bitmap);
                    WatermarkView.updateWatermark(WatermarkView.this);
                }
            };
            Glide.with(this).asBitmap().load(waterMark.url).into(target);
        } else {
            layoutWatermark();
        }
    }

    private void applyLayoutParams() {
        setLayoutParams(layoutParams);
    }

    // Size is capped at 1/20 of the view; margins are 1/32 of the view,
    // shifted into the measured content area when it is known.
    public final void layoutWatermark() {
        // Each axis is capped separately, so the aspect of the bitmap can change. For example, a
        // 200x80 bitmap in a 1920x1080 view gives min(200,96)=96 by min(80,54)=54.
        int width = Math.min(bitmap.getWidth(), viewWidth / 20);
        int height = Math.min(bitmap.getHeight(), viewHeight / 20);

        if (layoutParams == null) {
            layoutParams = new FrameLayout.LayoutParams(UtilsKt.getDp(width), UtilsKt.getDp(height));
        } else {
            layoutParams.width = UtilsKt.getDp(width);
            layoutParams.height = UtilsKt.getDp(height);
        }
        int marginEnd;
        int marginBottom;
        // Half the unused width or height is added so the margin is measured from the content
        // edge. For example, a 1920x1080 view with 1440x1080 content gives marginEnd 60+240=300
        // and marginBottom 33+0=33.
        if (measuredHeight > 0 && measuredWidth > 0) {
            marginEnd = viewWidth / 32 + (viewWidth - measuredWidth) / 2;
            marginBottom = viewHeight / 32 + (viewHeight - measuredHeight) / 2;
        } else {
            marginEnd = viewWidth / 32;
            marginBottom = viewHeight / 32;
        }
        // marginEnd is the horizontal margin and marginBottom the vertical one, placed on the
        // sides that match the corner. An unlisted position returns without showing the bitmap,
        // though the width and height of existing params were already changed.
        switch (waterMark.pos) {
            case LEFT_TOP:
                layoutParams.setMargins(marginEnd, marginBottom, 0, 0);
                layoutParams.gravity = Gravity.START | Gravity.TOP;
                break;
            case RIGHT_TOP:
                layoutParams.setMargins(0, marginBottom, marginEnd, 0);
                layoutParams.gravity = Gravity.END | Gravity.TOP;
                break;
            case RIGHT_BOTTOM:
                layoutParams.setMargins(0, 0, marginEnd, marginBottom);
                layoutParams.gravity = Gravity.END | Gravity.BOTTOM;
                break;
            case LEFT_BOTTOM:
                layoutParams.setMargins(marginEnd, 0, 0, marginBottom);
                layoutParams.gravity = Gravity.START | Gravity.BOTTOM;
                break;
            default:
                return;
        }

        setImageBitmap(bitmap);
        setLayoutParams(layoutParams);
        // The same params are applied again on a later pass of the message queue, after the
        // immediate call.
        post(this::applyLayoutParams);
    }
}
