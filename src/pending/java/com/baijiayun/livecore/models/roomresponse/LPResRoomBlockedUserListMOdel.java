package com.baijiayun.livecore.models.roomresponse;

import com.baijiayun.livebase.models.LPUserModel;

import vo.c_2;

/**
 * 黑名单列表model
 */
public class LPResRoomBlockedUserListMOdel extends LPResRoomModel {
    /**
     * An array, not a List, and it may be null.
     */
    @c_2("blocked_user_list")
    public LPUserModel[] blockedUserList;
}
