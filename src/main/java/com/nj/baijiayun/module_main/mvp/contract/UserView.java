/*
 * The user tab's header shows either the loaded user or the logged-out state.
 */
package com.nj.baijiayun.module_main.mvp.contract;

import com.nj.baijiayun.module_common.base.BaseView;
import com.nj.baijiayun.module_main.bean.UserInfoBean;

public interface UserView extends BaseView {
    void showUserInfo(UserInfoBean user);

    void showLoggedOut();
}
