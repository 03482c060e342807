/*
 * Hosts one web fragment that the subclass makes from the launch extras, titles the screen from
 * the "title" extra, and gives back presses to the page's history before closing.
 */
package com.nj.baijiayun.module_public.temple;

import android.os.Bundle;

import com.nj.baijiayun.module_common.R;
import com.nj.baijiayun.module_common.base.BaseAppActivity;
import com.nj.baijiayun.module_common.base.BaseAppWebFragment;
import com.nj.baijiayun.module_common.base.BasePresenter;

/**
 * A screen that shows one web page in the fragment from createFragment, made from the launch
 * extras ("url", "title"). Back goes back in the page's history first.
 */
public abstract class BaseAppWebViewActivity extends BaseAppActivity<BasePresenter> {
    private BaseAppWebFragment fragment;

    public abstract BaseAppWebFragment createFragment(Bundle extras);

    @Override
    protected int getLayoutId() {
        return R.layout.common_activity_fragment;
    }

    @Override
    public boolean needMultipleStatus() {
        return false;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Without extras an empty bundle is used, so the title becomes "" and createFragment never
        // gets null.
        Bundle extras = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        setPageTitle(extras.getString("title", ""));
        // After recreation the fragment manager has already restored the fragment, so it is looked
        // up rather than added a second time.
        if (savedInstanceState == null) {
            fragment = createFragment(extras);
            // commitNow attaches the fragment before initView returns.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.common_fragment_container, fragment)
                    .commitNow();
        } else {
            fragment = (BaseAppWebFragment) getSupportFragmentManager().findFragmentById(R.id.common_fragment_container);
        }
    }

    @Override
    public void onBackPressedSupport() {
        // goBack returning true means the page used the back press.
        if (fragment != null && fragment.goBack()) {
            return;
        }
        super.onBackPressedSupport();
    }
}
