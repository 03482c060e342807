/*
 * Turns an RxJava Observer of BaseResponse values into two callbacks: successful responses go to
 * onSuccess, and every other response or stream error goes to onFail. Stream errors go through
 * ApiErrorHelper.handleError first.
 */
package com.baijiayun.kqzj.base;

import com.baijiayun.kqzj.api.ApiErrorHelper;

import io.reactivex.Observer;

public abstract class BaseObserver<T extends BaseResponse> implements Observer<T> {
    @Override
    public void onNext(T t) {
        if (t.isSuccess()) {
            onSuccess(t);
        } else if (t.isNeedLogin()) {
            onFail(new Exception(t.getMsg()));
        } else {
            onFail(new Exception(t.getMsg()));
        }
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    @Override
    public void onError(Throwable e) {
        onFail(ApiErrorHelper.handleError(e));
    }

    public abstract void onSuccess(T t);

    public abstract void onFail(Exception e);

    public abstract void onPreRequest();
}
