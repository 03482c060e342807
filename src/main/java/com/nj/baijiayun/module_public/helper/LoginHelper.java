package com.nj.baijiayun.module_public.helper;

import com.nj.baijiayun.basic.utils.LiveDataBus;
import com.nj.baijiayun.module_common.SPUtil;

/**
 * The login session: its token is kept in the common preferences. Logging out clears it and tells
 * the screens through "login_status_change".
 */
public class LoginHelper {
    public static final String KEY_TOKEN = "login_token";
    private static final LoginHelper INSTANCE = new LoginHelper();

    public static LoginHelper getInstance() {
        return INSTANCE;
    }

    public boolean isLogin() {
        String token = getToken();
        return token != null && !token.isEmpty();
    }

    public String getToken() {
        return SPUtil.get(KEY_TOKEN, "");
    }

    public void logout() {
        SPUtil.put(KEY_TOKEN, "");
        LiveDataBus.get().with("login_status_change").postValue(false);
    }
}
