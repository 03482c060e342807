package com.nj.baijiayun.module_common.base;

/**
 * What a presenter may ask of its screen besides the screen's own contract.
 */
public interface BaseView {
    void showLoadV();

    void closeLoadV();

    void showLoadView();

    void showContentView();

    void showNoDataView();

    void showErrorDataView();

    void showToastMsg(String msg);
}
