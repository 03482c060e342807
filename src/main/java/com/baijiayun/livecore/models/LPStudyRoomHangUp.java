/*
 * Hang-up state of a study room user, as an int flag together with the user's number.
 */
package com.baijiayun.livecore.models;

import com.google.gson.annotations.SerializedName;
import com.baijiayun.livebase.models.LPDataModel;


public class LPStudyRoomHangUp extends LPDataModel {
    @SerializedName("is_hang_up")
    public int isHangUp;
    @SerializedName("user_number")
    public String number;
}
