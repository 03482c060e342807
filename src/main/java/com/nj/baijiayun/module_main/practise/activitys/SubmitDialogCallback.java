/*
 * Sends a wrong-question report from the practice screen. It closes the feedback dialog and shows
 * loading. It then passes the current question's id and the text from ErrorReportText.of to a new
 * presenter attached to the activity, and that presenter tells the activity when the report is
 * received.
 */
package com.nj.baijiayun.module_main.practise.activitys;

import android.app.Dialog;

import com.nj.baijiayun.module_main.mvp.contract.practise.QuestionBankPractisePresenter;
import com.nj.baijiayun.module_main.practise.bean.FeedBackErrorItemBean;
import com.nj.baijiayun.module_main.widget.dialog.FeedBackErrorDialog;

import java.util.List;

/**
 * Sends an error report on the current question; the screen is told when it is received.
 */
class SubmitDialogCallback implements FeedBackErrorDialog.FeedBackSubmitListener {
    private final QuestionBankPractiseActivity activity;

    SubmitDialogCallback(QuestionBankPractiseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubmit(List<FeedBackErrorItemBean> items, String content, Dialog dialog) {
        dialog.dismiss();
        activity.showLoadV();
        QuestionBankPractisePresenter presenter = new QuestionBankPractisePresenter();
        presenter.attachView(activity);
        // The question is chosen by activity.currentIndex, which must point inside mQuestionList
        // when the dialog is submitted.
        presenter.submitError(activity.mQuestionList.get(activity.currentIndex).getId(), ErrorReportText.of(items, content));
    }
}
