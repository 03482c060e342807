/*
 * Binds one recommended-course card: title, price, a struck-through list price, a rounded cover
 * and a sign-up count.
 */
package com.nj.baijiayun.module_main.practise.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.nj.baijiayun.imageloader.loader.ImageLoader;
import com.nj.baijiayun.module_main.R;
import com.nj.baijiayun.module_main.bean.NewPractistCourseRecommendItemBean;
import com.nj.baijiayun.module_public.helper.NumberParser;
import com.nj.baijiayun.module_public.widget.PriceTextView;
import com.nj.baijiayun.refresh.recycleview.BaseRecyclerAdapter;
import com.nj.baijiayun.refresh.recycleview.BaseRecyclerHolder;

public class PractiseCourseRecommendHolder extends BaseRecyclerHolder<NewPractistCourseRecommendItemBean> {

    public PractiseCourseRecommendHolder(ViewGroup parent) {
        super(parent);
    }

    @Override
    public int bindLayout() {
        return R.layout.public_item_course_vkj;
    }

    @Override
    public void bindData(NewPractistCourseRecommendItemBean data, int position, BaseRecyclerAdapter adapter) {
        setText(R.id.tv_course_name, data.getTitle());
        ((PriceTextView) getView(R.id.tv_price_discount)).setDefaultPrice(String.valueOf(data.getPrice()));
        ((PriceTextView) getView(R.id.tv_price_unline)).setStrikeThrough().setPriceWithFmtTxt(String.valueOf(data.getUnderlined_price()));
        // The list price shows only when it parses to a non-zero long, so an underlined price of 0
        // hides it.
        setVisible(R.id.tv_price_unline, NumberParser.parseLong(String.valueOf(data.getUnderlined_price())) != 0);
        ImageLoader.with(getContext())
                .load(data.getCover_img())
                .roundCorner(10)
                .into((ImageView) getView(R.id.iv_course_cover));
        // The sign-up text is the sales number followed by 人已报名, and it is hidden whenever
        // hasUnderLinePrice() returns true.
        setText(R.id.public_tv_sign_up_num, data.getSales_num() + "人已报名");
        setVisible(R.id.public_tv_sign_up_num, !data.hasUnderLinePrice());
    }
}
