/*
 * Binds one node row of the error-record distribution, showing the node name and its error count
 * after a fixed label.
 */
package com.nj.baijiayun.module_main.practise.adapter;

import android.view.ViewGroup;

import com.nj.baijiayun.module_main.R;
import com.nj.baijiayun.module_main.practise.bean.ErrorRecordDistributionNodeBean;
import com.nj.baijiayun.refresh.recycleview.BaseRecyclerAdapter;
import com.nj.baijiayun.refresh.recycleview.BaseRecyclerHolder;

public class ErrorRecordDistributionNodeHolder extends BaseRecyclerHolder<ErrorRecordDistributionNodeBean> {

    public ErrorRecordDistributionNodeHolder(ViewGroup parent) {
        super(parent);
    }

    @Override
    public int bindLayout() {
        return R.layout.main_item_error_record_distribution_node;
    }

    @Override
    public void bindData(ErrorRecordDistributionNodeBean bean, int position, BaseRecyclerAdapter adapter) {
        setText(R.id.tv_node,bean.getNodeName());
        // The count is concatenated directly after the label, e.g. 3 errors shows the label
        // followed by "3".
        setText(R.id.tv_error,"错题："+bean.getError_count());
    }
}
