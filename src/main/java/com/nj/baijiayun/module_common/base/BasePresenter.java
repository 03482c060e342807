package com.nj.baijiayun.module_common.base;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * MVP presenter: holds its view from attach to detach, and the requests it started, which are
 * disposed when the view goes.
 */
public class BasePresenter<V extends BaseView> {
    protected V mView;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public void attachView(V view) {
        this.mView = view;
    }

    public void detachView() {
        disposables.clear();
        this.mView = null;
    }

    protected void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }
}
