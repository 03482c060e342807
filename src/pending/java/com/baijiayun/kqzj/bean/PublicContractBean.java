package com.baijiayun.kqzj.bean;

import vo.c_2;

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
        // Never returns null; a missing app_reminder gives an empty string.
        return appReminder == null ? "" : appReminder;
    }

    /**
     * app_reminder
     */
    @c_2(value = "app_reminder")
    private String appReminder;
}
