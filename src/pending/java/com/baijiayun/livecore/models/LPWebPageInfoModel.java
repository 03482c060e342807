package com.baijiayun.livecore.models;

import com.baijiayun.livebase.models.LPDataModel;

import vo.c_2;

public class LPWebPageInfoModel extends LPDataModel {
    /**
     * Marked transient, so default Java serialization skips it.
     */
    @c_2(value = "user_id")
    public transient String userId;
    public String id;
    @c_2(value = "allow_operate")
    public int allowOperate;
    @c_2(value = "action_type")
    public int actionType;
    @c_2(value = "url")
    public String url;
    @c_2(value = "is_screen_share")
    public boolean isScreenShare;
    @c_2(value = "status")
    public int status;

    public String getUrl() {
        return url;
    }

    /**
     * Only status 1 counts as open; any other value, including 0, reads as closed.
     */
    public boolean isOpenStatus() {
        return status == 1;
    }
}
