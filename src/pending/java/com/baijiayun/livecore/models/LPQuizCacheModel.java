package com.baijiayun.livecore.models;

import com.baijiayun.livebase.models.LPDataModel;

import java.util.Map;

import vo.JsonKey;

/**
 * updatedQuizId names the quiz that changed; quizStatusList maps quiz ids to integer status codes.
 */
public class LPQuizCacheModel extends LPDataModel {

    @JsonKey("updated_quiz_id")
    public String updatedQuizId;

    @JsonKey("quiz_status_list")
    public Map<String,Integer> quizStatusList;
}
