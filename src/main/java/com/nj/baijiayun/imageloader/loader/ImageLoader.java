/*
 * A fluent wrapper around one Glide request. with makes a new loader on every call. load and the
 * option methods store a URL and build up RequestOptions, and into starts the load into the view.
 * applyDefaults, roundCorner and circleCrop each set a transformation, so when several are called
 * the last one wins.
 */
package com.nj.baijiayun.imageloader.loader;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import android.graphics.drawable.Drawable;

/**
 * Loads an image into a view through Glide: {@code ImageLoader.with(ctx).load(url)...into(view)}.
 */
public class ImageLoader {
    private final Context context;
    private String url;
    private RequestOptions options = new RequestOptions();

    private ImageLoader(Context context) {
        this.context = context;
    }

    public static ImageLoader with(Context context) {
        return new ImageLoader(context);
    }

    public ImageLoader load(String url) {
        this.url = url;
        return this;
    }

    /** Centre-cropped, as lists show their images. */
    public ImageLoader applyDefaults() {
        options = options.transform(new CenterCrop());
        return this;
    }

    public ImageLoader roundCorner(int radius) {
        // CenterCrop runs before RoundedCorners, so the corners are rounded on the image after it
        // is cropped to the view's size.
        options = options.transform(new CenterCrop(), new RoundedCorners(radius));
        return this;
    }

    public ImageLoader circleCrop() {
        options = options.circleCrop();
        return this;
    }

    public ImageLoader placeholder(int resId) {
        // The same resource shows while loading and when the load fails.
        options = options.placeholder(resId).error(resId);
        return this;
    }

    public void into(ImageView view) {
        // Glide.with ties the request to the lifecycle of the context, when that context is an
        // Activity.
        RequestBuilder<Drawable> request = Glide.with(context).load(url).apply(options);
        request.into(view);
    }
}
