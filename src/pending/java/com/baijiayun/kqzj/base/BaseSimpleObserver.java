package com.baijiayun.kqzj.base;

import ny.c_2;

/**
 * Leaves the subscribe, complete and pre-request hooks empty, so subclasses only implement
 * onSuccess and onFail.
 */
public abstract class BaseSimpleObserver<T extends BaseResponse> extends  BaseObserver<T> {
    @Override
    public void onSubscribe(c_2 d) {

    }

    @Override
    public void onComplete() {

    }
    public void onPreRequest(){}
}
