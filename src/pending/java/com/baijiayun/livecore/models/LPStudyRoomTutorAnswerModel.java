package com.baijiayun.livecore.models;

import com.baijiayun.livebase.models.LPDataModel;

import vo.JsonKey;

/**
 * The student code, the question id and an int answer type.
 */
public class LPStudyRoomTutorAnswerModel extends LPDataModel {

    @JsonKey("student_code")
    public String studentCode;

    @JsonKey("question_id")
    public String questionId;

    @JsonKey("answer_type")
    public int answerType;
}
