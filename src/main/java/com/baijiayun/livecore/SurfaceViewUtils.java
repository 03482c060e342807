/*
 * Searches a view tree depth-first for the first SurfaceView. The view itself is checked first,
 * then each child's whole subtree in child order. containsSurfaceView only tests whether that
 * search finds one.
 */
package com.baijiayun.livecore;

import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

public class SurfaceViewUtils {

    /**
     * 递归查找 view 自身或其子 view 中的第一个 SurfaceView，没有时返回 null
     */
    public static SurfaceView findSurfaceView(View view) {
        // A null view fails both instanceof tests and yields null.
        if (view instanceof SurfaceView) {
            return (SurfaceView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Depth-first: the first child's subtree is searched completely before the second
            // child is looked at.
            for (int i = 0; i < group.getChildCount(); i++) {
                SurfaceView child = findSurfaceView(group.getChildAt(i));
                if (child != null) {
                    return child;
                }
            }
            return null;
        }
        // A plain view that is neither a SurfaceView nor a group has nothing to search.
        return null;
    }

    public static boolean containsSurfaceView(View view) {
        // True when any SurfaceView exists in the tree, including the view itself.
        return findSurfaceView(view) != null;
    }
}
