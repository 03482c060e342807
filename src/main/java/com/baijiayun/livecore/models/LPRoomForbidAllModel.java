/*
 * Room-wide chat forbid notice: a duration, the user who sent it and the group it applies to.
 */
package com.baijiayun.livecore.models;

import com.google.gson.annotations.SerializedName;
import com.baijiayun.livebase.models.LPUserModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomModel;


public class LPRoomForbidAllModel extends LPResRoomModel {

    @SerializedName("duration")
    public int duration;

    @SerializedName("from")
    public LPUserModel from;

    @SerializedName("group")
    public int group;
}
