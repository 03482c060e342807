package com.baijiayun.livecore.models;

import com.baijiayun.livecore.models.roomresponse.LPResRoomModel;

import java.util.List;

import vo.JsonKey;

/**
 * Roll call result: users in ack_list and users in nack_list.
 */
public class LPRoomRollCallResultModel extends LPResRoomModel {
    @JsonKey("ack_list")
    public List<User> ackList;

    @JsonKey("nack_list")
    public List<User> nackList;

    @JsonKey("has_history")
    public boolean hasHistory;

    public static class User {
        public String name;
        public String number;
    }
}
