/*
 * Gives the practice presenters one request path: a Retrofit service built on each call, the saved
 * profession's id, and a subscribe step that runs the call on the IO scheduler, delivers on the
 * main thread and registers the subscription with addDisposable. A result that arrives when there
 * is no view is dropped. A response that is not a success and a thrown error both go to fail,
 * which closes the loading state, shows a toast and runs the optional callback.
 */
package com.nj.baijiayun.module_main.mvp;

import com.nj.baijiayun.lib_http.retrofit.RetrofitManager;
import com.nj.baijiayun.module_common.base.BasePresenter;
import com.nj.baijiayun.module_common.base.BaseResponse;
import com.nj.baijiayun.module_common.base.BaseView;
import com.nj.baijiayun.module_main.api.PractiseApiService;
import com.nj.baijiayun.module_main.bean.SelectProfessionBean;
import com.nj.baijiayun.module_main.helper.ProfessionManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Shared by the practice presenters: runs a request off the main thread and hands its data to the
 * screen; a refused request or a failure closes the loading state and tells the user why.
 */
public abstract class PractiseBasePresenter<V extends BaseView> extends BasePresenter<V> {

    protected PractiseApiService api() {
        return RetrofitManager.getInstance().getRetrofit().create(PractiseApiService.class);
    }

    protected long professionId() {
        SelectProfessionBean profession = ProfessionManager.getProfession();
        // 0 means no profession is saved; PractiseMainPresenter tests for this value.
        return profession == null ? 0 : profession.getId();
    }

    protected <T> void request(Observable<? extends BaseResponse<T>> call, Consumer<T> onData) {
        request(call, onData, null);
    }

    protected <T> void request(Observable<? extends BaseResponse<T>> call, Consumer<T> onData, Runnable onFail) {
        addDisposable(call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    // Returning here lets the data and fail callbacks use mView without their own
                    // null checks.
                    if (mView == null) {
                        return;
                    }
                    if (res.isSuccess()) {
                        onData.accept(res.getData());
                    } else {
                        fail(res.getMsg(), onFail);
                    }
                }, e -> {
                    if (mView != null) {
                        // Network and parsing errors all get this fixed message instead of the
                        // exception text.
                        fail("网络请求失败", onFail);
                    }
                }));
    }

    private void fail(String msg, Runnable onFail) {
        // Runs before onFail, so a callback that shows the error or empty state does so after the
        // loading view is closed.
        mView.closeLoadV();
        mView.showToastMsg(msg);
        if (onFail != null) {
            onFail.run();
        }
    }
}
