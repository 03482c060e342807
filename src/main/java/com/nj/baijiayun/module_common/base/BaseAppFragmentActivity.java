package com.nj.baijiayun.module_common.base;

import android.os.Bundle;

import com.nj.baijiayun.module_common.R;

/**
 * A screen that shows one page: the fragment from createFragment, under the tool bar.
 */
public abstract class BaseAppFragmentActivity extends BaseAppActivity<BasePresenter> {

    protected abstract BaseAppFragment createFragment();

    @Override
    protected int getLayoutId() {
        return R.layout.common_activity_fragment;
    }

    @Override
    public boolean needMultipleStatus() {
        return false;
    }

    /** Whether route extras are injected into this screen's fields. */
    public boolean needAutoInject() {
        return true;
    }

    protected void initSuperView() {
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        initSuperView();
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.common_fragment_container, createFragment())
                    .commitNow();
        }
    }
}
