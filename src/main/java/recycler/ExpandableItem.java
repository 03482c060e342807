/*
 * A tree node that exposes its expand state and its child nodes.
 */
package recycler;

import java.util.List;

public interface ExpandableItem {
    ExpandState getState();
    List<? extends ExpandableItem> getChildren();
}
