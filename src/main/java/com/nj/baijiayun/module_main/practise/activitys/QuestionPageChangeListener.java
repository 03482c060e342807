/*
 * Keeps the analysis activity in step with its pager: on each page change it stores the new index,
 * passes it to the question adapter and redraws the favourite icon from that question's flag.
 */
package com.nj.baijiayun.module_main.practise.activitys;

import androidx.viewpager.widget.ViewPager;

/**
 * Follows the page under review: its index, and its favourite icon.
 */
class QuestionPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    private final PractiseAnalysisActivity activity;

    QuestionPageChangeListener(PractiseAnalysisActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        activity.currentIndex = position;
        activity.adapter.setCurrentPosition(position);
        // The new position indexes mQuestionList directly, so the list must match the pager's
        // pages.
        activity.updateCollectIcon(activity.mQuestionList.get(position).getFavorite());
    }
}
