/*
 * Implements RefreshLayout by forwarding each call to an inner RefreshLayoutControl and returning
 * itself for chaining. The constructor builds a SmartRefreshLayout wrapped with the given styler
 * only when RefreshConfig's mode is MODE_DEFAULT. In any other mode, the delegate and the view
 * stay null, and every control call does nothing until setRefreshControl supplies a delegate.
 */
package refresh;

import android.content.Context;
import android.view.View;

import com.nj.baijiayun.refresh.SmartRefreshLayout;

import smartrefresh.RefreshLayoutWrapper;

public class SmartRefreshWrapper implements RefreshLayout {
  public RefreshLayoutControl refreshControl;
  public View view;

  public SmartRefreshWrapper(Context context, RefreshLayoutControl styler) throws Exception {
    // refreshControl is still null here because fields start null, so only the mode decides.
    if (refreshControl == null && RefreshConfig.getInstance().getMode() == RefreshConfig.MODE_DEFAULT) {
      SmartRefreshLayout layout = new SmartRefreshLayout(context);
      refreshControl = new RefreshLayoutWrapper(styler, layout);
      view = layout;
    }
  }

  @Override
  public RefreshLayoutControl finishLoadMore() {
    if (refreshControl != null)
      refreshControl.finishLoadMore();
    // Returns the wrapper, not the delegate, so chained calls keep their null guard.
    return this;
  }

  @Override
  public RefreshLayoutControl finishRefresh() {
    if (refreshControl != null)
      refreshControl.finishRefresh();
    return this;
  }

  @Override
  public RefreshLayoutControl setEnableLoadMore(boolean enable) {
    if (refreshControl != null)
      refreshControl.setEnableLoadMore(enable);
    return this;
  }

  @Override
  public RefreshLayoutControl setEnableRefresh(boolean enable) {
    if (refreshControl != null)
      refreshControl.setEnableRefresh(enable);
    return this;
  }

  @Override
  public RefreshLayoutControl setOnRefreshLoadMoreListener(RefreshLoadMoreListener listener) {
    if (refreshControl != null)
      refreshControl.setOnRefreshLoadMoreListener(listener);
    return this;
  }

  public View getView() {
    return view;
  }

  /**
   * Replaces only the delegate; view keeps whatever the constructor set.
   */
  public void setRefreshControl(RefreshLayoutControl refreshControl) {
    this.refreshControl = refreshControl;
  }
}
