package com.baijiayun.livecore.models.roomresponse;

import com.baijiayun.livecore.models.LPSurveyStatisticModel;

import vo.SerializedName;

public class LPResRoomSurveyStatisticWrapModel extends LPResRoomModel {


    /**
     * Here the key "survey_list" holds one statistic object, not a list.
     */
    @SerializedName("survey_list")
    public LPSurveyStatisticModel statisticModel;
}
