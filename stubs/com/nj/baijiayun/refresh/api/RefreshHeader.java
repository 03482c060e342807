/* Stand-in for the nj fork of SmartRefreshLayout's RefreshHeader (nj library, not served): the view
 * above the content that shows the refresh state. */
package com.nj.baijiayun.refresh.api;

import android.view.View;

import com.nj.baijiayun.refresh.constant.RefreshState;

public interface RefreshHeader {
    View getView();

    void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState);

    /** Called when the refresh ends; returns how long (ms) the finished state stays shown. */
    int onFinish(RefreshLayout refreshLayout, boolean success);
}
