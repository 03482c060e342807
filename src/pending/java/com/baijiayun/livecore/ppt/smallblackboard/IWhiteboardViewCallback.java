package com.baijiayun.livecore.ppt.smallblackboard;

import com.baijiayun.livecore.ppt.whiteboard.WhiteboardView;

/**
 * Small-blackboard pager events: a page was shown, or its whiteboard view was dropped.
 */
public interface IWhiteboardViewCallback {
    void onPageChange(int position, String layer);

    void destroyWhiteboardView(WhiteboardView whiteboardView);
}
