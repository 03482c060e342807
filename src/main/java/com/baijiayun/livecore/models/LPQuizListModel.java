/*
 * Wraps the quiz_list array of a response into a list of LPQuizModel entries.
 */
package com.baijiayun.livecore.models;

import com.google.gson.annotations.SerializedName;
import com.baijiayun.livebase.models.LPDataModel;

import java.util.List;


public class LPQuizListModel extends LPDataModel {
    @SerializedName("quiz_list")
    public List<LPQuizModel> quizModelList;
}
