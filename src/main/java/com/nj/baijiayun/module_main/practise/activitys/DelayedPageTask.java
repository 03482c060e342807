package com.nj.baijiayun.module_main.practise.activitys;

/**
 * Once the pages exist, shows the page the practice resumes at.
 */
class DelayedPageTask implements Runnable {
    private final QuestionBankPractiseActivity activity;

    DelayedPageTask(QuestionBankPractiseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.currentIndex < activity.adapter.getCount()) {
            activity.viewPager.setCurrentItem(activity.currentIndex, false);
        }
    }
}
