package com.baijiayun.kqzj.widget;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A plain gap between the rows of a list (below each row but the last, or right of it when the
 * list runs horizontally), of a width set in dp.
 */
public class CommonLineDividerDecoration extends RecyclerView.ItemDecoration {
    private final Context context;
    private final int orientation;
    private int lineWidthPx;

    public CommonLineDividerDecoration(Context context, int orientation) {
        this.context = context;
        this.orientation = orientation;
    }

    public CommonLineDividerDecoration setLineWidthDp(int dp) {
        lineWidthPx = Math.round(dp * context.getResources().getDisplayMetrics().density);
        return this;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        if (adapter == null || position == RecyclerView.NO_POSITION || position == adapter.getItemCount() - 1) {
            outRect.set(0, 0, 0, 0);
        } else if (orientation == DividerItemDecoration.VERTICAL) {
            outRect.set(0, 0, 0, lineWidthPx);
        } else {
            outRect.set(0, 0, lineWidthPx, 0);
        }
    }
}
