/*
 * Lists how practice mistakes are spread across chapters, in a vertical RecyclerView. initData
 * shows the loading view and asks the presenter for the distribution. The presenter hands the
 * chapters back through setShowView. A "reset_error_record_distribution" bus event with true
 * fetches them again.
 */
package com.nj.baijiayun.module_main.practise.activitys;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nj.baijiayun.basic.utils.LiveDataBus;
import com.nj.baijiayun.module_common.base.BaseAppActivity;
import com.nj.baijiayun.module_common.helper.ToolbarUtils;
import com.nj.baijiayun.module_main.R;
import com.nj.baijiayun.module_main.ui.mvp.contract.ErrorRecordDistributionPresenter;
import com.nj.baijiayun.module_main.ui.mvp.contract.ErrorRecordDistributionView;
import com.nj.baijiayun.module_main.practise.bean.ErrorRecordDistributionChapterBean;
import com.nj.baijiayun.processor.AdapterFactory;
import com.nj.baijiayun.refresh.recycleview.BaseMultipleTypeRvAdapter;

import java.util.List;

public class ErrorRecordDistributionActivity extends BaseAppActivity<ErrorRecordDistributionPresenter> implements ErrorRecordDistributionView {

    private RecyclerView recyclerView;
    private BaseMultipleTypeRvAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.main_activity_error_record_distribution;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ToolbarUtils.setTitle(getToolBar(),"练习错题分布");
        recyclerView = findViewById(R.id.rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = AdapterFactory.create(getActivity());
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        showLoadView();
        mPresenter.getDistribution();
    }

    @Override
    protected void initListener() {
        // The reload after a reset skips showLoadView, so the current list stays on screen until
        // setShowView replaces it.
        LiveDataBus.get().with("reset_error_record_distribution",Boolean.class).observe(this, aBoolean -> {
            if (aBoolean){
                mPresenter.getDistribution();
            }
        });
    }

    @Override
    public void setShowView(List<ErrorRecordDistributionChapterBean> listsBean) {
        // The content view is shown first, so the no-data view below can cover it when the result
        // is null or empty.
        showContentView();
        // Null and empty lists are handled the same way. Only a list with at least one chapter
        // reaches the adapter.
        if (listsBean!=null && !listsBean.isEmpty()){
            adapter.addAll(listsBean,true);
        }else {
            showNoDataView();
        }
    }
}
