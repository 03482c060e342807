/*
 * Lists mistake or favorite questions under one node. After ARouter injects nodeId and type, type
 * picks the toolbar title and the practiceType code sent to the presenter. The presenter returns
 * items through setShowView, which fills the adapter and attaches a click listener over that same
 * list. A "delete_error_favorite" event with true fetches the list again.
 */
package com.nj.baijiayun.module_main.practise.activitys;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nj.baijiayun.basic.utils.LiveDataBus;
import com.nj.baijiayun.module_common.base.BaseAppActivity;
import com.nj.baijiayun.module_common.helper.ToolbarUtils;
import com.nj.baijiayun.module_main.R;
import com.nj.baijiayun.module_main.ui.mvp.contract.ErrorsAndCollectionDetailsPresenter;
import com.nj.baijiayun.module_main.ui.mvp.contract.ErrorsAndCollectionDetailsView;
import com.nj.baijiayun.module_main.practise.bean.ErrorsAndCollectionAnalysisDetailsItemBean;
import com.nj.baijiayun.processor.AdapterFactory;
import com.nj.baijiayun.refresh.recycleview.BaseMultipleTypeRvAdapter;

import com.alibaba.android.arouter.launcher.ARouter;

import java.util.List;

public class ErrorsAndCollectionDetailsActivity extends BaseAppActivity<ErrorsAndCollectionDetailsPresenter> implements ErrorsAndCollectionDetailsView {
    /**
     * Both fields are filled by the generated injector from the "node_id" and "type" extras.
     */
    long nodeId;
    String type;

    private BaseMultipleTypeRvAdapter adapter;
    private RecyclerView recyclerView ;

    /**
     * These practiceType codes are passed to the presenter along with nodeId.
     */
    public static final int COLLECTION_TYPE = 1;
    public static final int ERRORS_TYPE = 2;
    /**
     * This stays 0 when type matches neither known value.
     */
    int practiceType ;
    private String title = "";


    @Override
    protected void initView(Bundle savedInstanceState) {
        // Injection must come before type is read. The intent must carry "type", because equals is
        // called on it directly.
        ARouter.getInstance().inject(this);
        // "error_record_practice" maps to ERRORS_TYPE (2) and "favorite_practice" maps to
        // COLLECTION_TYPE (1). Any other value leaves the title empty and practiceType at 0.
        if(type.equals("error_record_practice")){
            title = "错题";
            practiceType = ERRORS_TYPE;
        }else if(type.equals("favorite_practice")){
            title = "收藏题目";
            practiceType = COLLECTION_TYPE;
        }
        ToolbarUtils.setTitle(getToolBar(),title);

        recyclerView = findViewById(R.id.rv_list);
        adapter = AdapterFactory.create(getActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // No loading view is shown before this request.
        mPresenter.getList(nodeId,practiceType);
    }

    @Override
    protected void initListener() {
        LiveDataBus.get().with("delete_error_favorite",Boolean.class).observe(this, aBoolean -> {
            if (aBoolean){
                // The list is fetched again for the same node and type, so a deletion made
                // elsewhere shows up here.
                mPresenter.getList(nodeId,practiceType);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.main_activity_errors_collection_details;
    }

    @Override
    public void setShowView(List<ErrorsAndCollectionAnalysisDetailsItemBean> listsBean) {
        // An empty result shows the no-data view. The adapter and its click listener are then left
        // as they were.
        if(listsBean.isEmpty()){
            showNoDataView();
        }else{
            adapter.addAll(listsBean,true);
            // A new listener is attached on every load, so clicks always refer to the list that
            // was just shown.
            adapter.setOnItemClickListener(new ErrorsAndCollectionItemClickListener(this, listsBean));
        }
    }
}
