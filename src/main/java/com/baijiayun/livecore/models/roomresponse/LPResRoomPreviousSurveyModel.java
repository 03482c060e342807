/*
 * Holds earlier surveys together with two medal counts and serves them through
 * IPreviousSurveyModel.
 */
package com.baijiayun.livecore.models.roomresponse;

import com.google.gson.annotations.SerializedName;
import com.baijiayun.livecore.models.LPSurveyModel;
import com.baijiayun.livecore.models.imodels.IPreviousSurveyModel;
import com.baijiayun.livecore.models.imodels.ISurveyModel;

import java.util.ArrayList;
import java.util.List;


public class LPResRoomPreviousSurveyModel extends LPResRoomModel implements IPreviousSurveyModel {


    @SerializedName("gold_medal_count")
    public int selfRightCount;
    @SerializedName("silver_medal_count")
    public int selfWrongCount;

    @SerializedName("survey_list")
    public List<LPSurveyModel> surveyList;

    public LPResRoomPreviousSurveyModel() {
    }

    @Override
    public List<ISurveyModel> getPreviousSurvey() {
        // Copying lets the List<LPSurveyModel> be returned as a List<ISurveyModel>, and it keeps
        // the caller's edits off surveyList. A null surveyList throws NullPointerException.
        return new ArrayList<>(surveyList);
    }

    @Override
    public int getRightCount() {
        // Returns the count read from gold_medal_count. getWrongCount returns the count read from
        // silver_medal_count.
        return selfRightCount;
    }

    @Override
    public int getWrongCount() {
        return selfWrongCount;
    }
}
