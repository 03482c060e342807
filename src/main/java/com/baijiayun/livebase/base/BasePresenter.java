package com.baijiayun.livebase.base;

/**
 * A presenter whose view starts it (subscribe), stops it (unSubscribe) and ends it (destroy).
 */
public interface BasePresenter {
    void subscribe();

    void unSubscribe();

    void destroy();
}
