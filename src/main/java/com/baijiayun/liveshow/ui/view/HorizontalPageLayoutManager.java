/*
 * offsetX is the only scroll state. onLayoutChildren recomputes totalWidth from the item count and
 * clamps offsetX into it, and scrollHorizontallyBy moves offsetX within the same bounds. Both then
 * rerun fill, which scraps every child and reattaches only the cells overlapping the visible
 * width. The compute methods report offsetX, totalWidth and one page width as RecyclerView's
 * scroll offset, range and extent.
 */
package com.baijiayun.liveshow.ui.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Lays the items out in pages that follow each other horizontally. Each page is a grid of rows x
 * columns cells filled row by row; a page is as wide as the RecyclerView, so scrolling one width
 * moves one page.
 */
public class HorizontalPageLayoutManager extends RecyclerView.LayoutManager {
    private final int rows;
    private final int columns;
    private final int onePageSize;
    /**
     * Pixels scrolled from the left edge of the first page; it stays within 0 and totalWidth minus
     * one page.
     */
    private int offsetX;
    private int totalWidth;

    public HorizontalPageLayoutManager(int rows, int columns) {
        this.rows = Math.max(rows, 1);
        this.columns = Math.max(columns, 1);
        this.onePageSize = this.rows * this.columns;
    }

    /** Items on one page. */
    public int getOnePageSize() {
        return onePageSize;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT,
                RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean canScrollHorizontally() {
        return true;
    }

    private int pageWidth() {
        return getWidth();
    }

    private int cellWidth() {
        return (getWidth() - getPaddingLeft() - getPaddingRight()) / columns;
    }

    private int cellHeight() {
        return (getHeight() - getPaddingTop() - getPaddingBottom()) / rows;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // With no items or no width yet, nothing can be placed, so the views are scrapped and
        // scrolling restarts from the first page.
        if (getItemCount() == 0 || getWidth() == 0) {
            detachAndScrapAttachedViews(recycler);
            offsetX = 0;
            totalWidth = 0;
            return;
        }
        // Pre-layout is skipped, so this manager does no predictive item animations.
        if (state.isPreLayout()) {
            return;
        }
        // Page count rounded up. For example, 10 items at 2 x 4 per page give (10 + 7) / 8 = 2
        // pages.
        int pages = (getItemCount() + onePageSize - 1) / onePageSize;
        totalWidth = pages * pageWidth();
        // When items shrink, an offset past the new last page is pulled back onto it.
        offsetX = Math.max(0, Math.min(offsetX, totalWidth - pageWidth()));
        detachAndScrapAttachedViews(recycler);
        fill(recycler);
    }

    private void fill(RecyclerView.Recycler recycler) {
        int cellWidth = cellWidth();
        int cellHeight = cellHeight();
        for (int position = 0; position < getItemCount(); position++) {
            int page = position / onePageSize;
            int index = position % onePageSize;
            // Example with 2 rows x 4 columns: position 13 is on page 1 at index 5, so column 1,
            // row 1. That gives left = one page width + left padding + one cell width - offsetX.
            int left = page * pageWidth() + getPaddingLeft() + index % columns * cellWidth - offsetX;
            int top = getPaddingTop() + index / columns * cellHeight;
            // Cells wholly left or right of the view are not attached, so only the pages in view
            // hold children.
            if (left + cellWidth <= 0 || left >= getWidth()) {
                continue;
            }
            View child = recycler.getViewForPosition(position);
            addView(child);
            // The child is measured against roughly one cell of space, but layoutDecorated then
            // places it into the exact cell box regardless.
            measureChildWithMargins(child, getWidth() - cellWidth, getHeight() - cellHeight);
            layoutDecorated(child, left, top, left + cellWidth, top + cellHeight);
        }
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Clamping to the two ends means a drag past the first or last page consumes less than dx,
        // and returns 0 once fully at an edge.
        int target = Math.max(0, Math.min(offsetX + dx, totalWidth - pageWidth()));
        int consumed = target - offsetX;
        if (consumed == 0) {
            return 0;
        }
        offsetX = target;
        detachAndScrapAttachedViews(recycler);
        fill(recycler);
        return consumed;
    }

    @Override
    public int computeHorizontalScrollOffset(RecyclerView.State state) {
        return offsetX;
    }

    @Override
    public int computeHorizontalScrollRange(RecyclerView.State state) {
        return totalWidth;
    }

    @Override
    public int computeHorizontalScrollExtent(RecyclerView.State state) {
        return pageWidth();
    }
}
