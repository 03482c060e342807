/*
 * Screen contract for toasts, given as text or a string resource, and for showing or closing a
 * loading view.
 */
package com.baijiayun.kqzj.base;

import androidx.annotation.StringRes;

public interface BaseView {

    void showToastMsg(String msg);

    void showLoadV(String text);

    void showLoadV();

    void closeLoadV();


    void showToastMsg(@StringRes int resId);
}
