/*
 * User centre tab. initData and every "login_status_change" event ask UserPresenter for the user,
 * and the presenter answers with showUserInfo or showLoggedOut to fill the header and toggle the
 * VIP and logout views. The entry rows open activities by class-name string, checked at run time.
 * open() first checks login when asked to, then skips any name the package manager cannot resolve.
 */
package com.nj.baijiayun.module_main.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.nj.baijiayun.basic.utils.LiveDataBus;
import com.nj.baijiayun.module_common.base.BaseAppFragment;
import com.nj.baijiayun.module_main.R;
import com.nj.baijiayun.module_main.bean.UserInfoBean;
import com.nj.baijiayun.module_main.mvp.contract.UserPresenter;
import com.nj.baijiayun.module_main.mvp.contract.UserView;
import com.nj.baijiayun.module_public.helper.LoginHelper;

/**
 * Tab of MainActivity: the user centre. The header shows the logged-in user (name, VIP) or the
 * login prompt; the entries open the downloads, the wrong and favourite questions and the VIP
 * lists. It reloads when the login state changes ("login_status_change").
 */
public class UserFragment extends BaseAppFragment<UserPresenter> implements UserView {
    /**
     * Fully qualified activity names resolved at run time. A wrong name fails quietly in open()
     * instead of at compile time.
     */
    private static final String ERRORS_COLLECTION = "com.nj.baijiayun.module_main.practise.activitys.ErrorsAndCollectionActivity";
    private static final String VIP_LIST = "com.nj.baijiayun.module_main.practise.activitys.VipListDetailActivity";
    private static final String DOWNLOADS = "com.baijiayun.kqzj.download.ui.MyDownloadActivity";

    private TextView nameView;
    private View vipView;
    private View logoutView;

    @Override
    protected int getLayoutId() {
        return R.layout.main_fragment_user;
    }

    @Override
    protected void initView(View view) {
        nameView = view.findViewById(R.id.main_user_name);
        vipView = view.findViewById(R.id.main_user_vip);
        logoutView = view.findViewById(R.id.main_user_logout);
    }

    @Override
    protected void initListener() {
        // This relies on the fragment's view already existing, because getView() returns null
        // before onCreateView has returned.
        View root = getView();
        // A tap on the header only shows a toast when logged out. When logged in it does nothing
        // here.
        root.findViewById(R.id.main_user_header).setOnClickListener(v -> {
            if (!LoginHelper.getInstance().isLogin()) {
                showToastMsg(getString(R.string.main_user_need_login));
            }
        });
        // Downloads pass needLogin false and open without a login. The other two entries require
        // one.
        root.findViewById(R.id.main_user_download).setOnClickListener(v -> open(DOWNLOADS, false));
        root.findViewById(R.id.main_user_errors_collection).setOnClickListener(v -> open(ERRORS_COLLECTION, true));
        root.findViewById(R.id.main_user_vip_entry).setOnClickListener(v -> open(VIP_LIST, true));
        // The header is not reset here. It changes only when a "login_status_change" event reaches
        // the observer below and the presenter answers.
        logoutView.setOnClickListener(v -> LoginHelper.getInstance().logout());
        // The observer is tied to the view's lifecycle, so events arrive only while the view is
        // alive.
        LiveDataBus.get().with("login_status_change").observe(getViewLifecycleOwner(), changed -> mPresenter.getUserInfo());
    }

    private void open(String activity, boolean needLogin) {
        if (needLogin && !LoginHelper.getInstance().isLogin()) {
            showToastMsg(getString(R.string.main_user_need_login));
            return;
        }
        // setClassName with a Context uses that context's package name, so the activity must be
        // declared in this app's package.
        Intent intent = new Intent().setClassName(requireContext(), activity);
        // resolveActivity returns null when no activity of that name is declared, so the tap is
        // ignored instead of throwing ActivityNotFoundException.
        if (intent.resolveActivity(requireContext().getPackageManager()) != null) {
            startActivity(intent);
        }
    }

    @Override
    protected void initData() {
        mPresenter.getUserInfo();
    }

    @Override
    public void showUserInfo(UserInfoBean user) {
        // Only the name and the VIP flag come from the user. The logout entry becomes visible
        // whenever a user is shown.
        nameView.setText(user.getNickname());
        vipView.setVisibility(user.isVip() ? View.VISIBLE : View.GONE);
        logoutView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLoggedOut() {
        nameView.setText(R.string.main_user_unlogin);
        vipView.setVisibility(View.GONE);
        logoutView.setVisibility(View.GONE);
    }
}
