/*
 * Wraps a ShapeTouchViewPager whose pages come from SmallBlackboardPagerAdapter, one page per
 * layer name, and forwards taps and page selections to the callback. initViewpager must run first,
 * because the other methods use the adapter and pager it creates. goToPage moves the pager with
 * animation and keeps currentPageIndex in step. Pages selected by the pager reach the callback but
 * do not update currentPageIndex.
 */
package com.baijiayun.livecore.ppt.smallblackboard;

import android.content.Context;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.baijiayun.livecore.ShapeTouchViewPager;
import com.baijiayun.livecore.ppt.whiteboard.Whiteboard;

import java.util.ArrayList;
import java.util.List;

public class SmallBlackboardView {
    private ShapeTouchViewPager viewPager;
    private SmallBlackboardPagerAdapter adapter;
    /**
     * maxPageIndex starts unbounded and changes only in setMaxPage. goToPage checks the adapter's
     * count, not this value.
     */
    public int maxPageIndex = Integer.MAX_VALUE, currentPageIndex;
    private IWhiteboardViewCallback whiteboardViewCallback;
    private List<String> layerList;
    private Context context;

    public SmallBlackboardView(Context context, IWhiteboardViewCallback whiteboardViewCallback) {
        this.context = context;
        this.whiteboardViewCallback = whiteboardViewCallback;
    }

    public void initViewpager(int bqColor) {
        viewPager = new ShapeTouchViewPager(context);
        viewPager.setShapeTouchEnable(true);
        adapter = new SmallBlackboardPagerAdapter(whiteboardViewCallback);
        adapter.setOnViewTapListener((v, x, y) -> {
            if (whiteboardViewCallback != null) {
                whiteboardViewCallback.onViewTap(v, x, y);
            }
        });
        adapter.setBgResourceId(bqColor);
        viewPager.disabled = true;
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int i) {
                // With an empty list the adapter still reports one placeholder page, so this guard
                // keeps position 0 from indexing layerList.
                if (i >= layerList.size()) {
                    return;
                }
                if (null != whiteboardViewCallback) {
                    whiteboardViewCallback.onPageChange(i, layerList.get(i));
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }

        });
    }

    /**
     * Keeps its own copy for page-change lookups and passes that copy to the adapter.
     */
    public void initData(List<String> layerList) {
        this.layerList = new ArrayList<>(layerList);
        adapter.initData(this.layerList);
    }

    public void setOnShapeSelectedListener(Whiteboard.OnShapeSelectedListener onShapeSelectedListener) {
        if (adapter != null) {
            adapter.setOnShapeSelectedListener(onShapeSelectedListener);
        }
    }

    /**
     * Also copied to the pager's pageCount when the pager exists; before initViewpager, only
     * maxPageIndex is set.
     */
    public void setMaxPage(int maxPage) {
        this.maxPageIndex = maxPage;
        if (viewPager != null) {
            viewPager.pageCount = maxPage;
        }
    }

    public int getItemCount() {
        return adapter.getCount();
    }

    /**
     * Out-of-range indexes are ignored. With 3 layers, nextPage from page 2 asks for 3 and prePage
     * from 0 asks for -1, and neither moves.
     */
    public void goToPage(int pageIndex) {
        if (pageIndex >= 0 && pageIndex < adapter.getCount()) {
            currentPageIndex = pageIndex;
            viewPager.setCurrentItem(currentPageIndex, true);
        }
    }

    public void nextPage() {
        goToPage(currentPageIndex + 1);
    }

    public void prePage() {
        goToPage(currentPageIndex - 1);
    }

    public void notifyDataSetChange() {
        adapter.notifyDataSetChanged();
    }

    public View getView() {
        return viewPager;
    }
}
