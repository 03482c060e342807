package com.baijiayun.livecore.models;

import com.baijiayun.livebase.models.LPDataModel;

import java.util.List;

import vo.JsonKey;

public class LPQuizModel extends LPDataModel {

    @JsonKey("quiz_id")
    public long quizId;

    /**
     * The title is accepted under either title or quiz_title.
     */
    @JsonKey(value = "title", alternate = "quiz_title")
    public String title;

    @JsonKey("question_list")
    public List<LPQuizQuestionModel> questionList;

    /**
     * forceJoin is read from force_join.
     */
    @JsonKey("force_join")
    public boolean forceJoin;
}
