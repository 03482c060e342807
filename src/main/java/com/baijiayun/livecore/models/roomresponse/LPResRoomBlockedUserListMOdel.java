/*
 * Blocked users, read from blocked_user_list as an array of user models rather than a list.
 */
package com.baijiayun.livecore.models.roomresponse;

import com.google.gson.annotations.SerializedName;
import com.baijiayun.livebase.models.LPUserModel;


/**
 * 黑名单列表model
 */
public class LPResRoomBlockedUserListMOdel extends LPResRoomModel {
    @SerializedName("blocked_user_list")
    public LPUserModel[] blockedUserList;
}
