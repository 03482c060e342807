/*
 * Keeps the signed-in user as Gson JSON under one key of a private SharedPreferences file. Saving
 * null writes an empty string instead, so logout is just a save of null and leaves the key in
 * place.
 */
package com.baijiayun.kqzj.helper;

import com.baijiayun.kqzj.MainApplication;
import com.baijiayun.kqzj.bean.user.UserInfoBean;
import com.baijiayun.kqzj.utils.SharedPrefsUtil;

/**
 * The signed-in user: saved by the RN side, read by the native screens, cleared on logout.
 */
public class AccountHelper {
    private static final String SP_NAME = "kqzj_account";
    private static final String KEY_USER_INFO = "user_info";
    private static final AccountHelper INSTANCE = new AccountHelper();

    public static AccountHelper getInstance() {
        return INSTANCE;
    }

    public void saveInfo(UserInfoBean userInfoBean) {
        String json = userInfoBean == null ? "" : GsonHelper.getGsonInstance().toJson(userInfoBean);
        SharedPrefsUtil.putValue(MainApplication.getApplication(), SP_NAME, KEY_USER_INFO, json);
    }

    public UserInfoBean getInfo() {
        String json = SharedPrefsUtil.getValue(MainApplication.getApplication(), SP_NAME, KEY_USER_INFO, "");
        // Both a key never written and the empty string left by logout read back as no user.
        if (json == null || json.isEmpty()) return null;
        return GsonHelper.getGsonInstance().fromJson(json, UserInfoBean.class);
    }

    public void logout() {
        saveInfo(null);
    }
}
