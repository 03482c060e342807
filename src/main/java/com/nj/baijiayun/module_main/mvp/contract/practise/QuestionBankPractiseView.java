/*
 * Callbacks of the practice screen: question lists, earlier answers, the answer reply, favourite
 * and error-report results, and the running clock text.
 */
package com.nj.baijiayun.module_main.mvp.contract.practise;

import com.nj.baijiayun.module_common.base.BaseView;
import com.nj.baijiayun.module_main.practise.bean.HistoryQuestionItemBean;
import com.nj.baijiayun.module_main.practise.bean.QuestionBankPractiseAnswerBean;
import com.nj.baijiayun.module_main.practise.bean.QuestionBean;
import com.nj.baijiayun.module_main.utils.TimeFormatUtil;
import java.util.List;

/**
 * What the QuestionBankPractise screen shows for its presenter.
 */
public interface QuestionBankPractiseView extends BaseView {
    void answerSuccess(QuestionBankPractiseAnswerBean answerBean);

    void favoriteOrNot();

    void setHistoryList(List<HistoryQuestionItemBean> mHistoryList);

    void setQuestions(List<QuestionBean> mQuestionList);

    /**
     * Called once a second with the text formatTime made from the elapsed milliseconds.
     */
    void setTimeView(String timeStr);

    void submitErrorSuccess();
}
