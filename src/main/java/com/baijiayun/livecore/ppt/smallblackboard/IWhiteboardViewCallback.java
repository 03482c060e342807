package com.baijiayun.livecore.ppt.smallblackboard;

import android.view.View;

import com.baijiayun.livecore.ppt.whiteboard.WhiteboardView;

/**
 * Small-blackboard pager events: a page's whiteboard view was laid out (with its layer and size),
 * a page was shown or tapped, or its whiteboard view was dropped.
 */
public interface IWhiteboardViewCallback {
    void instantiateWhiteboardView(WhiteboardView whiteboardView, String layer, int width, int height);

    void onPageChange(int position, String layer);

    void onViewTap(View view, float x, float y);

    void destroyWhiteboardView(WhiteboardView whiteboardView);
}
