/*
 * Hosts a two-column grid of exam items inside one row of an outer list and refills its own
 * adapter from the wrapper bean on each bind.
 */
package com.nj.baijiayun.module_main.practise.adapter;

import android.os.Handler;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nj.baijiayun.module_main.R;
import com.nj.baijiayun.module_main.practise.bean.ExamWrapperBean;
import com.nj.baijiayun.processor.AdapterFactory;
import com.nj.baijiayun.refresh.recycleview.BaseMultipleTypeRvAdapter;
import com.nj.baijiayun.refresh.recycleview.BaseRecyclerAdapter;
import com.nj.baijiayun.refresh.recycleview.BaseRecyclerHolder;

public class FragmentExamHolder extends BaseRecyclerHolder<ExamWrapperBean> {
    /**
     * This initialiser runs after super(parent) returns and before the constructor body, so the
     * adapter already exists when the constructor attaches it.
     */
    private BaseMultipleTypeRvAdapter adapter = AdapterFactory.create(getContext());

    public FragmentExamHolder(ViewGroup parent) {
        super(parent);
        RecyclerView rv = getView(R.id.rv);
        rv.setLayoutManager(new GridLayoutManager(getContext(), 2));
        rv.setAdapter(adapter);
    }

    @Override
    public int bindLayout() {
        return R.layout.main_item_newpractise_fragment;
    }

    @Override
    public void bindData(ExamWrapperBean data, int position, BaseRecyclerAdapter adapter) {
        // The refill is posted to a Handler on the binding thread's looper, so it runs after the
        // current bind pass ends. The parameter named adapter belongs to the outer list, while
        // this.adapter is the inner grid's.
        new Handler().post(() -> {
            this.adapter.getItems().clear();
            this.adapter.getItems().addAll(data.getList());
            this.adapter.notifyDataSetChanged();
        });
    }
}
