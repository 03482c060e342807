package com.baijiayun.livecore.models;

import com.baijiayun.livebase.models.LPDataModel;

import java.util.List;

import vo.JsonKey;

/**
 * Wraps the quiz_list array of quizzes.
 */
public class LPQuizListModel extends LPDataModel {
    @JsonKey("quiz_list")
    public List<LPQuizModel> quizModelList;
}
