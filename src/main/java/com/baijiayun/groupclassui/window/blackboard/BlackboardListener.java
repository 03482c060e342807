package com.baijiayun.groupclassui.window.blackboard;

import com.baijiayun.groupclassui.container.ShapePaint;

/**
 * What the sync container asks of the blackboard layer: its image window, scrolling to a page
 * and the paint it hands on to the image window.
 */
public interface BlackboardListener {
    BlackImageWindow getBlackImageWindow();

    void scrollTo(float v);

    void setShapePaint(ShapePaint shapePaint);
}
