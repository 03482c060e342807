/*
 * Closes the report dialog, shows loading, then lets a fresh presenter bound to the activity
 * submit the text built by ErrorReportText for the question on screen.
 */
package com.nj.baijiayun.module_main.practise.activitys;

import android.app.Dialog;

import com.nj.baijiayun.module_main.mvp.contract.practise.QuestionBankAnalysisPresenter;
import com.nj.baijiayun.module_main.practise.bean.FeedBackErrorItemBean;
import com.nj.baijiayun.module_main.widget.dialog.FeedBackErrorDialog;

import java.util.List;

/**
 * Sends an error report on the bank question under review; the screen is told when it is received.
 */
class ErrorReportSubmitListener implements FeedBackErrorDialog.FeedBackSubmitListener {
    private final QuestionBankAnalysisActivity activity;

    ErrorReportSubmitListener(QuestionBankAnalysisActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubmit(List<FeedBackErrorItemBean> items, String content, Dialog dialog) {
        dialog.dismiss();
        activity.showLoadV();
        // Because this presenter is bound to the activity, the activity itself receives
        // submitErrorSuccess.
        QuestionBankAnalysisPresenter presenter = new QuestionBankAnalysisPresenter();
        presenter.attachView(activity);
        // currentIndex must point into mQuestionList; the question then showing is the one
        // reported.
        presenter.submitError(activity.mQuestionList.get(activity.currentIndex).getId(), ErrorReportText.of(items, content));
    }
}
