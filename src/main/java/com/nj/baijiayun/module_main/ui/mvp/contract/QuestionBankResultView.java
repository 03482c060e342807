/*
 * The practice-result screen: it shows the answered questions and the share dialog, and it moves
 * on to a new sheet, either for the next node or for the same node again.
 */
package com.nj.baijiayun.module_main.ui.mvp.contract;

import com.nj.baijiayun.module_common.base.BaseView;
import com.nj.baijiayun.module_main.practise.bean.HistoryQuestionBean;
import com.nj.baijiayun.module_main.practise.bean.NextKnowledgeBean;
import com.nj.baijiayun.module_main.practise.bean.PractiseShareBean;

/**
 * What the QuestionBankResult screen shows for its presenter.
 */
public interface QuestionBankResultView extends BaseView {
    /**
     * The presenter calls this with a null bean and a sheet id of 0 when the server has no next
     * node.
     */
    void goToNextKnowledge(NextKnowledgeBean bean, long answerSheetId);

    void resetQuestionBankSuccess(long answerSheetId);

    void setShowView(HistoryQuestionBean bean);

    void showShareDialog(PractiseShareBean shareBean);
}
