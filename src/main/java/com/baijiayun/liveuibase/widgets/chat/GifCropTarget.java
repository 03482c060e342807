/*
 * Receives a decoded GIF from Glide and rewrites the view's existing layout params, so the
 * ImageView must already have layout params when the resource arrives.
 */
package com.baijiayun.liveuibase.widgets.chat;

import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.baijiayun.bjyutils.kt.UtilsKt;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;


/**
 * Sizes the image view from the GIF's first frame, then shows and starts the GIF.
 */
public class GifCropTarget extends SimpleTarget<GifDrawable> {

    private final ImageView imageView;
    /**
     * Bounds in dp; converted to pixels with getDp at each use.
     */
    private final int width,height;

    public GifCropTarget(ImageView imageView, int width, int height) {
        this.imageView = imageView;
        this.width = width;
        this.height = height;
    }

    @Override
    public void onResourceReady(@NonNull GifDrawable resource, @Nullable Transition<? super GifDrawable> transition) {
        int originWidth = 0, originHeight = 0;
        Bitmap bitmap = resource.getFirstFrame();
        if (null != bitmap) {
            originWidth = bitmap.getWidth();
            originHeight = bitmap.getHeight();
        }
        int[] param = new int[]{originWidth, originHeight};
        // A missing first frame or a zero dimension skips scaling, and the view takes the full
        // bounds: width 100 and height 80 give getDp(100) by getDp(80) pixels. Otherwise
        // calculateImageSize rewrites param in place from the frame size and the pixel bounds.
        if (param[0] != 0 && param[1] != 0) {
            ChatImageUtil.calculateImageSize(param, UtilsKt.getDp(width), UtilsKt.getDp(height));
        } else {
            param[0] = UtilsKt.getDp(width);
            param[1] = UtilsKt.getDp(height);
        }
        ViewGroup.LayoutParams imageLp = imageView.getLayoutParams();
        imageLp.width = param[0];
        imageLp.height = param[1];
        imageView.setLayoutParams(imageLp);
        imageView.setImageDrawable(resource);
        // The GIF does not animate until start is called, which here happens after it is set on
        // the sized view.
        resource.start();
    }
}
