/*
 * Hosts the app's bottom-tab shell and, on start, runs the startup, update and SDK setup. initView
 * finds the tab bar, then initData fills it with four fragments, starts StartupHelper, either
 * checks for an update or shows the reminder dialog first, and sets up the SDKs. initListener
 * subscribes to logout and tab-visibility events on RxBus, observes "main_tab_switch" on
 * LiveDataBus, and registers for network changes. onDestroy undoes the RxBus registration and
 * clears the pending tab switch. Back presses go to the tab view first, then need a second press
 * within two seconds to leave.
 */
package com.nj.baijiayun.module_main;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.nj.baijiayun.basic.bus.RxBus;
import com.nj.baijiayun.basic.network.NetChange;
import com.nj.baijiayun.basic.network.NetType;
import com.nj.baijiayun.basic.network.NetworkManager;
import com.nj.baijiayun.basic.utils.LiveDataBus;
import com.nj.baijiayun.basic.utils.StatusBarUtil;
import com.nj.baijiayun.basic.utils.ToastUtil;
import com.nj.baijiayun.downloader.DownloadManager;
import com.nj.baijiayun.logger.core.Logger;
import com.nj.baijiayun.module_common.SPUtil;
import com.nj.baijiayun.module_common.base.BaseAppActivity;
import com.nj.baijiayun.module_common.base.BasePresenter;
import com.nj.baijiayun.module_common.event.LogoutEvent;
import com.nj.baijiayun.module_common.widget.MainTabView;
import com.nj.baijiayun.module_main.fragment.HomeFragment;
import com.nj.baijiayun.module_main.fragment.SelectCourseFragment;
import com.nj.baijiayun.module_main.fragment.UserFragment;
import com.nj.baijiayun.module_main.practise.fragment.PractiseFragment;
import com.nj.baijiayun.module_public.BaseApp;
import com.nj.baijiayun.module_public.event.TabVisibleEvent;
import com.nj.baijiayun.module_public.helper.AppConfigHelper;
import com.nj.baijiayun.module_public.helper.LoginHelper;
import com.nj.baijiayun.module_public.helper.startup.StartupHelper;
import com.nj.baijiayun.module_public.helper.update.UpdateHelper;
import com.nj.baijiayun.module_public.widget.dialog.ReminderDialog;
import com.tencent.smtt.sdk.QbSdk;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseAppActivity<BasePresenter> {
    MainTabView tabView;
    private long lastBackPressTime;
    int tabCount = 0;
    List<Fragment> fragments = new ArrayList<>();
    int selectedTab = 0;



    @Override
    protected int getLayoutId() {
        return R.layout.main_activity_main;
    }

    private Disposable disposable;

    /**
     * UpdateHelper.init runs at once, and the actual check is posted 500 ms later on the main
     * thread.
     */
    private void requestUpdate() {
        UpdateHelper.init("https://api.app.example/api/app/version/latest/2", this);
        new Handler().postDelayed(UpdateHelper::checkUpdate, 500);
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new MainActivityHandler(this);

    private void initSdk() {
        // The SPUtil agreement flag defaults to false, so until the user has agreed, MainSdkHelper
        // and the analytics SDK are not started; the X5 web setup below runs either way.
        boolean isAgree = SPUtil.get(AppConfigHelper.KEY_AGREE, false);
        Log.d("=====", "initSdk:main:" + isAgree);
        if (isAgree) {

            MainSdkHelper.init(this);
            // 初始化友盟SDK
            BaseApp.getInstance().initUmengSdk();
        }
        initX5();
    }

    /**
     * When the reminder is needed, the update check waits until the user confirms the dialog;
     * otherwise it starts straight away.
     */
    private void checkUpdateOrShowReminder() {
        if (AppConfigHelper.needShowReminder()) {
            ReminderDialog reminderDialog = new ReminderDialog(this);
            reminderDialog.setOnConfirmListener(MainActivity.this::requestUpdate);

            reminderDialog.show();
        } else {
            requestUpdate();
        }
    }



    QbSdk.PreInitCallback x5InitCallback;

    /**
     * The callback is built on the first call and reused, so repeated calls hand QbSdk the same
     * callback object.
     */
    public void initX5() {
        if (x5InitCallback == null) {
            x5InitCallback = new X5PreInitCallback(this);
        }
        Log.d("onViewInitFinished", " onViewInitFinished start ");
        QbSdk.initX5Environment(getApplicationContext(), x5InitCallback);
    }

    @Override
    public void onBackPressedSupport() {
        // If the tab view reports it cannot exit, the press is consumed here and the exit timer is
        // not touched.
        if (null != tabView && !tabView.canExit()) {
            return;
        }
        //双击退出
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            ToastUtil.show(this, R.string.main_exit_confirm);
            lastBackPressTime = System.currentTimeMillis();
        } else {
            super.onBackPressedSupport();
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Logger.log("onConfigurationChanged--" + newConfig.orientation);
    }

    @Override
    public boolean needMultipleStatus() {
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.getInstance().unregister(this);
        // The bus keeps a value posted while no one observes for the next observer, so -1
        // replaces any tab index left waiting on "main_tab_switch" once this activity is gone.
        LiveDataBus.get().with("main_tab_switch").postValue(-1);
        if (disposable != null && disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    @Override
    public void initAppStatusBar() {
        setTranslucentBar();
        StatusBarUtil.setLightMode(this);
    }

    /**
     * The annotation limits this handler to Wi-Fi, and the check inside repeats that limit. On
     * Wi-Fi it resumes downloads of all six listed playback, video, audio and file types.
     */
    @NetChange(netType = NetType.WIFI)
    public void onNetChanged(NetType type) {
        if (type == NetType.WIFI) {
            DownloadManager.resumeDownload(new DownloadManager.DownloadType[]{DownloadManager.DownloadType.TYPE_PLAY_BACK, DownloadManager.DownloadType.TYPE_PLAY_BACK_SMALL, DownloadManager.DownloadType.TYPE_VIDEO, DownloadManager.DownloadType.TYPE_VIDEO_AUDIO, DownloadManager.DownloadType.TYPE_FILE_VIDEO, DownloadManager.DownloadType.TYPE_FILE_AUDIO});
        }
    }

    /**
     * Tabs are built first so the shell is ready before the startup, reminder or update dialogs
     * and the SDK setup run.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {

        setupTabs(AppConfigHelper.getConfig().needShowQuestionModule());

        StartupHelper.getInstance().start();

        checkUpdateOrShowReminder();

        initSdk();
    }

    @Override
    protected void initListener() {
        // Each RxBus registration is keyed to this activity and removed by the unregister call in
        // onDestroy.
        RxBus.getInstance().register(this, LogoutEvent.class, logoutEvent -> {
            LoginHelper.getInstance().logout();
            Log.e("jdoe", "MainActivity接收到的退出登陆事件");
        });
        RxBus.getInstance().register(this, TabVisibleEvent.class, event -> {
            if (event == null) {
                return;
            }
            // Events can arrive before the tab view or its navigation bar exists, so both are
            // checked before visibility changes.
            if (null != tabView && null != tabView.getBottomNavigationBar()) {
                tabView.setTabVisibility(event.isVisible() ? View.VISIBLE : View.GONE);
            }


        });
        LiveDataBus.get().with("main_tab_switch", Integer.class).observe(this, new MainTabSwitchObserver(this));

        NetworkManager.getInstance().register(this);
    }



    /**
     * The fragments, icons and titles arrays line up by index: home, course selection, practice,
     * user. build(..., 0) opens with the first tab selected. tabCount becomes 4.
     */
    private void setupTabs(boolean isHideQuestion) {
        // Clearing first means a second call rebuilds the same four tabs instead of adding four
        // more.
        fragments.clear();
        fragments.add(new HomeFragment());
        fragments.add(new SelectCourseFragment());
        fragments.add(new PractiseFragment());

        fragments.add(new UserFragment());

        tabCount = fragments.size();
        int[] icons = new int[]{R.drawable.main_bottom_tab_home, R.drawable.main_bottom_tab_select_course, R.drawable.main_bottom_tab_practise, R.drawable.main_bottom_tab_user};
        String[] titles = new String[]{getString(R.string.main_tab_1), getString(R.string.main_tab_2), getString(R.string.main_tab_4), getString(R.string.main_tab_5)};

        tabView.setIcons(icons).setSelectColor(R.color.main_tab_select_color).setNormalColor(R.color.main_tab_normal_color).setTextSize(20).setTitles(titles).setFragments(fragments).build(getSupportFragmentManager(), 0);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        hideToolBar();
        // setupTabs, run from initData, uses this view, so the lookup must happen before initData.
        tabView = findViewById(R.id.bottom_bar);
    }
}
