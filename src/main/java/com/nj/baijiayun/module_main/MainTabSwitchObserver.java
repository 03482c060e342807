package com.nj.baijiayun.module_main;

import androidx.lifecycle.Observer;

/**
 * Switches MainActivity to the tab index posted on "main_tab_switch". A negative index (posted when
 * the activity goes) or null switches nothing.
 */
class MainTabSwitchObserver implements Observer<Integer> {
    private final MainActivity activity;

    MainTabSwitchObserver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Integer index) {
        if (index == null || index < 0 || activity.tabView == null) {
            return;
        }
        activity.tabView.selectTab(index);
    }
}
