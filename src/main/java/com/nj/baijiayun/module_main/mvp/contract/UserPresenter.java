package com.nj.baijiayun.module_main.mvp.contract;

import com.nj.baijiayun.lib_http.retrofit.RetrofitManager;
import com.nj.baijiayun.module_main.api.MainApiService;
import com.nj.baijiayun.module_main.mvp.PractiseBasePresenter;
import com.nj.baijiayun.module_public.helper.LoginHelper;

/**
 * The user tab: without a session it shows the logged-out header; with one it asks the server
 * for the user.
 */
public class UserPresenter extends PractiseBasePresenter<UserView> {

    public void getUserInfo() {
        if (!LoginHelper.getInstance().isLogin()) {
            mView.showLoggedOut();
            return;
        }
        request(RetrofitManager.getInstance().getRetrofit().create(MainApiService.class)
                        .getUserInfo("Bearer " + LoginHelper.getInstance().getToken()),
                user -> mView.showUserInfo(user));
    }
}
