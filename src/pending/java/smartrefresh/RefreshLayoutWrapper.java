/*
 * Adapts a SmartRefreshLayout to the RefreshLayout interface, forwarding each call to the layout
 * and returning this for chaining. Refresh and load-more callbacks from the layout are passed on
 * to the caller's listener, with the stored RefreshLayoutControl in place of the layout's own i_2
 * argument.
 */
package smartrefresh;

import android.view.View;

import androidx.annotation.NonNull;

import com.nj.baijiayun.refresh.SmartRefreshLayout;

import ju.i_2;

import ou.e_2;

import refresh.RefreshLayoutControl;
import refresh.RefreshLayout;
import refresh.RefreshLoadMoreListener;

public class RefreshLayoutWrapper implements RefreshLayout {

    public RefreshLayoutControl builder;
    public SmartRefreshLayout layout;

    public RefreshLayoutWrapper(RefreshLayoutControl builder, View view) {
        this.builder = builder;
        // The view must be a SmartRefreshLayout; any other view throws ClassCastException at this
        // cast.
        layout=(SmartRefreshLayout) view;
    }

    @Override
    public RefreshLayoutControl setOnRefreshLoadMoreListener(final RefreshLoadMoreListener listener) {
        layout.setOnRefreshLoadMoreListener(new e_2() {
            @Override
            public void onLoadMore(@NonNull i_2 refreshLayout) {
                // The listener is captured by the anonymous e_2, so it must be non-null by the
                // time a callback fires.
                listener.onLoadMore(builder);
            }

            @Override
            public void onRefresh(@NonNull i_2 refreshLayout) {
                listener.onRefresh(builder);
            }
        });
        return this;
    }

    @Override
    public RefreshLayoutControl finishRefresh() {
        layout.finishRefresh();
        return this;
    }

    @Override
    public RefreshLayoutControl finishLoadMore() {
        layout.finishLoadMore();
        return this;
    }
    @Override
    public RefreshLayoutControl setEnableLoadMore(boolean enable) {
        layout.setEnableLoadMore(enable);
        return this;
    }

    @Override
    public RefreshLayoutControl setEnableRefresh(boolean enable) {
        layout.setEnableRefresh(enable);
        return this;
    }


}
