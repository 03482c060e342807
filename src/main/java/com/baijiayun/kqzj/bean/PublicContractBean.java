/*
 * Gson-mapped holder for the app_reminder template text; the getter turns a missing or null value
 * into an empty string.
 */
package com.baijiayun.kqzj.bean;

import com.google.gson.annotations.SerializedName;

/**
 * fileName：公示公约Bean
 */
public class PublicContractBean {

    /**
     * app_reminder
     *
     * @return 公示公约模版
     */
    public String getAppReminder() {
        return appReminder == null ? "" : appReminder;
    }

    /**
     * app_reminder
     */
    @SerializedName(value = "app_reminder")
    private String appReminder;
}
