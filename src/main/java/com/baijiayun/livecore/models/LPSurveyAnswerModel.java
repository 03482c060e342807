/*
 * One survey answer row: the order, the user's name and number, the chosen answers and an integer
 * result.
 */
package com.baijiayun.livecore.models;

import com.google.gson.annotations.SerializedName;
import com.baijiayun.livebase.models.LPDataModel;

import java.util.List;


public class LPSurveyAnswerModel extends LPDataModel {
    public int order;

    public String username;

    @SerializedName("number")
    public String userNumber;

    public List<String> answer;

    public int result;

    /**
     * Assigns each argument to the field of the same role and stores the answer list without
     * copying it.
     */
    public LPSurveyAnswerModel(int order, String username, String userNumber, List<String> answer, int result) {
        this.order = order;
        this.username = username;
        this.userNumber = userNumber;
        this.answer = answer;
        this.result = result;
    }
}
