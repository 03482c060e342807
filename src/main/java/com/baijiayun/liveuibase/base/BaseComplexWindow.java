/*
 * Base for framed windows whose content is hosted in a fragment container. The router view model's
 * isLiveEE flag chooses the background and decides whether the back, refresh and title controls
 * respond. During construction, init finds the container and sets up the header, and only then
 * does the subclass build its content through onCreateContainerView and initView. Fragments are
 * placed into complex_window_container, or removed from it, through the supplied FragmentManager.
 */
package com.baijiayun.liveuibase.base;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.baijiayun.bjyutils.screen.DisplayUtils;
import com.baijiayun.livebase.utils.ThemeDataUtil;
import com.baijiayun.liveuibase.R;
import com.baijiayun.liveuibase.viewmodel.RouterViewModel;

public abstract class BaseComplexWindow extends BaseWindow {
    protected RouterViewModel mRouterViewModel;
    protected FragmentManager mFragmentManager;
    protected boolean isLiveEE;
    protected boolean isPortrait;
    protected FrameLayout complexContainer;

    public BaseComplexWindow(Context context, FragmentManager fragmentManager) {
        super(context);
        this.mFragmentManager = fragmentManager;
        if (context instanceof LiveRoomBaseActivity){
            mRouterViewModel = ((LiveRoomBaseActivity) context).getRouterListener();
        }
        // isLiveEE comes from the router view model supplied by a LiveRoomBaseActivity context.
        // The back, refresh and title setters below act only when it is true.
        isLiveEE = mRouterViewModel.isLiveEE();
        isPortrait = DisplayUtils.isPortrait(context);

        if (isLiveEE) {
            // In EE mode the background uses the larger half-corner style, with the second
            // argument true in landscape. Otherwise the common window background is used.
            view.setBackground(ThemeDataUtil.getBiggerHalfCornerWindowBg(context,!DisplayUtils.isPortrait(context)));
        } else {
            view.setBackground(ThemeDataUtil.getCommonWindowBg(context));
        }
        // Order matters here. init calls the subclass's isShowBackBtn, isShowRefreshBtn and
        // getDefaultWindowTitle before the subclass's own constructor body and field initializers
        // run. Those methods must therefore not rely on subclass fields.
        init();
        onCreateContainerView(context);
        initView();
    }

    /**
     * 初始化窗口
     */
    private void init() {
        complexContainer = view.findViewById(R.id.complex_window_container);
        setBackBtnVisibility(isShowBackBtn() ? View.VISIBLE : View.GONE);
        setRefreshBtnVisibility(isShowRefreshBtn() ? View.VISIBLE : View.GONE);
        $.id(R.id.tv_complex_window_title).text(getDefaultWindowTitle());
        setBackListener();
        setRefreshListener();
        setExitListener();
    }

    @Override
    public View onCreateView(Context context) {
        setNeedShowShadow(true);
        return View.inflate(context, R.layout.bjy_ee_base_complex_window, null);
    }

    public abstract void setExitListener();

    public void setRefreshListener() {
    }

    public void setBackListener() {
    }

    /**
     * 是否显示返回按钮
     */
    public abstract boolean isShowBackBtn();

    /**
     * 是否菜单显示刷新按钮
     */
    public abstract boolean isShowRefreshBtn();

    @Override
    public void onDestroy() {
        super.onDestroy();
        //清除数据绑定
        mRouterViewModel = null;
    }

    /**
     * 加载相应的窗口container
     */
    public abstract void onCreateContainerView(Context context);

    /**
     * 初始化窗口container相应的控件
     */
    public abstract void initView();

    public abstract String getDefaultWindowTitle();

    public void removeFragment(Fragment fragment) {
        if (fragment == null) {
            return;
        }
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        transaction.remove(fragment);
        // commitAllowingStateLoss still applies the removal after the host's state has been saved.
        // By contrast, the plain commit in showFragment throws IllegalStateException in that case.
        transaction.commitAllowingStateLoss();
    }

    public void setBackBtnVisibility(int visibility) {
        if (isLiveEE) {
            $.id(R.id.iv_complex_window_back).visibility(visibility);
        }
    }

    public void setRefreshBtnVisibility(int visibility) {
        if (isLiveEE) {
            $.id(R.id.iv_complex_window_refresh).visibility(visibility);
        }
    }

    public void setTitle(String visibility) {
        if (isLiveEE) {
            $.id(R.id.tv_complex_window_title).text(visibility);
        }
    }

    public void showFragment(Fragment fragment) {
        // replace removes any fragment already in the container before adding the new one, so only
        // one fragment is shown at a time.
        mFragmentManager.beginTransaction()
                .replace(R.id.complex_window_container, fragment)
                .commit();
    }

    public void setTitle(int resId) {
        setTitle(getString(resId));
    }
}
