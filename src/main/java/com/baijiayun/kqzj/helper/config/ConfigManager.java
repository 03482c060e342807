package com.baijiayun.kqzj.helper.config;

import com.baijiayun.kqzj.MainApplication;
import com.baijiayun.kqzj.utils.SharedPrefsUtil;

/**
 * App settings handed over from the RN side (the token for download requests).
 */
public class ConfigManager {
    private static final String SP_NAME = "kqzj_config";
    private static final String KEY_REQUEST_TOKEN = "request_token";
    private static final ConfigManager INSTANCE = new ConfigManager();

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    public void saveRequestToken(String requestToken) {
        SharedPrefsUtil.putValue(MainApplication.getApplication(), SP_NAME, KEY_REQUEST_TOKEN, requestToken);
    }
}
