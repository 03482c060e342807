/*
 * Binds a section title row: the bean's icon is used as a drawable resource id for the icon's
 * background, and its title goes into tv_title.
 */
package com.nj.baijiayun.module_main.practise.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.nj.baijiayun.module_main.R;
import com.nj.baijiayun.module_main.practise.bean.PractiseListTitleBean;
import com.nj.baijiayun.refresh.recycleview.BaseRecyclerAdapter;
import com.nj.baijiayun.refresh.recycleview.BaseRecyclerHolder;

public class PractiseListTitleHolder extends BaseRecyclerHolder<PractiseListTitleBean> {
    public PractiseListTitleHolder(ViewGroup parent) {
        super(parent);
    }

    @Override
    public int bindLayout() {
        return R.layout.main_item_practise_title;
    }

    @Override
    public void bindData(PractiseListTitleBean pagerListItemBean, int position, BaseRecyclerAdapter adapter) {
        ImageView imViewIcon = getView(R.id.iv_icon);
        // setBackgroundResource loads the id directly; an id of 0 clears the background instead.
        imViewIcon.setBackgroundResource(pagerListItemBean.getIcon());
        setText(R.id.tv_title, pagerListItemBean.getTitle());
    }
}
