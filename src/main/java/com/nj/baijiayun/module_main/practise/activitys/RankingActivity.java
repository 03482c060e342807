/*
 * Shows two ranking tabs, daily practice and question bank, in a pager linked to a TabLayout, with
 * nothing loaded in initData. titles and fragments hold matching orders: index 0 is daily and 1 is
 * question bank. The pager adapter and the page-change listener each receive this activity.
 */
package com.nj.baijiayun.module_main.practise.activitys;

import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.nj.baijiayun.basic.utils.StatusBarUtil;
import com.nj.baijiayun.module_common.base.BaseAppActivity;
import com.nj.baijiayun.module_common.base.BasePresenter;
import com.nj.baijiayun.module_main.R;
import com.nj.baijiayun.module_main.ui.fragment.DailyRankingFragment;
import com.nj.baijiayun.module_main.ui.fragment.QuestionBankRankingFragment;
import com.nj.baijiayun.module_main.widget.DecoratorViewPager;

import java.util.ArrayList;
import java.util.List;

public class RankingActivity extends BaseAppActivity<BasePresenter> {

    private LinearLayout ll_back;
    private TabLayout tl_rank;
    private DecoratorViewPager vp_rank;

    String[] titles = {"每日练习榜","题库刷题榜"};
    List<Fragment> fragments = new ArrayList<>();

    ConstraintLayout cl_top;
    @Override
    protected int getLayoutId() {
        return R.layout.main_activity_ranking;
    }

    @Override
    public void initAppStatusBar() {
        setTranslucentBar();
        StatusBarUtil.setStatusBarStyle(this);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        hideToolBar();
        cl_top = findViewById(R.id.cl_top);

        ll_back = findViewById(R.id.ll_back);
        tl_rank = findViewById(R.id.tl_rank);
        vp_rank = findViewById(R.id.vp_rank);

        // The mode is set to scrollable before linking to the pager and to fixed afterwards, so
        // the two tabs end up with equal widths.
        tl_rank.setTabMode(TabLayout.MODE_SCROLLABLE);

        tl_rank.setupWithViewPager(vp_rank);

        tl_rank.setTabMode(TabLayout.MODE_FIXED);

        // Clearing first keeps a repeated initView from appending duplicate pages.
        fragments.clear();

        fragments.add(new DailyRankingFragment());
        fragments.add(new QuestionBankRankingFragment());


        // The adapter is set only after both fragments are in the list.
        vp_rank.setAdapter(new RankingPagerAdapter(this,getSupportFragmentManager()));

        vp_rank.addOnPageChangeListener(new RankingPageChangeListener(this));

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initListener() {
        ll_back.setOnClickListener(v -> finish());
    }
}
