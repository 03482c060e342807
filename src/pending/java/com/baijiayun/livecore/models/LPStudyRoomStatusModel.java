package com.baijiayun.livecore.models;

import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.models.LPDataModel;

import vo.JsonKey;

/**
 * Status is read from status or current_status.
 */
public class LPStudyRoomStatusModel extends LPDataModel {

    @JsonKey(alternate = "current_status", value = "status")
    public LPConstants.StudyRoomMode status;

    @JsonKey("start_time")
    public long startTime;
}
