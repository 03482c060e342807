package com.nj.baijiayun.module_main.practise.activitys;

import androidx.viewpager.widget.ViewPager;

/**
 * The ranking pager's listener. The tabs already follow the pager (setupWithViewPager) and each
 * tab loads its own ranking, so a page change has nothing more to do.
 */
class RankingPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    RankingPageChangeListener(RankingActivity activity) {
    }
}
