/*
 * The fling and scroll listeners share startOffset, which is recorded when a drag begins. Both
 * route to scrollToPage, which clamps the page and smooth-scrolls by the pixel difference. Once
 * scrolling stops exactly on a page boundary, notifyPage reports that page unless it was the last
 * one reported. setUpRecycleView must run first; without a list, offset and width read 0.
 */
package com.baijiayun.liveshow.ui.view;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Makes a horizontally paged RecyclerView (see HorizontalPageLayoutManager) stop on whole pages: a
 * fling moves one page in its direction, a drag settles on the nearest page. Tells a listener the
 * page it lands on.
 */
public class PageScrollHelper {
    private RecyclerView recyclerView;
    private onPageChangeListener listener;
    private int startOffset;
    /**
     * Starts at -1 so the first page settled on is always reported.
     */
    private int lastPage = -1;

    public interface onPageChangeListener {
        void onPageChange(int index);
    }

    public void setUpRecycleView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.setOnFlingListener(new RecyclerView.OnFlingListener() {
            @Override
            public boolean onFling(int velocityX, int velocityY) {
                int width = pageWidth();
                if (width == 0 || velocityX == 0) {
                    return false;
                }
                // Example with width 1000: from startOffset 2000, a forward fling goes to page 3
                // and a backward one to 2 - 1 = 1. From mid-page 2300, a backward fling returns to
                // page 2.
                int page = startOffset / width + (velocityX > 0 ? 1 : 0);
                if (velocityX < 0 && startOffset % width == 0) {
                    page--;
                }
                scrollToPage(page);
                // Returning true consumes the fling, so RecyclerView does not run its own free
                // fling on top of the page scroll.
                return true;
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView view, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    // The offset at the start of a drag decides the fling target, rather than
                    // where the finger was lifted.
                    startOffset = offset();
                } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int width = pageWidth();
                    if (width == 0) {
                        return;
                    }
                    if (offset() % width != 0) {
                        // A drag that stops between pages settles on the nearest one. For example,
                        // offset 2600 at width 1000 gives (2600 + 500) / 1000 = page 3.
                        scrollToPage((offset() + width / 2) / width);
                    } else {
                        // The smooth scroll from scrollToPage ends idle on a boundary and reaches
                        // this branch, so pages are reported only after settling.
                        notifyPage();
                    }
                }
            }
        });
    }

    public void setOnPageChangeListener(onPageChangeListener listener) {
        this.listener = listener;
    }

    /** The page that the list shows now (the one its left edge is on). */
    public int getPageIndex() {
        int width = pageWidth();
        return width == 0 ? 0 : offset() / width;
    }

    private void scrollToPage(int page) {
        int width = pageWidth();
        // Page count rounded up from the scroll range, which is the layout manager's totalWidth,
        // so the target page cannot go past the last page.
        int pages = (recyclerView.computeHorizontalScrollRange() + width - 1) / width;
        page = Math.max(0, Math.min(page, pages - 1));
        recyclerView.smoothScrollBy(page * width - offset(), 0);
    }

    private void notifyPage() {
        int page = getPageIndex();
        if (page != lastPage) {
            lastPage = page;
            if (listener != null) {
                listener.onPageChange(page);
            }
        }
    }

    private int offset() {
        return recyclerView == null ? 0 : recyclerView.computeHorizontalScrollOffset();
    }

    private int pageWidth() {
        return recyclerView == null ? 0 : recyclerView.getWidth();
    }
}
