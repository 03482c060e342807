package com.baijiayun.kqzj.adapter;

import android.widget.ImageView;

import com.baijiayun.kqzj.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.zhpan.bannerview.BaseBannerAdapter;
import com.zhpan.bannerview.BaseViewHolder;

/**
 * Banner pages of image URLs, cropped to the page with rounded corners of the given radius (dp).
 */
public class ImageResourceAdapter extends BaseBannerAdapter<String> {
    private final int roundCorner;

    public ImageResourceAdapter(int roundCorner) {
        this.roundCorner = roundCorner;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.kqzj_item_banner_image;
    }

    @Override
    protected void bindData(BaseViewHolder<String> holder, String data, int position, int pageSize) {
        ImageView image = holder.findViewById(R.id.banner_image);
        int radius = (int) (roundCorner * image.getResources().getDisplayMetrics().density + 0.5f);
        Glide.with(image).load(data).transform(new CenterCrop(), new RoundedCorners(radius)).into(image);
    }
}
