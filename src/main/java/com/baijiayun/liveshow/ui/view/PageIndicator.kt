/*
 * Shows one indicator per page of a RecyclerView that uses HorizontalPageLayoutManager, and keeps
 * the selected indicator in step with paging. attachToRecyclerView stores the list and its
 * PageScrollHelper, builds the indicators, then listens for page changes, which animate the
 * selection. The adapter observer rebuilds the indicators when the page count stops matching the
 * number of child views.
 */
package com.baijiayun.liveshow.ui.view

import android.content.Context
import android.util.AttributeSet

import androidx.recyclerview.widget.RecyclerView

class PageIndicator : CustomerIndicator {
    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    private var mRecyclerView: RecyclerView? = null
    private var mScrollHelper: PageScrollHelper? = null

    private val mInternalOnScrollListener: PageScrollHelper.onPageChangeListener = object : PageScrollHelper.onPageChangeListener {
        override fun onPageChange(index: Int) {
            animatePageSelected(index)
        }
    }
    /**
     * This observer is not registered anywhere in this class, so the caller must register it on
     * the adapter for data changes to reach it.
     */
    val adapterDataObserver: RecyclerView.AdapterDataObserver
        get() = mAdapterDataObserver

    private val mAdapterDataObserver: RecyclerView.AdapterDataObserver = object : RecyclerView.AdapterDataObserver() {
        override fun onChanged() {
            super.onChanged()
            val recyclerView = mRecyclerView ?: return
            val count = recyclerView.adapter?.itemCount ?: 0
            // Skips the rebuild while the page count still equals the child views already shown.
            if (getPageCount() == childCount) {
                return
            }
            // The last position is kept as the current page index only while it is below the item
            // count; otherwise it resets to -1.
            mLastPosition = if (mLastPosition < count) getPageIndex() else -1
            createIndicators()
        }

        override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
            super.onItemRangeChanged(positionStart, itemCount)
            // Each range callback funnels into onChanged, so any data change re-checks the page
            // count.
            this.onChanged()
        }

        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            super.onItemRangeInserted(positionStart, itemCount)
            this.onChanged();
        }

        override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
            super.onItemRangeMoved(fromPosition, toPosition, itemCount)
            this.onChanged();
        }

        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
            super.onItemRangeRemoved(positionStart, itemCount)
            this.onChanged();
        }

        override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) {
            super.onItemRangeChanged(positionStart, itemCount, payload)
            this.onChanged();
        }
    }

    private fun createIndicators() {
        createIndicators(getPageCount(), getPageIndex())
    }

    private fun getPageCount(): Int {
        val count = mRecyclerView?.adapter?.itemCount ?: 0
        val layoutManager = mRecyclerView?.layoutManager
        var spanCount = 0
        if (layoutManager is HorizontalPageLayoutManager) {
            spanCount = layoutManager.onePageSize
        }
        // Rounds up so that a partly filled last page still counts, e.g. 10 items at 4 per page
        // give 2 + 1 = 3 pages.
        return count / spanCount + (if (count % spanCount != 0) 1 else 0)
    }

    private fun getPageIndex(): Int {
        // Page 0 is used until a scroll helper is attached.
        return mScrollHelper?.pageIndex ?: 0
    }

    fun attachToRecyclerView(recyclerView: RecyclerView, scrollHelper: PageScrollHelper) {
        mRecyclerView = recyclerView
        mScrollHelper = scrollHelper
        // Resets the last position before building, so no earlier selection carries over.
        mLastPosition = -1
        createIndicators()
        scrollHelper.setOnPageChangeListener(mInternalOnScrollListener)
    }
}
