/*
 * Loads each practice banner's image with Glide into the banner's image view, using the holder's
 * context instead of the context the banner passes in.
 */
package com.nj.baijiayun.module_main.practise.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.nj.baijiayun.module_main.bean.PractiseBannerBean;
import com.youth.banner.loader.ImageLoader;

/**
 * Shows a practice banner's image.
 */
class BannerImageLoader extends ImageLoader {
    private final NewPractiseBannerHolder holder;

    BannerImageLoader(NewPractiseBannerHolder holder) {
        this.holder = holder;
    }

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // Every banner item must be a PractiseBannerBean; any other type fails this cast with a
        // ClassCastException.
        Glide.with(holder.getContext()).load(((PractiseBannerBean) path).getBanner()).into(imageView);
    }
}
