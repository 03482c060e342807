/*
 * The screen before an exam: it moves on to a new sheet or to a result, shows an error, or keeps
 * the id of the user's previous sheet.
 */
package com.nj.baijiayun.module_main.ui.mvp.contract;

import com.nj.baijiayun.module_common.base.BaseView;
import com.nj.baijiayun.module_main.bean.AnswerSheetInfoBean;

/**
 * What the ExamAnswerReady screen shows for its presenter.
 */
public interface ExamAnswerReadyView extends BaseView {
    void goToAnswerDetails(long answerId);

    void goToResult(AnswerSheetInfoBean submitResult);

    void setError();

    void setLastAnswerSheetID(long lastAnswerSheetID);
}
