package com.baijiayun.groupclassui.window.blackboard;

/**
 * What the sync container asks of the blackboard layer: its image window and scrolling to a page.
 */
public interface BlackboardListener {
    BlackImageWindow getBlackImageWindow();

    void scrollTo(float v);
}
