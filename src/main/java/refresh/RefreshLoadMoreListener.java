/*
 * Receives refresh and load-more events, each with a RefreshLayoutControl for calling
 * finishRefresh or finishLoadMore.
 */
package refresh;

public interface RefreshLoadMoreListener {
  void onRefresh(RefreshLayoutControl refreshLayout);

  void onLoadMore(RefreshLayoutControl refreshLayout);
}
