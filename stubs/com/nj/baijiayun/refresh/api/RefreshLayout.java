/* Stand-in for the nj fork of SmartRefreshLayout's RefreshLayout (com.nj.baijiayun.refresh, an nj
 * library that no registry serves; the served SmartRefreshLayout 2.x AAR is built on the old
 * support library): the setters the app calls, each returning the layout. */
package com.nj.baijiayun.refresh.api;

import android.view.View;

public interface RefreshLayout {
    RefreshLayout setRefreshHeader(RefreshHeader header);

    RefreshLayout setRefreshContent(View content);

    RefreshLayout setHeaderHeight(float dp);

    RefreshLayout setFooterHeight(float dp);

    RefreshLayout setEnableRefresh(boolean enabled);

    RefreshLayout setEnableLoadMore(boolean enabled);

    RefreshLayout setEnableHeaderTranslationContent(boolean enabled);

    RefreshLayout setEnableFooterTranslationContent(boolean enabled);

    RefreshLayout setEnableFooterFollowWhenLoadFinished(boolean enabled);

    RefreshLayout setPrimaryColorsId(int... colorIds);

    RefreshLayout finishRefresh();

    RefreshLayout finishLoadMore();
}
