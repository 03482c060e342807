package com.baijiayun.livecore.models.roomresponse;

import com.baijiayun.livebase.models.LPUserModel;

import vo.c_2;

/**
 * 黑名单用户的基础model
 */
public class LPResRoomBlockedUserModel extends LPResRoomModel {
    /**
     * One user entry with from and to fields alongside.
     */
    @c_2("data")
    public LPUserModel blockedUser;
    public String from;
    public String to;
}
