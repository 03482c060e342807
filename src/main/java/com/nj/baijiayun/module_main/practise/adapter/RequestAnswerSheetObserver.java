/*
 * Handles the reply to a request for a daily exam sheet. On success it opens the answer screen
 * with the given type, the new sheet id and the time limit. A failed response shows the server's
 * message, and a transport error shows a fixed failure toast.
 */
package com.nj.baijiayun.module_main.practise.adapter;

import com.alibaba.android.arouter.launcher.ARouter;
import com.nj.baijiayun.basic.utils.ToastUtil;
import com.nj.baijiayun.module_common.base.BaseResponse;
import com.nj.baijiayun.module_main.bean.AnswerSheetInfoBean;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Opens the new daily-exam sheet, timed by the exam's minutes.
 */
class RequestAnswerSheetObserver implements Observer<BaseResponse<AnswerSheetInfoBean>> {
    private final DailyExamDetailsHolder holder;
    private final String type;
    private final int minutes;

    RequestAnswerSheetObserver(DailyExamDetailsHolder holder, String type, int minutes) {
        this.holder = holder;
        this.type = type;
        this.minutes = minutes;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(BaseResponse<AnswerSheetInfoBean> response) {
        // getData is read only after isSuccess, so a failed reply never reaches the route.
        if (!response.isSuccess()) {
            ToastUtil.show(holder.getContext(), response.getMsg());
            return;
        }
        ARouter.getInstance().build("/practise/answer_details")
                .withString("type", type)
                .withLong("answersheet_id", response.getData().getId())
                .withInt("answer_times", minutes * 60)
                .navigation(holder.getContext());
    }

    @Override
    public void onError(Throwable e) {
        ToastUtil.show(holder.getContext(), "网络请求失败");
    }

    @Override
    public void onComplete() {
    }
}
