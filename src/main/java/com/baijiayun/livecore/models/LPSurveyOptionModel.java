/*
 * Survey option for ISurveyOptionModel: a key, a display value, whether it is the answer and how
 * many users picked it, each returned by a plain getter.
 */
package com.baijiayun.livecore.models;

import com.google.gson.annotations.SerializedName;
import com.baijiayun.livecore.models.imodels.ISurveyOptionModel;


public class LPSurveyOptionModel implements ISurveyOptionModel {
    public String key;

    public String value;

    @SerializedName("is_answer")
    public boolean isAnswer;

    @SerializedName("user_count")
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

    /**
     * Reads the is_answer flag, which is false when the key is absent.
     */
    @Override
    public boolean isAnswer() {
        return isAnswer;
    }
}
