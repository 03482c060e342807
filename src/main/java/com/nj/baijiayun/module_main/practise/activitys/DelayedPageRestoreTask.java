package com.nj.baijiayun.module_main.practise.activitys;

/**
 * Once the review's pages exist, shows the page it was opened at.
 */
class DelayedPageRestoreTask implements Runnable {
    private final PractiseAnalysisActivity activity;

    DelayedPageRestoreTask(PractiseAnalysisActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.currentIndex < activity.adapter.getCount()) {
            activity.viewPager.setCurrentItem(activity.currentIndex, false);
            activity.adapter.setCurrentPosition(activity.currentIndex);
        }
    }
}
