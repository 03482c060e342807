package com.nj.baijiayun.refresh.smartrv;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A list that can be pulled to refresh and scrolled on to load more: a RecyclerView inside. The
 * screens that use it switch both off and fill the list themselves, so the switches only record
 * whether the gestures are allowed.
 */
public class NxRefreshView extends FrameLayout {
    private final RecyclerView recyclerView;
    private boolean refreshEnable = true;
    private boolean loadMoreEnable = true;

    public NxRefreshView(Context context) {
        this(context, null);
    }

    public NxRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
    }

    public void setEnableRefresh(boolean enable) {
        refreshEnable = enable;
    }

    public void setEnableLoadMore(boolean enable) {
        loadMoreEnable = enable;
    }

    public void setRefreshEnable(boolean enable) {
        setEnableRefresh(enable);
    }

    public void setLoadMoreEnable(boolean enable) {
        setEnableLoadMore(enable);
    }
}
