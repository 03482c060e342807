/*
 * Tutor answer record: a student code, a question id string and an integer answer type.
 */
package com.baijiayun.livecore.models;

import com.google.gson.annotations.SerializedName;
import com.baijiayun.livebase.models.LPDataModel;


public class LPStudyRoomTutorAnswerModel extends LPDataModel {

    @SerializedName("student_code")
    public String studentCode;

    @SerializedName("question_id")
    public String questionId;

    @SerializedName("answer_type")
    public int answerType;
}
