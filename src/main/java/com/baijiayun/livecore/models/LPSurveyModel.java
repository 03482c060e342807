/*
 * Survey question for ISurveyModel: the order, the question text, the concrete options and an
 * answer count. The options are exposed to callers through the interface type.
 */
package com.baijiayun.livecore.models;

import com.google.gson.annotations.SerializedName;
import com.baijiayun.livecore.models.imodels.ISurveyModel;
import com.baijiayun.livecore.models.imodels.ISurveyOptionModel;

import java.util.ArrayList;
import java.util.List;


public class LPSurveyModel implements ISurveyModel {
    public int order;

    public String question;

    @SerializedName("option_list")
    public List<LPSurveyOptionModel> optionList;

    @SerializedName("answer_count")
    public int answerCount;

    /**
     * Copies the options into a new ArrayList typed as ISurveyOptionModel, so callers get a
     * separate list. optionList must be non-null, because the copy constructor rejects null.
     */
    @Override
    public List<ISurveyOptionModel> getOptionList() {
        return new ArrayList<ISurveyOptionModel>(optionList);
    }

    @Override
    public int getOrder() {
        return order;
    }

    @Override
    public String getQuestion() {
        return question;
    }
}
