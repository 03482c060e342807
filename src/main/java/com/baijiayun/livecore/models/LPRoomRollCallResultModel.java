/*
 * Roll-call result: the users who acknowledged and those who did not, each with a name and number,
 * plus a history flag.
 */
package com.baijiayun.livecore.models;

import com.google.gson.annotations.SerializedName;
import com.baijiayun.livecore.models.roomresponse.LPResRoomModel;

import java.util.List;


public class LPRoomRollCallResultModel extends LPResRoomModel {
    @SerializedName("ack_list")
    public List<User> ackList;

    @SerializedName("nack_list")
    public List<User> nackList;

    @SerializedName("has_history")
    public boolean hasHistory;

    /**
     * Minimal user entry; Gson fills it through the implicit no-arg constructor.
     */
    public static class User {
        public String name;
        public String number;
    }
}
