/* Stand-in for the nj fork of SmartRefreshLayout's OnRefreshLoadMoreListener (nj library, not served). */
package com.nj.baijiayun.refresh.listener;

import com.nj.baijiayun.refresh.api.RefreshLayout;

public interface OnRefreshLoadMoreListener {
    void onRefresh(RefreshLayout refreshLayout);

    void onLoadMore(RefreshLayout refreshLayout);
}
