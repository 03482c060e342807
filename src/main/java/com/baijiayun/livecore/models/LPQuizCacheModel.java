/*
 * Quiz cache snapshot: the id of the last updated quiz and a map from each string key to an
 * integer status code.
 */
package com.baijiayun.livecore.models;

import com.google.gson.annotations.SerializedName;
import com.baijiayun.livebase.models.LPDataModel;

import java.util.Map;


public class LPQuizCacheModel extends LPDataModel {

    @SerializedName("updated_quiz_id")
    public String updatedQuizId;

    @SerializedName("quiz_status_list")
    public Map<String,Integer> quizStatusList;
}
