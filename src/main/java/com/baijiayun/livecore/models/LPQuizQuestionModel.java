/*
 * One quiz question: id, title, a type from LPConstants.LPQuizType, its options, a total solution
 * count and a suggested solution string.
 */
package com.baijiayun.livecore.models;

import com.google.gson.annotations.SerializedName;
import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.models.LPDataModel;

import java.util.List;


public class LPQuizQuestionModel extends LPDataModel {

    @SerializedName("question_id")
    public long questionId;

    public String title;

    public LPConstants.LPQuizType type;

    @SerializedName("option_list")
    public List<LPQuizOptionModel> optionList;

    /**
     * Taken from the payload as given; nothing here sums it from the counts in optionList.
     */
    @SerializedName("total_solution_count")
    public int totalSolutionCount;

    @SerializedName("suggested_solution")
    public String suggestedSolution;

}
