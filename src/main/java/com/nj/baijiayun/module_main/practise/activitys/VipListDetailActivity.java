/*
 * Shows the VIP privilege list in a vertical RecyclerView under a toolbar title. initView sets the
 * title, builds the list and attaches an adapter from AdapterFactory. initData asks the presenter
 * for the list. setShowView, the VipListView callback, hands the received items to that adapter.
 * setShowView depends on initView having run first, because it uses the adapter field that
 * initView assigns.
 */
package com.nj.baijiayun.module_main.practise.activitys;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nj.baijiayun.module_common.base.BaseAppActivity;
import com.nj.baijiayun.module_common.helper.ToolbarUtils;
import com.nj.baijiayun.module_main.R;
import com.nj.baijiayun.module_main.mvp.practise.vip.VipListPresenter;
import com.nj.baijiayun.module_main.mvp.practise.vip.VipListView;
import com.nj.baijiayun.module_main.practise.bean.VipListItemBean;
import com.nj.baijiayun.processor.AdapterFactory;
import com.nj.baijiayun.refresh.recycleview.BaseMultipleTypeRvAdapter;

import java.util.List;

public class VipListDetailActivity extends BaseAppActivity<VipListPresenter> implements VipListView {

    private BaseMultipleTypeRvAdapter adapter;
    private RecyclerView recyclerView;

    @Override
    protected void initView(Bundle savedInstanceState) {
        ToolbarUtils.setTitle(getToolBar(),"会员特权");
        recyclerView = findViewById(R.id.rv);
        adapter = AdapterFactory.createAdapter(getActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Nothing is shown here directly; the items reach the screen only when setShowView is
        // called with them.
        mPresenter.requestVipList();

    }

    @Override
    protected int getLayoutId() {
        return R.layout.main_activity_vip;
    }

    @Override
    public void setShowView(List<VipListItemBean> data) {
        adapter.addAll(data,true);
    }
}
