/*
 * Drives the review of a finished bank sheet: loads its questions with load, content and error
 * states, and toggles favourites or sends error reports on single questions.
 */
package com.nj.baijiayun.module_main.mvp.contract.practise;

import com.nj.baijiayun.module_main.mvp.PractiseBasePresenter;
import com.nj.baijiayun.module_main.practise.bean.HistoryQuestionBean;

/**
 * Loads and sends what the QuestionBankAnalysis screen needs.
 */
public class QuestionBankAnalysisPresenter extends PractiseBasePresenter<QuestionBankAnalysisView> {
    public void getHistoryQuestions(String type, long answerSheetId) {
        // The loading state goes up before the request so a slow reply shows progress; success
        // swaps it for content, failure for the error view.
        mView.showLoadView();
        request(api().getHistoryQuestions(type, answerSheetId), data -> {
            mView.showContentView();
            mView.setShowView(data);
        }, () -> mView.showErrorDataView());
    }

    public void addFavorite(long questionId) {
        request(api().addFavorite(questionId), data -> mView.favoriteOrNot());
    }

    public void cancelFavorite(long questionId) {
        request(api().cancelFavorite(questionId), data -> mView.favoriteOrNot());
    }

    public void submitError(long questionId, String content) {
        request(api().submitError(questionId, content), data -> mView.submitErrorSuccess());
    }
}
