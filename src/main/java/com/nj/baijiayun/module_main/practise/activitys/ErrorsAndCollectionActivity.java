/*
 * Hosts two swipeable pages, ErrorsFragment and then CollectionFragment, behind a fixed TabLayout
 * titled by the titles array. All setup happens in initView. initData and initListener are left
 * empty, and there is no presenter work of its own.
 */
package com.nj.baijiayun.module_main.practise.activitys;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.nj.baijiayun.module_common.base.BaseAppActivity;
import com.nj.baijiayun.module_common.base.BasePresenter;
import com.nj.baijiayun.module_common.helper.ToolbarUtils;
import com.nj.baijiayun.module_main.R;
import com.nj.baijiayun.module_main.ui.fragment.CollectionFragment;
import com.nj.baijiayun.module_main.ui.fragment.ErrorsFragment;
import com.nj.baijiayun.module_main.widget.DecoratorViewPager;

import java.util.ArrayList;
import java.util.List;

public class ErrorsAndCollectionActivity extends BaseAppActivity<BasePresenter> {

    private DecoratorViewPager viewPager;
    private TabLayout tabLayout;
    /**
     * Tab labels. The first belongs to the mistakes page and the second to the favorites page,
     * matching the order the fragments are added below.
     */
    String[] titles = {"错题", "收藏"};
    /**
     * These fields are package-private. The pager adapter and the page listener each receive this
     * activity and can read them.
     */
    List<Fragment> fragments = new ArrayList<>();
    int currentIndex = 0;
    @Override
    protected int getLayoutId() {
        return R.layout.main_activity_errors_collection;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ToolbarUtils.setTitle(getToolBar(),"错题与收藏");
        viewPager = findViewById(R.id.vp);
        tabLayout = findViewById(R.id.tab);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        // The second setTabMode call overrides the first, so the tabs end up fixed-width.
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        // setupWithViewPager runs before setAdapter. TabLayout watches the pager for an adapter
        // change and builds its tabs when the adapter arrives.
        tabLayout.setupWithViewPager(viewPager);

        // Clearing first keeps exactly two fragments in the list if initView runs again.
        fragments.clear();
        fragments.add(new ErrorsFragment());
        fragments.add(new CollectionFragment());
        viewPager.setAdapter(new ErrorsAndCollectionPagerAdapter(this,getSupportFragmentManager()));
        viewPager.addOnPageChangeListener(new ErrorsAndCollectionPageListener(this));


    }


    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initListener() {

    }
}
