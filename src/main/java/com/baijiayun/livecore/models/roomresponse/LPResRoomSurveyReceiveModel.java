/*
 * Carries one received survey and hands it out through ISurveyReceiveModel. Although the key is
 * survey_list, it is parsed as a single survey object.
 */
package com.baijiayun.livecore.models.roomresponse;

import com.google.gson.annotations.SerializedName;
import com.baijiayun.livecore.models.LPSurveyModel;
import com.baijiayun.livecore.models.imodels.ISurveyModel;
import com.baijiayun.livecore.models.imodels.ISurveyReceiveModel;


public class LPResRoomSurveyReceiveModel extends LPResRoomModel implements ISurveyReceiveModel {

    @SerializedName("survey_list")
    public LPSurveyModel surveyModel;



    @Override
    public ISurveyModel getSurvey() {
        return surveyModel;
    }

}
