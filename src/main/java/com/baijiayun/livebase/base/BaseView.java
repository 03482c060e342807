package com.baijiayun.livebase.base;

/**
 * A view that is handed its presenter.
 */
public interface BaseView<T> {
    void setPresenter(T presenter);
}
