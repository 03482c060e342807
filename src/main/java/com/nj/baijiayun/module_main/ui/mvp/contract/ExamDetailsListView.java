package com.nj.baijiayun.module_main.ui.mvp.contract;

import com.nj.baijiayun.module_common.base.BaseView;
import com.nj.baijiayun.module_main.practise.bean.ExamDetailsListBean;

/**
 * What the ExamDetailsList screen shows for its presenter.
 */
public interface ExamDetailsListView extends BaseView {
    void setShowView(ExamDetailsListBean bean);
}
