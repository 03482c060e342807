/*
 * One quiz: a numeric id, a title, its questions and a force-join flag.
 */
package com.baijiayun.livecore.models;

import com.google.gson.annotations.SerializedName;
import com.baijiayun.livebase.models.LPDataModel;

import java.util.List;


public class LPQuizModel extends LPDataModel {

    @SerializedName("quiz_id")
    public long quizId;

    /**
     * Reads title, or quiz_title when the payload uses that key instead; Gson always writes it
     * back as title.
     */
    @SerializedName(value = "title", alternate = "quiz_title")
    public String title;

    @SerializedName("question_list")
    public List<LPQuizQuestionModel> questionList;

    @SerializedName("force_join")
    public boolean forceJoin;
}
