/*
 * Drives the review of a sheet opened from history, errors or favourites: loads its questions with
 * load, content and error states, toggles favourites, reports errors and deletes entries.
 */
package com.nj.baijiayun.module_main.mvp.practise.contract;

import com.nj.baijiayun.module_main.mvp.PractiseBasePresenter;
import com.nj.baijiayun.module_main.practise.bean.HistoryQuestionBean;

/**
 * Loads and sends what the PractiseAnalysis screen needs.
 */
public class PractiseAnalysisPresenter extends PractiseBasePresenter<PractiseAnalysisView> {
    public void getHistoryQuestions(String type, long answerSheetId) {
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

    public void deleteErrorRecord(long questionId) {
        // Both delete methods report through deleteSuccess, so the view handles an error-record
        // and a favourite removal alike.
        request(api().deleteErrorRecord(questionId), data -> mView.deleteSuccess());
    }

    public void deleteFavorite(long questionId) {
        // Removing a favourite uses the same cancelFavorite call as the toggle, but tells the view
        // deleteSuccess instead of favoriteOrNot.
        request(api().cancelFavorite(questionId), data -> mView.deleteSuccess());
    }
}
