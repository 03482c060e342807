/*
 * Expands or collapses tree nodes inside an adapter's flat item list by inserting or removing
 * descendant rows right after the node and sending matching change notifications.
 */
package recycler;

import java.util.List;

public class TreeUtils {

    public static void toggleExpand(ItemAdapter adapter, int position) {
        if (position < 0) {
            return;
        }
        // Negative or out-of-range positions, rows that are not ExpandableItem, nodes with a null
        // state and nodes without children all return without changes.
        if (adapter.getItems() != null && adapter.getItems().size() > position) {
            if (adapter.getItems().get(position) instanceof ExpandableItem) {
                ExpandState state;
                ExpandableItem node = (ExpandableItem) adapter.getItems().get(position);
                state = node.getState();
                if (state != null) {
                    if (state.hasChildren()) {
                        if (state.isExpanded()) {//closing node
                            // Collapsing removes every descendant, so deeper rows shown through
                            // expanded children go too; those children keep their own flags for
                            // the next expand.
                            List<ExpandableItem> nodes = state.getAllDescendants();
                            int sizeBefore = adapter.getItems().size();
                            adapter.getItems().removeAll(nodes);
                            // The range length comes from the size difference: with 10 rows before
                            // and 7 after, a node at 2 reports rows 3 to 5 as removed.
                            adapter.notifyItemRangeRemoved(position + 1, sizeBefore - adapter.getItems().size());
                            adapter.notifyItemChanged(position);
                            state.collapse();
                        } else {
                            // Expanding inserts only visible descendants, so subtrees of children
                            // that were left expanded reappear with them.
                            List<ExpandableItem> nodes = ((ExpandableItem) adapter.getItems().get(position)).getState().getVisibleDescendants();
                            adapter.getItems().addAll(position + 1, nodes);
                            adapter.notifyItemRangeInserted(position + 1, nodes.size());
                            adapter.notifyItemChanged(position);
                            state.expand();
                        }
                    }
                }
            }
        }
    }

    /**
     * Walks from the end toward the start so that inserting rows after index i does not shift
     * indices still to be visited. Only nodes already flagged expanded get their visible
     * descendants inserted, and a single notifyDataSetChanged covers all insertions.
     */
    public static void expandAll(ItemAdapter adapter) {
        for (int i = adapter.getItemCount(); i >= 0; i--) {
            if (adapter.getItem(i) instanceof ExpandableItem) {
                if (((ExpandableItem)adapter.getItem(i)).getState().isExpanded()) {
                    List<ExpandableItem> nodes = ((ExpandableItem)adapter.getItem(i)).getState().getVisibleDescendants();
                    if (nodes != null && nodes.size() > 0) {
                        adapter.getItems().addAll(i + 1, nodes);
                    }
                }
            }
        }
        adapter.notifyDataSetChanged();
    }
}
