/*
 * One blocked user carried in the data object, with from and to strings alongside it.
 */
package com.baijiayun.livecore.models.roomresponse;

import com.google.gson.annotations.SerializedName;
import com.baijiayun.livebase.models.LPUserModel;


/**
 * 黑名单用户的基础model
 */
public class LPResRoomBlockedUserModel extends LPResRoomModel {
    @SerializedName("data")
    public LPUserModel blockedUser;
    public String from;
    public String to;
}
