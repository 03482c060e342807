package com.baijiayun.livecore.models;

import com.baijiayun.livecore.models.imodels.ISurveyOptionModel;

import vo.JsonKey;

/**
 * A survey option that serves the interface getters straight from its public fields.
 */
public class LPSurveyOptionModel implements ISurveyOptionModel {
    public String key;

    public String value;

    @JsonKey("is_answer")
    public boolean isAnswer;

    @JsonKey("user_count")
    public int userCount;

    @Override
    public String getKey() {
        return key;
    }

    @Override
    public int getUserCount() {
        return userCount;
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public boolean isAnswer() {
        return isAnswer;
    }
}
