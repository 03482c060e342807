/*
 * Wraps survey statistics. The survey_list key is parsed as one statistic object, not as a list.
 */
package com.baijiayun.livecore.models.roomresponse;

import com.google.gson.annotations.SerializedName;
import com.baijiayun.livecore.models.LPSurveyStatisticModel;


public class LPResRoomSurveyStatisticWrapModel extends LPResRoomModel {


    @SerializedName("survey_list")
    public LPSurveyStatisticModel statisticModel;
}
