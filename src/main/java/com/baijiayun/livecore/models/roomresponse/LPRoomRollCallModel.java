/*
 * Carries a roll call with its duration, read from the duration key.
 */
package com.baijiayun.livecore.models.roomresponse;

import com.google.gson.annotations.SerializedName;


public class LPRoomRollCallModel extends LPResRoomModel {

    @SerializedName("duration")
    public int duration;


}
