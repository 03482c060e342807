/*
 * Shows the daily exam list in a vertical RecyclerView under a toolbar with the screen title.
 * loadData shows the loading view and asks the presenter for the list. setList then switches to
 * content and fills the adapter, or shows the empty view when the list is null or empty.
 */
package com.nj.baijiayun.module_main.practise.activitys;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nj.baijiayun.module_common.base.BaseAppActivity;
import com.nj.baijiayun.module_common.helper.ToolbarUtils;
import com.nj.baijiayun.module_main.R;
import com.nj.baijiayun.module_main.mvp.contract.practise.DailyExamPresenter;
import com.nj.baijiayun.module_main.mvp.contract.practise.DailyExamView;
import com.nj.baijiayun.module_main.practise.bean.DailyExamDetailsItemBean;
import com.nj.baijiayun.processor.AdapterFactory;
import com.nj.baijiayun.refresh.recycleview.BaseMultipleTypeRvAdapter;

import java.util.List;

public class PractiseDailyExamActivity extends BaseAppActivity<DailyExamPresenter> implements DailyExamView {

    private RecyclerView recyclerView;
    private BaseMultipleTypeRvAdapter adapter;

    @Override
    protected void observeData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.main_activity_everyday_test;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ToolbarUtils.setTitle(getToolBar(),"每日一考");
        recyclerView = findViewById(R.id.rv);
        adapter = AdapterFactory.createAdapter(getActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {
        // The loading view stays until setList changes the state.
        showLoadView();
        mPresenter.getDailyExamList();
    }

    /**
     * showContentView runs first, so when the list is null or empty the empty view replaces it.
     */
    @Override
    public void setList(List<DailyExamDetailsItemBean> data) {
        showContentView();
        if (data != null && data.size() > 0) {
            adapter.addAll(data, true);
        } else {
            showNoDataView();
        }

    }
}
