/*
 * Stores the expanded flag of one tree node and flattens that node's subtree into lists in
 * depth-first pre-order. TreeUtils splices these lists into or out of an adapter's flat item list
 * when a node is toggled.
 */
package recycler;

import java.util.ArrayList;
import java.util.List;

public class ExpandState {
    public boolean expanded;
    public ExpandableItem node;

    public ExpandState(ExpandableItem node) {
        this.node = node;
    }

    /**
     * Each child is added before its own descendants, so children A (with child A1) and B give A,
     * A1, B. Expanded flags are ignored, which lets a collapse remove every row below the node.
     */
    public List<ExpandableItem> getAllDescendants() {
        List<ExpandableItem> nodes = new ArrayList<>();
        ExpandableItem child;
        List<ExpandableItem> allDescendants;
        for (int i = 0; i < node.getChildren().size(); ++i) {
            child = node.getChildren().get(i);
            nodes.add( child);
            if (child.getState().hasChildren()) {
                allDescendants =  child.getState().getAllDescendants();
                if (allDescendants != null && allDescendants.size() > 0) {
                    nodes.addAll(allDescendants);
                }
            }
        }
        return nodes;
    }

    /**
     * Same walk, but a child's subtree is entered only when that child is expanded. This node's
     * own flag is not checked, so its direct children are always listed.
     */
    public List<ExpandableItem> getVisibleDescendants() {
        List<ExpandableItem> nodes = new ArrayList<>();
        ExpandableItem child;
        List<ExpandableItem> visibleDescendants;
        for (int i = 0; i < node.getChildren().size(); ++i) {
            child = node.getChildren().get(i);
            nodes.add( child);
            if (child.getState().hasChildren()) {
                if (child.getState().isExpanded()) {
                    visibleDescendants =  child.getState().getVisibleDescendants();
                    if (visibleDescendants != null && visibleDescendants.size() > 0) {
                        nodes.addAll(visibleDescendants);
                    }
                }
            }
        }
        return nodes;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public boolean hasChildren() {
        return node.getChildren() != null && node.getChildren().size() > 0;
    }

    /**
     * 闭合
     */
    public void collapse() {
        expanded = false;
    }

    /**
     * 展开
     */
    public void expand() {
        expanded = true;
    }
}
