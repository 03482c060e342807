/*
 * Binds a PublicCourseBean to one course row. The click listener is set once in the constructor.
 * It reads getClickModel when the tap happens, so it always opens the course the row shows at that
 * moment. The tap goes through NetworkGuard, which drops it with a notice while the device is
 * offline.
 */
package com.nj.baijiayun.module_public.adapter;

import android.graphics.Paint;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nj.baijiayun.imageloader.loader.ImageLoader;
import com.nj.baijiayun.module_main.R;
import com.nj.baijiayun.module_public.bean.PublicCourseBean;
import com.nj.baijiayun.module_public.consts.RouteUrls;
import com.nj.baijiayun.module_public.helper.NetworkGuard;
import com.nj.baijiayun.module_public.widget.PriceTextView;
import com.nj.baijiayun.refresh.recycleview.BaseRecyclerAdapter;
import com.nj.baijiayun.refresh.recycleview.BaseRecyclerHolder;

/**
 * A course row of the course lists: cover, title, price (and the struck-through list price when it
 * is higher) and the sign-up count. A tap opens the course detail.
 */
public class PublicCourseHolder extends BaseRecyclerHolder<PublicCourseBean> {

    public PublicCourseHolder(ViewGroup parent) {
        super(parent);
        // For course id 12 this builds host() + "course/detail/12"; that address does not start
        // with "/", so NetworkGuard opens it in the web screen.
        getConvertView().setOnClickListener(v ->
                NetworkGuard.openCourseDetail(RouteUrls.courseDetail(getClickModel().getId()), getClickModel().getId()));
    }

    @Override
    public int bindLayout() {
        return R.layout.public_item_course_vkj;
    }

    @Override
    public void bindData(PublicCourseBean course, int position, BaseRecyclerAdapter adapter) {
        setText(R.id.tv_course_name, course.getTitle());
        ImageLoader.with(getContext()).load(course.getCoverImg()).into((ImageView) getView(R.id.iv_course_cover));
        ((PriceTextView) getView(R.id.tv_price_discount)).setDefaultPrice(String.valueOf(course.getPrice()));
        PriceTextView listPrice = getView(R.id.tv_price_unline);
        listPrice.setDefaultPrice(String.valueOf(course.getUnderlinedPrice()));
        // OR-ing in the flag keeps the paint flags already set and only adds the strike-through.
        listPrice.setPaintFlags(listPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // The list price is shown only when it is above the selling price; for example 1990
        // against 1990 hides it.
        setVisible(R.id.tv_price_unline, course.getUnderlinedPrice() > course.getPrice());
        // The sales count fills the number slot of the public_sign_up_num string.
        setText(R.id.public_tv_sign_up_num, getContext().getString(R.string.public_sign_up_num, course.getSalesNum()));
    }

    @Override
    public boolean isNeedClickRootItemViewInHolder() {
        return true;
    }
}
