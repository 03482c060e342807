package com.nj.baijiayun.module_main.mvp.contract.practise;

import com.nj.baijiayun.module_common.base.BaseView;
import com.nj.baijiayun.module_main.practise.bean.HistoryQuestionBean;

/**
 * What the QuestionBankAnalysis screen shows for its presenter.
 */
public interface QuestionBankAnalysisView extends BaseView {
    void setShowView(HistoryQuestionBean questionBean);

    void submitErrorSuccess();

    void favoriteOrNot();
}
