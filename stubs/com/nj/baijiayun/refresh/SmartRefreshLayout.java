/* Stand-in for the nj fork of SmartRefreshLayout (com.nj.baijiayun.refresh, an nj library that no
 * registry serves; the served SmartRefreshLayout 2.x AAR is built on the old support library).
 * One content view under a header: pulling the content down from its top by more than the header's
 * height and letting go starts a refresh (the listener's onRefresh) until finishRefresh; scrolling
 * the content to its end starts one load-more (onLoadMore) until finishLoadMore. Nothing is
 * animated: the content moves with the finger and jumps back. */
package com.nj.baijiayun.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.nj.baijiayun.refresh.api.RefreshHeader;
import com.nj.baijiayun.refresh.api.RefreshLayout;
import com.nj.baijiayun.refresh.constant.RefreshState;
import com.nj.baijiayun.refresh.listener.OnRefreshLoadMoreListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private RefreshHeader header;
    private View content;
    private float headerHeight = dp(100);
    private boolean enableRefresh = true;
    private boolean enableLoadMore = true;
    private boolean headerTranslationContent = true;
    private boolean loading;
    private RefreshState state = RefreshState.None;
    private OnRefreshLoadMoreListener listener;
    private float downY;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private void setState(RefreshState newState) {
        RefreshState old = state;
        state = newState;
        if (header != null && old != newState) {
            header.onStateChanged(this, old, newState);
        }
    }

    public SmartRefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public RefreshLayout setRefreshHeader(RefreshHeader header) {
        if (this.header != null) {
            removeView(this.header.getView());
        }
        this.header = header;
        addView(header.getView(), 0, new LayoutParams(LayoutParams.MATCH_PARENT, (int) headerHeight));
        return this;
    }

    @Override
    public RefreshLayout setRefreshContent(View content) {
        if (this.content != null) {
            removeView(this.content);
        }
        this.content = content;
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        content.setOnScrollChangeListener((v, x, y, oldX, oldY) -> {
            if (enableLoadMore && !loading && state == RefreshState.None && listener != null && !v.canScrollVertically(1)) {
                loading = true;
                listener.onLoadMore(this);
            }
        });
        return this;
    }

    @Override
    public RefreshLayout setHeaderHeight(float dp) {
        headerHeight = dp(dp);
        if (header != null) {
            header.getView().getLayoutParams().height = (int) headerHeight;
        }
        return this;
    }

    /**
     * The footer height is ignored here, since this stub has no footer; SmartRefreshLayout sizes
     * its footer from it.
     */
    @Override
    public RefreshLayout setFooterHeight(float dp) {
        return this;
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableHeaderTranslationContent(boolean enabled) {
        headerTranslationContent = enabled;
        return this;
    }

    /**
     * This is ignored, since there is no footer. In SmartRefreshLayout it decides whether the
     * content moves up with the footer during a load-more.
     */
    @Override
    public RefreshLayout setEnableFooterTranslationContent(boolean enabled) {
        return this;
    }

    /**
     * This is ignored here. SmartRefreshLayout uses it to keep the footer following the content
     * once loading has ended with no more data.
     */
    @Override
    public RefreshLayout setEnableFooterFollowWhenLoadFinished(boolean enabled) {
        return this;
    }

    /**
     * Only the first color is used, as the header's background. SmartRefreshLayout passes all the
     * colors to the header and footer, which use them in their own way.
     */
    @Override
    public RefreshLayout setPrimaryColorsId(int... colorIds) {
        if (colorIds.length > 0 && header != null) {
            header.getView().setBackgroundColor(getResources().getColor(colorIds[0]));
        }
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        if (state == RefreshState.Refreshing) {
            setState(RefreshState.RefreshFinish);
            if (header != null) {
                header.onFinish(this, true);
            }
        }
        moveContent(0);
        setState(RefreshState.None);
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        loading = false;
        return this;
    }

    private void moveContent(float offset) {
        if (content != null && headerTranslationContent) {
            content.setTranslationY(offset);
        }
        if (header != null) {
            header.getView().setTranslationY(offset - headerHeight);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            return enableRefresh && state == RefreshState.None && ev.getY() > downY
                    && (content == null || !content.canScrollVertically(-1));
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float offset = Math.max(0, (ev.getY() - downY) / 2);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return enableRefresh;
            case MotionEvent.ACTION_MOVE:
                if (state == RefreshState.None || state == RefreshState.PullDownToRefresh || state == RefreshState.ReleaseToRefresh) {
                    moveContent(offset);
                    setState(offset >= headerHeight ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (state == RefreshState.ReleaseToRefresh) {
                    moveContent(headerHeight);
                    setState(RefreshState.Refreshing);
                    if (listener != null) {
                        listener.onRefresh(this);
                    }
                } else if (state == RefreshState.PullDownToRefresh) {
                    moveContent(0);
                    setState(RefreshState.None);
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }
}
