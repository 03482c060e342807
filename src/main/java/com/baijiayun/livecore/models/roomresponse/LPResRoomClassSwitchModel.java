/*
 * Class switch notice: target_class_id maps to classId, and classType stays -1 when class_type is
 * absent.
 */
package com.baijiayun.livecore.models.roomresponse;

import com.google.gson.annotations.SerializedName;


public class LPResRoomClassSwitchModel extends LPResRoomModel {
    @SerializedName("class_type")
    public int classType = -1;
    @SerializedName("target_class_id")
    public String classId;
}
