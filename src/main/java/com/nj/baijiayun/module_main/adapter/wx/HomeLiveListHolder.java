/*
 * Binds a HomeLiveWrapperBean into a row that holds a horizontal nested RecyclerView of live
 * items. The constructor builds the inner list once per holder, with its layout manager, a spacing
 * decoration and an adapter from AdapterFactory. bindData then swaps the adapter's contents for
 * the wrapper's list each time the row is bound.
 */
package com.nj.baijiayun.module_main.adapter.wx;

import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nj.baijiayun.module_main.R;
import com.nj.baijiayun.module_main.bean.wx.HomeLiveWrapperBean;
import com.nj.baijiayun.processor.AdapterFactory;
import com.nj.baijiayun.refresh.recycleview.BaseMultipleTypeRvAdapter;
import com.nj.baijiayun.refresh.recycleview.BaseRecyclerAdapter;
import com.nj.baijiayun.refresh.recycleview.BaseRecyclerHolder;
import com.nj.baijiayun.refresh.recycleview.SpaceItemDecoration;

public class HomeLiveListHolder extends BaseRecyclerHolder<HomeLiveWrapperBean> {

    private final BaseMultipleTypeRvAdapter defaultAdapter;

    public HomeLiveListHolder(ViewGroup itemView) {
        super(itemView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        RecyclerView rv = getView(R.id.rv);
        rv.setLayoutManager(linearLayoutManager);
        RecyclerView recyclerView = getView(R.id.rv);
        // Adds a spacing of 15 between items, with edge spacing switched on as well.
        SpaceItemDecoration spaceItemDecoration = SpaceItemDecoration.create();
        spaceItemDecoration.setIncludeEdge(true);
        spaceItemDecoration.setSpace(15);
        recyclerView.addItemDecoration(spaceItemDecoration);
        // The inner adapter is created once here and reused on every later bind of this holder.
        defaultAdapter = AdapterFactory.createLiveAdapter(getContext());
        ((RecyclerView) getView(R.id.rv)).setAdapter(defaultAdapter);
    }

    @Override
    public int bindLayout() {
        return R.layout.main_item_public_open_course_list;
    }

    @Override
    public void bindData(HomeLiveWrapperBean homeLiveWrapperBean, int position, BaseRecyclerAdapter adapter) {
        // Clearing first keeps items from a previously bound wrapper out of a recycled row.
        defaultAdapter.clear();
        defaultAdapter.addAll(homeLiveWrapperBean.getDataList());
    }
}
