/*
 * Carries an answer-sheet question and its live tallies for a user-id message: start time,
 * participant, submit and correct counts, options, duration, id and display flag. The question
 * type is stored as an int and reached through the boolean pair isJudgement and setType. The
 * private description is read only through a getter that normalises it.
 */
package com.baijiayun.livecore.models;

import com.google.gson.annotations.SerializedName;
import android.text.TextUtils;

import java.util.List;


public class LPAnswerModel extends LPDataUserModel {

    /**
     * 开始答题的时间戳
     */
    @SerializedName("time_start")
    public long timeStart;
    /**
     * 用户参与数
     */
    @SerializedName("user_count_participate")
    public int userParticipateCount;
    /**
     * 用户提交数，统计已提交的学生数量
     */
    @SerializedName("user_count_submit")
    public int userSubmitCount;
    /**
     * 题目类型  0选择题， 1判断题
     */
    public int type;
    /**
     * 题目选项 ABCD 0,1,2,3
     */
    public List<LPAnswerSheetOptionModel> options;
    /**
     * 正确个数
     */
    @SerializedName("user_count_correct")
    public int userCorrectCount;
    /**
     * 是否显示正确答案
     */
    @SerializedName("is_show_correct_answer")
    public boolean isShowAnswer;
    /**
     * 时长
     */
    public long duration;
    /**
     * 问题id
     */
    public String id;
    /**
     * 消息类型
     */
    @SerializedName("message_type")
    public String messageType;

    public String getDescription() {
        // Returns "" for a null or empty description. Otherwise it trims the text and turns each
        // newline into a space, so "  A\nB " becomes "A B".
        return TextUtils.isEmpty(description) ? "" : description.trim().replace("\n", " ");
    }

    private String description;

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isJudgement() {
        // Only type 1 counts as a judgement question; 0 and any other value read as a choice
        // question.
        return type == 1;
    }

    public void setType(boolean isJudgement) {
        this.type = isJudgement ? 1 : 0;
    }

}
