/*
 * Supplies empty onSubscribe, onComplete and onPreRequest, so subclasses implement only onSuccess
 * and onFail.
 */
package com.baijiayun.kqzj.base;

import io.reactivex.disposables.Disposable;

public abstract class BaseSimpleObserver<T extends BaseResponse> extends  BaseObserver<T> {
    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onComplete() {

    }
    public void onPreRequest(){}
}
