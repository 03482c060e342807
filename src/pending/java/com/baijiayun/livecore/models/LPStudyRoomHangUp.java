package com.baijiayun.livecore.models;

import com.baijiayun.livebase.models.LPDataModel;

import vo.JsonKey;

/**
 * isHangUp is an int flag, paired with the user_number.
 */
public class LPStudyRoomHangUp extends LPDataModel {
    @JsonKey("is_hang_up")
    public int isHangUp;
    @JsonKey("user_number")
    public String number;
}
