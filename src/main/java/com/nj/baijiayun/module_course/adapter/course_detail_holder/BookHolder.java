/*
 * Binds one book row in a course detail list: the name goes to the title, the cover is loaded into
 * the cover view and the price into a price view. Tapping the row passes the book's id to
 * NetworkGuard.navigate.
 */
package com.nj.baijiayun.module_course.adapter.course_detail_holder;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.nj.baijiayun.imageloader.loader.ImageLoader;
import com.nj.baijiayun.module_course.R;
import com.nj.baijiayun.module_public.bean.PublicCourseDetailBean;
import com.nj.baijiayun.module_public.helper.NetworkGuard;
import com.nj.baijiayun.module_public.widget.PriceTextView;
import com.nj.baijiayun.refresh.recycleview.BaseRecyclerAdapter;
import com.nj.baijiayun.refresh.recycleview.BaseRecyclerHolder;

/**
 * 描述： 课程详情中的图书条目
 */
public class BookHolder extends BaseRecyclerHolder<PublicCourseDetailBean.BookBean> {

    public BookHolder(ViewGroup parent) {
        super(parent);
        // The id is read through getClickModel() when the click happens, not captured when the
        // holder is built.
        getConvertView().setOnClickListener(v -> {
            NetworkGuard.navigate(getClickModel().getId());
        });
    }

    @Override
    public int bindLayout() {
        return R.layout.course_item_book;
    }

    @Override
    public void bindData(PublicCourseDetailBean.BookBean bean, int position, BaseRecyclerAdapter adapter) {
        setText(R.id.tv_title, bean.getName());
        ImageLoader.with(getContext()).load(bean.getCoverImg()).into((ImageView) getView(R.id.iv_cover));
        PriceTextView tvPrice = getView(R.id.tv_price);
        // Appending an empty string turns the price into its text form before it reaches the price
        // view.
        tvPrice.setDefaultPrice(bean.getPrice() + "");
    }

    @Override
    public boolean isNeedClickRootItemViewInHolder() {
        return true;
    }
}
