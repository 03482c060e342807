/*
 * User model extended with the end time of a forced removal and the duration of a chat ban.
 */
package com.baijiayun.livecore.models;

import com.google.gson.annotations.SerializedName;
import com.baijiayun.livebase.models.LPUserModel;


public class LPForbidUserModel extends LPUserModel {
    @SerializedName("end_time")
    public long endTime;//强制下台的time
    public int duration;//禁言的duration
}
