/*
 * Fetches questions, either plain or with the chosen modules sent as a JSON body, runs a
 * one-second countdown on the main thread, and sends the answer sheet, error reports and favourite
 * changes through the base request path. The countdown is held in countDown and is also registered
 * with addDisposable. Starting a new countdown or submitting the sheet disposes the old one first,
 * so at most one timer ticks.
 */
package com.nj.baijiayun.module_main.mvp.contract.practise;

import com.google.gson.Gson;
import com.nj.baijiayun.module_main.mvp.PractiseBasePresenter;
import com.nj.baijiayun.module_main.practise.bean.AnswerSheetDetailsWrapperBean;
import com.nj.baijiayun.module_main.practise.bean.OptionalModulePostBean;
import com.nj.baijiayun.module_main.practise.bean.QuestionBean;
import com.nj.baijiayun.module_main.practise.bean.SubmitAnswerSheetItemBean;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Loads and sends what the AnswerDetails screen needs.
 */
public class AnswerDetailsPresenter extends PractiseBasePresenter<AnswerDetailsView> {
    /**
     * The running timer, kept so release can stop it before the presenter's disposables are
     * cleared.
     */
    private Disposable countDown;

    public void getQuestions(Map<String, Object> options) {
        mView.showLoadView();
        request(api().getQuestions(options), data -> {
            mView.showContentView();
            mView.setAnswerView(data.getList());
        }, () -> mView.showErrorDataView());
    }

    public void getOptionalQuestions(Map<String, Object> options, OptionalModulePostBean modules) {
        mView.showLoadView();
        request(api().getOptionalQuestions(options, json(modules)), data -> {
            mView.showContentView();
            mView.setAnswerView(data.getList());
        }, () -> mView.showErrorDataView());
    }

    /** Ticks each second from the given seconds down to 0, which it reports once more and stops. */
    public void startCountDown(int seconds) {
        release();
        // Emits seconds + 1 values, from 0 up to seconds, with the first at once; for seconds = 3
        // the ticks 0, 1, 2, 3 report 3000, 2000, 1000 and 0 ms.
        countDown = Observable.intervalRange(0, seconds + 1, 0, 1, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .subscribe(tick -> {
                    if (mView != null) {
                        // The long literal makes the multiplication run in long.
                        mView.setCountDownTimeView((seconds - tick) * 1000L);
                    }
                });
        addDisposable(countDown);
    }

    public void release() {
        if (countDown != null && !countDown.isDisposed()) {
            countDown.dispose();
        }
    }

    public void submitAnswerSheet(String type, long answerSheetId, int answerTime, List<SubmitAnswerSheetItemBean> answers) {
        // Stopping the timer first means no tick reaches the view while the sheet is being sent.
        release();
        // Gson turns this map into a JSON object with these four keys; records becomes an array of
        // the item beans.
        Map<String, Object> sheet = new HashMap<>();
        sheet.put("type", type);
        sheet.put("answer_sheet_id", answerSheetId);
        sheet.put("answer_times", answerTime);
        sheet.put("records", answers);
        request(api().submitAnswerSheet(json(sheet)), data -> mView.goToResultActivity(data));
    }

    public void submitError(long questionId, String content) {
        request(api().submitError(questionId, content), data -> mView.submitErrorSuccess());
    }

    public void addFavorite(long questionId) {
        request(api().addFavorite(questionId), data -> mView.favoriteOrNot());
    }

    public void cancelFavorite(long questionId) {
        request(api().cancelFavorite(questionId), data -> mView.favoriteOrNot());
    }

    public static RequestBody json(Object body) {
        // Serialises any bean or map into a UTF-8 JSON request body.
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(body));
    }
}
