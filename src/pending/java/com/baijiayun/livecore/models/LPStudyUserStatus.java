package com.baijiayun.livecore.models;

import com.baijiayun.livebase.models.LPDataModel;

import vo.JsonKey;

/**
 * The flags here are ints read as sent, not booleans.
 */
public class LPStudyUserStatus extends LPDataModel {
    @JsonKey("is_active")
    public int isActive;
    public int rank;
    @JsonKey("user_name")
    public String userName;
    @JsonKey("user_number")
    public String userNumber;
    @JsonKey("is_leave")
    public int isLeave;
    @JsonKey("is_tutor")
    public int isTutor;
    @JsonKey("is_hang_up")
    public int isHangUp;
    public long duration;
}
