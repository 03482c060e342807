package com.baijiayun.livecore.models.roomresponse;

import com.google.gson.annotations.SerializedName;
import com.baijiayun.livebase.models.LPUserModel;

/**
 * Answer to a microphone application: state 0 grants it.
 */
public class LPResRoomMicApplyModel extends LPResRoomModel {
    @SerializedName("user")
    public LPUserModel user;
    @SerializedName("state")
    public int state;
}
