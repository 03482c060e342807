/*
 * Operations for configuring and refreshing a RecyclerView: adapter, layout manager, item
 * decorations, grid span lookup, item animator, and a setNoNeedHeadFootAdapter variant for setting
 * an adapter.
 */
package refresh;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public interface RecyclerViewControl {
  void setAdapter(RecyclerView.Adapter adapter);

  void notifyDataSetChanged();

  void setLayoutManager(RecyclerView.LayoutManager layoutManager);

  void addItemDecoration(RecyclerView.ItemDecoration decoration);

  void setSpanSizeLookup(GridLayoutManager.SpanSizeLookup spanSizeLookup);

  void setItemAnimator(RecyclerView.ItemAnimator animator);

  void setNoNeedHeadFootAdapter(RecyclerView.Adapter adapter);
}
