/*
 * Serves RankingActivity's fragments and titles to its pager by position, reading both from the
 * activity on each call, so the two must line up index for index.
 */
package com.nj.baijiayun.module_main.practise.activitys;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * The pages of RankingActivity: its fragments under its titles.
 */
class RankingPagerAdapter extends FragmentPagerAdapter {
    private final RankingActivity activity;

    RankingPagerAdapter(RankingActivity activity, FragmentManager fm) {
        // With this behaviour only the page on screen is resumed; the others stop at started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.activity = activity;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Hands back the activity's own fragment instance instead of creating one.
        return activity.fragments.get(position);
    }

    @Override
    public int getCount() {
        return activity.fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return activity.titles[position];
    }
}
