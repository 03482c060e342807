package com.baijiayun.kqzj.config;

import app.util.StringUtils2;

import com.baijiayun.kqzj.helper.sp.SharedPrefsHelper;

/**
 * 基础地址
 */

public class ConstBaseUrl {

    /**
     * A stored URL wins. When none is stored, the default is saved so later calls read it back.
     * The setting app.api.base_url (the local API stand-in) takes the default's place.
     */
    public static String getBaseApiUrl() {
        String netUrl = SharedPrefsHelper.getNetWorkBaseUrl();
        if (!StringUtils2.isEmpty(netUrl)) {
            return netUrl;
        }
        String defaultUrl = System.getProperty("app.api.base_url", "https://www.school.example/");
        SharedPrefsHelper.setNetWorkBaseUrl(defaultUrl);
        return defaultUrl;
    }

    public static String getSwitchSchoolBaseApiUrl() {
        return "https://system.school.example/";
    }


    public static String getAppReminderApiUrl() {
        return getBaseApiUrl();
    }

    public static String getAppUpdateUrl() {
        return getBaseApiUrl() + "api/app/version/latest/2";
    }

}
