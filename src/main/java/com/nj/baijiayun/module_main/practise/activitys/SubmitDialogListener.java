/*
 * Sends a wrong-question report from the analysis screen. It closes the feedback dialog and shows
 * loading. It then passes the reviewed question's id and the text from ErrorReportText.of to a new
 * presenter attached to the activity, and that presenter tells the activity when the report is
 * received.
 */
package com.nj.baijiayun.module_main.practise.activitys;

import android.app.Dialog;

import com.nj.baijiayun.module_main.mvp.practise.contract.PractiseAnalysisPresenter;
import com.nj.baijiayun.module_main.practise.bean.FeedBackErrorItemBean;
import com.nj.baijiayun.module_main.widget.dialog.FeedBackErrorDialog;

import java.util.List;

/**
 * Sends an error report on the question under review; the screen is told when it is received.
 */
class SubmitDialogListener implements FeedBackErrorDialog.FeedBackSubmitListener {
    private final PractiseAnalysisActivity activity;

    SubmitDialogListener(PractiseAnalysisActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubmit(List<FeedBackErrorItemBean> items, String content, Dialog dialog) {
        dialog.dismiss();
        activity.showLoadV();
        PractiseAnalysisPresenter presenter = new PractiseAnalysisPresenter();
        presenter.attachView(activity);
        // currentIndex is set by QuestionPageChangeListener on each page change, so the report
        // goes to the page shown.
        presenter.submitError(activity.mQuestionList.get(activity.currentIndex).getId(), ErrorReportText.of(items, content));
    }
}
