/*
 * Shows every exam paper category in a two-column grid that cannot be pulled to refresh. initData
 * shows the loading view and asks the presenter for the "exam" list. The presenter answers through
 * setList, which fills the adapter. Two LiveDataBus events fetch the list again: a successful
 * payment and a change to logged in.
 */
package com.nj.baijiayun.module_main.practise.activitys;

import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;

import com.nj.baijiayun.basic.utils.LiveDataBus;
import com.nj.baijiayun.module_common.base.BaseAppActivity;
import com.nj.baijiayun.module_common.helper.ToolbarUtils;
import com.nj.baijiayun.module_main.R;
import com.nj.baijiayun.module_main.bean.ExamClassifyItemBean;
import com.nj.baijiayun.module_main.ui.mvp.contract.AllExamPresenter;
import com.nj.baijiayun.module_main.ui.mvp.contract.AllExamView;
import com.nj.baijiayun.processor.AdapterFactory;
import com.nj.baijiayun.refresh.recycleview.BaseMultipleTypeRvAdapter;
import com.nj.baijiayun.refresh.smartrv.NxRefreshView;

import java.util.List;

public class AllExamDetailsActivity extends BaseAppActivity<AllExamPresenter> implements AllExamView {

    private NxRefreshView refreshView;
    private BaseMultipleTypeRvAdapter adapter;

    @Override
    protected void initView(Bundle savedInstanceState) {
        ToolbarUtils.setTitle(getToolBar(), "全部试卷");
        refreshView = findViewById(R.id.refreshLayout);
        adapter = AdapterFactory.create(getActivity());
        // Two columns per row, so the categories lay out in pairs.
        refreshView.setLayoutManager(new GridLayoutManager(getActivity(),2));
        refreshView.setAdapter(adapter);
    }



    @Override
    protected void initData(Bundle savedInstanceState) {
        showLoadView();
        mPresenter.getList("exam");
    }

    @Override
    protected void initListener() {
        // Pull-to-refresh and load-more are both off, so the list only reloads through the two bus
        // observers below.
        refreshView.setEnableRefresh(false);
        refreshView.setEnableLoadMore(false);

        // Any payment value of 0 or more triggers a reload. The reload shows the lighter loading
        // indicator (showLoadV) instead of the full load view, and it checks mPresenter for null
        // first.
        LiveDataBus.get().with("course_has_buy_success_by_pay", Integer.class).observe(this, integer -> {
            if (integer != null && integer >= 0 && mPresenter!=null) {
                showLoadV();
                mPresenter.getList("exam");
            }
        });

        // A false or null value does nothing. Only a switch to logged in re-runs initData, which
        // brings back the full loading view.
        LiveDataBus.get().with("login_status_change", Boolean.class).observe(this, aBoolean -> {
            if (aBoolean != null && aBoolean)
                initData(null);
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.main_activity_all_testpager;
    }

    @Override
    public void setList(List<ExamClassifyItemBean> beans) {
        // Both loading states are cleared here: the light one from a bus-triggered reload and the
        // full one from initData.
        closeLoadV();
        showContentView();
        // An empty list shows the no-data view over the content view. Otherwise the categories are
        // handed to the adapter.
        if (beans.isEmpty()){
            showNoDataView();
        }else {
            adapter.addAll(beans,true);
        }
    }
}
