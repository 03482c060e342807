package com.nj.baijiayun.module_main.practise.activitys;

import androidx.viewpager.widget.ViewPager;

/**
 * A new page starts its answer clock; it can be left by swiping only once it is answered.
 */
class PageChangeListener implements ViewPager.OnPageChangeListener {
    private final QuestionBankPractiseActivity activity;

    PageChangeListener(QuestionBankPractiseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        activity.currentIndex = position;
        activity.startTime = System.currentTimeMillis();
        activity.viewPager.setScrollble(activity.mQuestionList.get(position).isUserAnswer());
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
