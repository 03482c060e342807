package com.baijiayun.livecore.models;

import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.models.LPDataModel;

import java.util.List;

import vo.JsonKey;

/**
 * A quiz question with its options and solution counts.
 */
public class LPQuizQuestionModel extends LPDataModel {

    @JsonKey("question_id")
    public long questionId;

    public String title;

    public LPConstants.LPQuizType type;

    @JsonKey("option_list")
    public List<LPQuizOptionModel> optionList;

    /**
     * totalSolutionCount comes from the payload and is not computed here from the options'
     * solutionCount.
     */
    @JsonKey("total_solution_count")
    public int totalSolutionCount;

    @JsonKey("suggested_solution")
    public String suggestedSolution;

}
