/*
 * Records the selected tab in the activity's currentIndex so the activity can read which page is
 * showing.
 */
package com.nj.baijiayun.module_main.practise.activitys;

import androidx.viewpager.widget.ViewPager;

/**
 * Keeps ErrorsAndCollectionActivity's current tab index.
 */
class ErrorsAndCollectionPageListener extends ViewPager.SimpleOnPageChangeListener {
    private final ErrorsAndCollectionActivity activity;

    ErrorsAndCollectionPageListener(ErrorsAndCollectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        // Also runs when the page changes by code, not only by swipe.
        activity.currentIndex = position;
    }
}
