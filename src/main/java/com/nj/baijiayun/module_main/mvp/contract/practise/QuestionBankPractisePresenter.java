/*
 * Runs a bank practice session: loads the questions and a sheet's earlier answers, submits
 * answers, toggles favourites, sends error reports and keeps a seconds clock on screen. The clock
 * is the one piece of shared state: startTimer replaces any running timer and stopTimer ends it.
 */
package com.nj.baijiayun.module_main.mvp.contract.practise;

import com.nj.baijiayun.module_main.mvp.PractiseBasePresenter;
import com.nj.baijiayun.module_main.practise.bean.HistoryQuestionItemBean;
import com.nj.baijiayun.module_main.practise.bean.QuestionBankPractiseAnswerBean;
import com.nj.baijiayun.module_main.practise.bean.QuestionBean;
import com.nj.baijiayun.module_main.utils.TimeFormatUtil;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import okhttp3.RequestBody;

/**
 * Loads and sends what the QuestionBankPractise screen needs.
 */
public class QuestionBankPractisePresenter extends PractiseBasePresenter<QuestionBankPractiseView> {
    /**
     * The running clock subscription, or null before the first startTimer; replaced on each start.
     */
    private Disposable timer;

    public void getQuestions(Map<String, Object> params) {
        mView.showLoadView();
        request(api().getQuestions(params), data -> {
            mView.showContentView();
            mView.setQuestions(data.getList());
        }, () -> mView.showErrorDataView());
    }

    public void getHistoryList(String type, long answerSheetId) {
        // Unlike getQuestions this raises no loading or error view; only the reply's list is
        // passed on.
        request(api().getHistoryQuestions(type, answerSheetId), data -> mView.setHistoryList(data.getList()));
    }

    public void submitAnswer(Map<String, Object> params, RequestBody answer) {
        request(api().submitAnswer(params, answer), data -> mView.answerSuccess(data));
    }

    /** Shows the time spent on this screen, each second. */
    public void startTimer() {
        // Disposing any earlier timer first keeps two timers from writing to the same view at
        // once.
        stopTimer();
        // Ticks start at once with 0 and count up on the main thread; tick 65 gives
        // formatTime(65000), the elapsed milliseconds.
        timer = Observable.interval(0, 1, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .subscribe(sec -> {
                    // The view may be detached while ticks still arrive.
                    if (mView != null) {
                        mView.setTimeView(TimeFormatUtil.formatTime(sec * 1000));
                    }
                });
        addDisposable(timer);
    }

    public void stopTimer() {
        if (timer != null && !timer.isDisposed()) {
            timer.dispose();
        }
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
