/*
 * Binds one chapter row of the collection list: the chapter name goes into tv_type and the
 * chapter's nodes fill a nested vertical RecyclerView inside the row.
 */
package com.nj.baijiayun.module_main.practise.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nj.baijiayun.module_main.R;
import com.nj.baijiayun.module_main.practise.bean.CollectionListChapterItemBean;
import com.nj.baijiayun.processor.AdapterFactory;
import com.nj.baijiayun.refresh.recycleview.BaseRecyclerAdapter;
import com.nj.baijiayun.refresh.recycleview.BaseRecyclerHolder;

public class CollectionListChapterHolder extends BaseRecyclerHolder<CollectionListChapterItemBean> {

    public CollectionListChapterHolder(ViewGroup parent) {
        super(parent);
    }

    @Override
    public int bindLayout() {
        return R.layout.main_item_errors_list;
    }

    @Override
    public void bindData(CollectionListChapterItemBean bean, int position, BaseRecyclerAdapter adapter) {
        setText(R.id.tv_type,bean.getChapterName());
        RecyclerView recyclerView = getView(R.id.rv_node);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // A new inner adapter and layout manager are built on every bind, so a recycled row shows
        // this bean's nodes rather than those of the chapter it held before.
        BaseRecyclerAdapter nodeAdapter = AdapterFactory.createAdapter(getContext());
        recyclerView.setAdapter(nodeAdapter);
        nodeAdapter.addAll(bean.getNodes(),true);
    }
}
