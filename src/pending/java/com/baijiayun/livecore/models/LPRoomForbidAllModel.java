package com.baijiayun.livecore.models;

import com.baijiayun.livebase.models.LPUserModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomModel;

import vo.JsonKey;

/**
 * A room-wide forbid with its duration, sender and group.
 */
public class LPRoomForbidAllModel extends LPResRoomModel {

    @JsonKey("duration")
    public int duration;

    @JsonKey("from")
    public LPUserModel from;

    @JsonKey("group")
    public int group;
}
