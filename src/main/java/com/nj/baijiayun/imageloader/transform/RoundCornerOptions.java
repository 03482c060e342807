/*
 * A Glide BitmapTransformation that trims margin pixels from every edge and then rounds the
 * corners by radius with TransformationUtils. equals, hashCode and updateDiskCacheKey all use
 * radius, margin and cornerType. Glide's memory and disk caches therefore treat instances with
 * equal values as the same transformation, and instances with different values as different ones.
 */
package com.nj.baijiayun.imageloader.transform;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Glide transformation that rounds an image's corners by radius px, inset by margin px.
 */
public class RoundCornerOptions extends BitmapTransformation {

    public enum CornerType {
        ALL
    }

    private final int radius;
    private final int margin;
    private final CornerType cornerType;

    public RoundCornerOptions(int radius, int margin, CornerType cornerType) {
        this.radius = radius;
        this.margin = margin;
        this.cornerType = cornerType;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap source = toTransform;
        // The trim is skipped when margin is 0 or the image is not wider and taller than twice the
        // margin; e.g. margin 10 on a 100x80 bitmap gives an 80x60 source.
        if (margin > 0 && toTransform.getWidth() > 2 * margin && toTransform.getHeight() > 2 * margin) {
            source = Bitmap.createBitmap(toTransform, margin, margin,
                    toTransform.getWidth() - 2 * margin, toTransform.getHeight() - 2 * margin);
        }
        // outWidth and outHeight are not used; the result keeps the size of the trimmed source.
        return TransformationUtils.roundedCorners(pool, source, radius);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RoundCornerOptions && ((RoundCornerOptions) o).radius == radius
                && ((RoundCornerOptions) o).margin == margin && ((RoundCornerOptions) o).cornerType == cornerType;
    }

    @Override
    public int hashCode() {
        // E.g. radius 8, margin 2, ALL: (8*31+2)*31+0 = 250*31 = 7750.
        return (radius * 31 + margin) * 31 + cornerType.ordinal();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The class name is part of the key, so another transformation with the same numbers does
        // not share disk cache entries with this one.
        messageDigest.update(("RoundCornerOptions" + radius + "_" + margin + "_" + cornerType)
                .getBytes(StandardCharsets.UTF_8));
    }
}
