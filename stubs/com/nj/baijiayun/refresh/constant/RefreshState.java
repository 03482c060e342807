/* Stand-in for the nj fork of SmartRefreshLayout's RefreshState (nj library, not served). */
package com.nj.baijiayun.refresh.constant;

public enum RefreshState {
    None, PullDownToRefresh, ReleaseToRefresh, Refreshing, RefreshFinish
}
