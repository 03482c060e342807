/*
 * Binds one chapter of the errors list: the chapter name goes into tv_type and the chapter's nodes
 * fill a nested vertical list. It uses the same main_item_errors_list layout as the collection
 * chapter rows.
 */
package com.nj.baijiayun.module_main.practise.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nj.baijiayun.module_main.R;
import com.nj.baijiayun.module_main.practise.bean.ErrorsListChapterItemBean;
import com.nj.baijiayun.processor.AdapterFactory;
import com.nj.baijiayun.refresh.recycleview.BaseRecyclerAdapter;
import com.nj.baijiayun.refresh.recycleview.BaseRecyclerHolder;

public class ErrorsListChapterHolder extends BaseRecyclerHolder<ErrorsListChapterItemBean> {
    public ErrorsListChapterHolder(ViewGroup parent) {
        super(parent);
    }

    @Override
    public int bindLayout() {
        return R.layout.main_item_errors_list;
    }

    @Override
    public void bindData(ErrorsListChapterItemBean bean, int position, BaseRecyclerAdapter adapter) {
        setText(R.id.tv_type,bean.getChapterName());
        RecyclerView recyclerView = getView(R.id.rv_node);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Each bind builds a fresh inner adapter and loads this bean's nodes into it, so the
        // nested list never keeps rows from the chapter shown before.
        BaseRecyclerAdapter nodeAdapter = AdapterFactory.createAdapter(getContext());
        recyclerView.setAdapter(nodeAdapter);
        nodeAdapter.addAll(bean.getNodes(),true);
    }
}
