/*
 * Carries a room-wide chat ban with two integer durations, read from duration and super_duration.
 */
package com.baijiayun.livecore.models.roomresponse;

import com.google.gson.annotations.SerializedName;


public class LPRoomForbidChatAllModel extends LPResRoomModel {
    @SerializedName("duration")
    public int duration;
    @SerializedName("super_duration")
    public int superDuration;


}
