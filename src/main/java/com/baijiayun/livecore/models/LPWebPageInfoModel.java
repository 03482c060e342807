/*
 * Describes a shared web page: id, URL, operate permission, action type, screen-share flag and
 * status.
 */
package com.baijiayun.livecore.models;

import com.google.gson.annotations.SerializedName;
import com.baijiayun.livebase.models.LPDataModel;


public class LPWebPageInfoModel extends LPDataModel {
    /**
     * Being transient keeps userId out of Gson reading and writing, despite its SerializedName.
     */
    @SerializedName(value = "user_id")
    public transient String userId;
    public String id;
    @SerializedName(value = "allow_operate")
    public int allowOperate;
    @SerializedName(value = "action_type")
    public int actionType;
    @SerializedName(value = "url")
    public String url;
    @SerializedName(value = "is_screen_share")
    public boolean isScreenShare;
    @SerializedName(value = "status")
    public int status;

    public String getUrl() {
        return url;
    }

    /**
     * Only status 1 counts as open; any other value, including the default 0, gives false.
     */
    public boolean isOpenStatus() {
        return status == 1;
    }
}
