/*
 * Study status of one user: active, leave, tutor and hang-up as int flags, plus a rank, name,
 * number and duration.
 */
package com.baijiayun.livecore.models;

import com.google.gson.annotations.SerializedName;
import com.baijiayun.livebase.models.LPDataModel;


public class LPStudyUserStatus extends LPDataModel {
    /**
     * The flags are ints taken from the payload as they are, not booleans; no conversion happens
     * here.
     */
    @SerializedName("is_active")
    public int isActive;
    public int rank;
    @SerializedName("user_name")
    public String userName;
    @SerializedName("user_number")
    public String userNumber;
    @SerializedName("is_leave")
    public int isLeave;
    @SerializedName("is_tutor")
    public int isTutor;
    @SerializedName("is_hang_up")
    public int isHangUp;
    public long duration;
}
