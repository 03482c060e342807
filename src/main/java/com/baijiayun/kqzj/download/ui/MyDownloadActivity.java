/*
 * Shows a stack of fragments in one container. The classification fragment is pushed as the first
 * back-stack entry, and each SwitchFragmentEvent from the bus pushes a downloaded-items fragment
 * for the chosen classification on top. Back pops one entry, and when only the first entry remains
 * the activity finishes.
 */
package com.baijiayun.kqzj.download.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.KeyEvent;

import com.baijiayun.kqzj.R;
import com.baijiayun.kqzj.base.BaseAppActivity;
import com.baijiayun.kqzj.event.SwitchFragmentEvent;
import com.baijiayun.kqzj.helper.FragmentCreateHelper;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.nj.baijiayun.basic.bus.RxBus;

@Route(path = "/download/my_download")
public class MyDownloadActivity extends BaseAppActivity {

    @Override
    public int bindContentViewLayoutId() {
        return R.layout.kqzj_download_activity;
    }

    @SuppressLint("RestrictedApi")
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Acts on key release: with any count other than 1 the top fragment is popped and the
        // event is passed on, and with exactly 1 the activity closes and the event is consumed.
        if (event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            int count = getSupportFragmentManager().getBackStackEntryCount();
            if (count != 1) {
                getSupportFragmentManager().popBackStack();
                return superDispatchKeyEvent(event);
            } else {
                finish();
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void processLogic(Bundle savedInstanceState) {
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setPageTitle(R.string.download_my_downloaded);
        // Adding this to the back stack makes it entry 1, the value the back checks compare
        // against.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.container, new DownloadClassificationFragment())
                .addToBackStack(null)
                .commit();
    }

    @Override
    public void onBackPressedSupport() {
        if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
            finish();
        } else {
            getSupportFragmentManager().popBackStack();
        }
    }

    @Override
    public void registerListener() {
        // Each event adds a new fragment, so back unwinds them one at a time.
        RxBus.getInstance().register(this, SwitchFragmentEvent.class, event -> switchFragment(event.getClassification()));
    }

    public void switchFragment(String classification) {
        getSupportFragmentManager().beginTransaction()
                .add(R.id.container, FragmentCreateHelper.newInstance(classification, MyDownloadedFragment.class))
                .addToBackStack(null)
                .commit();
    }
}
