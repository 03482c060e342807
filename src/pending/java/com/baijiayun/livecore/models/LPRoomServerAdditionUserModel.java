package com.baijiayun.livecore.models;

import com.baijiayun.livebase.context.LPConstants;

import vo.JsonKey;

public class LPRoomServerAdditionUserModel {
    @JsonKey("id")
    public String userId;

    @JsonKey("number")
    public String number;

    @JsonKey("type")
    public LPConstants.LPUserType type;

    /**
     * Defaults to Android when the payload gives no end_type.
     */
    @JsonKey("end_type")
    public LPConstants.LPEndType endType = LPConstants.LPEndType.Android;

    @JsonKey("group")
    public int groupId;

}
