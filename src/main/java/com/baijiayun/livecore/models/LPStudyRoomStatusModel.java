/*
 * Study room mode plus a start time. The status reads either status or current_status and is
 * written back as status.
 */
package com.baijiayun.livecore.models;

import com.google.gson.annotations.SerializedName;
import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.models.LPDataModel;


public class LPStudyRoomStatusModel extends LPDataModel {

    @SerializedName(alternate = "current_status", value = "status")
    public LPConstants.StudyRoomMode status;

    @SerializedName("start_time")
    public long startTime;
}
