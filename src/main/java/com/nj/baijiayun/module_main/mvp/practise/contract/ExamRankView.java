package com.nj.baijiayun.module_main.mvp.practise.contract;

import com.nj.baijiayun.module_common.base.BaseView;
import com.nj.baijiayun.module_main.practise.bean.ExamRankDetailsBean;

/**
 * What the ExamRank screen shows for its presenter.
 */
public interface ExamRankView extends BaseView {
    void setShowView(ExamRankDetailsBean bean);
}
