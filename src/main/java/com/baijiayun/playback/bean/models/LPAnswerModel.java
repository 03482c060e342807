/*
 * Gson model of an answer sheet: its duration, start time, id, description, type, counters for
 * participants, submissions and correct answers, and its option list. The description stays
 * private so reads go through a normalizing getter. The question kind is stored as an int that the
 * boolean helpers write and read.
 */
package com.baijiayun.playback.bean.models;

import android.text.TextUtils;

import com.baijiayun.livebase.models.LPDataModel;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class LPAnswerModel extends LPDataModel {

    public long duration;
    @SerializedName("time_start")
    public long timeStart;

    public String id;
    private String description;
    @SerializedName("message_type")
    public String messageType;

    public int type;

    @SerializedName("is_show_correct_answer")
    public boolean isShowAnswer;

    //参与作答人数
    @SerializedName("user_count_participate")
    public int userParticipateCount;

    //答案提交人数
    @SerializedName("user_count_submit")
    public int userSubmitCount;

    //回答正确人数
    @SerializedName("user_count_correct")
    public int userCorrectCount;

    public List<LPAnswerSheetOptionModel> options;

    /**
     * Never returns null. A null or empty description gives an empty string; otherwise surrounding
     * whitespace is trimmed and each newline becomes a space, so " A\nB " returns "A B".
     */
    public String getDescription() {
        return TextUtils.isEmpty(description) ? "" : description.trim().replace("\n", " ");
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Encodes the flag into type as 1 or 0. isJudgement reads it back by testing type == 1, so any
     * other type value, including one set directly from JSON, counts as not a judgement.
     */
    public void setType(boolean judgement) {
        this.type = judgement ? 1 : 0;
    }


    public boolean isJudgement() {
        return type == 1;
    }
}
