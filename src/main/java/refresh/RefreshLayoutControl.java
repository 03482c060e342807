/*
 * Controls a refresh layout: finishing a refresh or load-more, enabling either one, and setting
 * the listener, with each call returning a control for chaining.
 */
package refresh;

public interface RefreshLayoutControl {
  RefreshLayoutControl finishLoadMore();

  RefreshLayoutControl finishRefresh();

  RefreshLayoutControl setEnableLoadMore(boolean enable);

  RefreshLayoutControl setEnableRefresh(boolean enable);

  RefreshLayoutControl setOnRefreshLoadMoreListener(RefreshLoadMoreListener listener);
}
