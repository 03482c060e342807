/*
 * Binds one daily practice entry: Glide loads the bean's icon into iv_icon, and the name and
 * description fill the title and content text views.
 */
package com.nj.baijiayun.module_main.practise.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.nj.baijiayun.module_main.R;
import com.nj.baijiayun.module_main.bean.EveryDayPractiseItemBean;
import com.nj.baijiayun.refresh.recycleview.BaseRecyclerAdapter;
import com.nj.baijiayun.refresh.recycleview.BaseRecyclerHolder;

public class DailyPractiseItemHolder extends BaseRecyclerHolder<EveryDayPractiseItemBean> {

    public DailyPractiseItemHolder(ViewGroup parent) {
        super(parent);
    }

    @Override
    public int bindLayout() {
        return R.layout.main_item_everyday_practise_list;
    }

    @Override
    public void bindData(EveryDayPractiseItemBean bean, int position, BaseRecyclerAdapter adapter) {
        ImageView imageView = getView(R.id.iv_icon);
        // Glide ties the load to the holder's context lifecycle, and into() replaces any request
        // still pending on this recycled ImageView, so an old icon cannot land on a new row.
        Glide.with(getContext()).load(bean.getIcon()).into(imageView);
        setText(R.id.tv_title,bean.getName());
        setText(R.id.tv_content,bean.getDescribe());

    }
}
