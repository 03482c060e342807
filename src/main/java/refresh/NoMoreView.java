/*
 * Shows, removes, gets and replaces the view that marks a list's end.
 */
package refresh;

import android.view.View;

/**
 * 提供一些方法来管理滚动到底的样式
 */
public interface NoMoreView {
  void showNoMore();

  void removeNoMore();

  View getNoMoreView();

  void setNoMoreView(View view);
}
