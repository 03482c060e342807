/*
 * Glide target that resizes an ImageView to a loaded bitmap's dimensions, fitted within a width
 * and height bound, and then shows the bitmap.
 */
package com.baijiayun.liveuibase.widgets.chat;

import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.baijiayun.bjyutils.kt.UtilsKt;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;


public class BitmapCropTarget extends SimpleTarget<Bitmap> {
    private final ImageView imageView;
    /**
     * The bounds are converted with getDp only when a bitmap arrives.
     */
    private final int width;
    private final int height;

    public BitmapCropTarget(ImageView imageView, int width, int height) {
        this.imageView = imageView;
        this.width = width;
        this.height = height;
    }


    @Override
    public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
        int[] imageSize = {bitmap.getWidth(), bitmap.getHeight()};
        // scales imageSize in place to fit the given bounds
        ChatImageUtil.calculateImageSize(imageSize, UtilsKt.getDp(width), UtilsKt.getDp(height));
        // The view must already have layout params; a null here would throw on the next line.
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        layoutParams.width = imageSize[0];
        layoutParams.height = imageSize[1];
        // Setting the params back requests a layout at the new size before the bitmap is assigned.
        imageView.setLayoutParams(layoutParams);
        imageView.setImageBitmap(bitmap);
    }
}
