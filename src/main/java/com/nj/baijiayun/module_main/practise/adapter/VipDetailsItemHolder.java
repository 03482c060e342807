/*
 * Binds one privilege tier: its name, its description rendered from HTML, and a nested vertical
 * list of its courses whose item clicks go to CourseItemClickListener.
 */
package com.nj.baijiayun.module_main.practise.adapter;

import android.text.Html;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nj.baijiayun.module_main.R;
import com.nj.baijiayun.module_main.practise.bean.VipDetailsItemBean;
import com.nj.baijiayun.processor.AdapterFactory;
import com.nj.baijiayun.refresh.recycleview.BaseRecyclerAdapter;
import com.nj.baijiayun.refresh.recycleview.BaseRecyclerHolder;

public class VipDetailsItemHolder extends BaseRecyclerHolder<VipDetailsItemBean> {
    public VipDetailsItemHolder(ViewGroup viewGroup) {
        super(viewGroup);
    }

    @Override
    public int bindLayout() {
        return R.layout.main_item_vip_details_list;
    }

    @Override
    public void bindData(VipDetailsItemBean mData, int position, BaseRecyclerAdapter baseAdapter) {
        setText(R.id.tv_vip_name,mData.getName());
        // Html.fromHtml turns the description's markup into styled text before it is set.
        setText(R.id.tv_fuli, Html.fromHtml(mData.getDescription()));

        RecyclerView recyclerView=getView(R.id.rv_course);
        // A new adapter and layout manager are created on every bind, so the nested list holds
        // only this tier's courses, even when the holder is recycled.
        BaseRecyclerAdapter adapter = AdapterFactory.create(getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);

        adapter.addAll(mData.getCourse(),true);
        adapter.setOnItemClickListener(new CourseItemClickListener(this));

    }
}
