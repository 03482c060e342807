/*
 * Hosts a vertical list of recommended courses inside one outer-list row. The inner adapter is
 * created when the field is initialised and attached in the constructor, and every bind replaces
 * its items.
 */
package com.nj.baijiayun.module_main.practise.adapter;

import android.os.Handler;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nj.baijiayun.module_main.R;
import com.nj.baijiayun.module_main.practise.bean.CourseRecommendItemWrapperBean;
import com.nj.baijiayun.processor.AdapterFactory;
import com.nj.baijiayun.refresh.recycleview.BaseMultipleTypeRvAdapter;
import com.nj.baijiayun.refresh.recycleview.BaseRecyclerAdapter;
import com.nj.baijiayun.refresh.recycleview.BaseRecyclerHolder;

public class FragmentPractiseCourseRecommendHolder extends BaseRecyclerHolder<CourseRecommendItemWrapperBean> {

    /**
     * This initialiser runs after super(parent) and before the rest of the constructor body, which
     * attaches this adapter to the inner RecyclerView.
     */
    private BaseMultipleTypeRvAdapter adapter = AdapterFactory.create(getContext());

    public FragmentPractiseCourseRecommendHolder(ViewGroup parent) {
        super(parent);
        RecyclerView rv = getView(R.id.rv);
        // reverseLayout is false, so the list fills from the top: item 0 sits highest and later
        // items follow below it.
        rv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        rv.setAdapter(adapter);
    }

    @Override
    public int bindLayout() {
        return R.layout.main_item_newpractise_fragment;
    }

    @Override
    public void bindData(CourseRecommendItemWrapperBean data, int position, BaseRecyclerAdapter adapter) {
        // Clearing and then calling addAll makes the inner list exactly the bean's list. The work
        // is posted, so it happens after this bind returns, and this.adapter names the inner
        // adapter, not the parameter.
        new Handler().post(() -> {
            this.adapter.getItems().clear();
            this.adapter.getItems().addAll(data.getList());
            this.adapter.notifyDataSetChanged();
        });
    }
}
