/*
 * Gives each cell of a grid RecyclerView its offsets so that the columns share one spacing value
 * evenly. The column comes from the adapter position modulo spanCount, and includeEdge decides
 * whether the outer edges and the first row also get spacing.
 */
package com.baijiayun.groupclassui.window.multiupload;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 类描述：上传图片边距调整
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    // 列数
    private int spanCount;
    //item之间间距
    private int spacing;
    //是否有边缘
    private boolean includeEdge;

    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int column = position % spanCount;

        if (includeEdge) {
            // Example with spanCount 5 and spacing 6: column 0 gets left 6 and right 1, and column
            // 4 gets left 6-24/5=2 and right 30/5=6, so any two neighbouring cells sum to 6.
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;
            if (position < spanCount) {
                outRect.top = spacing;
            }
            outRect.bottom = spacing;
        } else {
            // Without edges, column 0 gets left 0 and the last column gets right 6-6=0, and only
            // rows after the first get top spacing.
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            if (position >= spanCount) {
                outRect.top = spacing;
            }
        }
    }
}
