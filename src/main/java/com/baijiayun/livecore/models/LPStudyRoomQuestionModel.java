/*
 * Study room question and its answer, mapped by Gson from snake_case keys into private fields that
 * are reached through plain getters and setters. Most values stay strings, including the ids,
 * times and delete flag; studentStatus is the only int. getStudentStatusDesc turns that int into a
 * localized label through the app's string resources. The question and answer image lists are
 * handed out and stored by reference.
 */
package com.baijiayun.livecore.models;

import com.google.gson.annotations.SerializedName;
import android.content.Context;

import com.baijiayun.livebase.models.LPDataModel;
import com.baijiayun.livecore.R;

import java.util.List;


public class LPStudyRoomQuestionModel extends LPDataModel {

    @SerializedName("answer_assistant_name")
    private String answerAssistantName;
    @SerializedName("answer_assistant_number")
    private String answerAssistantNumber;
    @SerializedName("answer_content")
    private String answerContent;
    @SerializedName("answer_type")
    private String answerType;
    /**
     * The create and update times are strings that are never parsed here, so any ordering or
     * arithmetic on them needs parsing first.
     */
    @SerializedName("create_time")
    private String createTime;
    @SerializedName("id")
    private String id;
    /**
     * Kept as the raw payload string; no boolean conversion is done.
     */
    @SerializedName("is_delete")
    private String isDelete;
    @SerializedName("partner_id")
    private String partnerId;
    @SerializedName("question_content")
    private String questionContent;
    @SerializedName("room_id")
    private String roomId;
    @SerializedName("room_title")
    private String roomTitle;
    @SerializedName("student_name")
    private String studentName;
    @SerializedName("student_number")
    private String studentNumber;
    /**
     * An int, so a missing key leaves it at 0, which getStudentStatusDesc shows as the default
     * study label.
     */
    @SerializedName("student_status")
    private int studentStatus;
    @SerializedName("update_time")
    private String updateTime;
    /**
     * Both image lists are null when their keys are absent, and the getters return that null
     * unchanged.
     */
    @SerializedName("question_pic")
    private List<String> questionPic;
    @SerializedName("answer_pic")
    private List<String> answerPic;

    /**
     * Needs a non-null Context to load the strings. Codes 1, 2 and 3 each get their own label, and
     * every other value falls to the study label. For example, a status of 5 shows the same text
     * as 0.
     */
    public String getStudentStatusDesc(Context context) {
        switch (studentStatus) {
            case 1:
                return context.getString(R.string.bjy_study_room_status_temp_leave);
            case 2:
                return context.getString(R.string.bjy_study_room_status_tutor);
            case 3:
                return context.getString(R.string.bjy_study_room_status_leave);
            default:
                return context.getString(R.string.bjy_study_room_status_study);
        }
    }


    /**
     * Getters return the fields unchanged, or null when the JSON left the key out.
     */
    public String getAnswerAssistantName() {
        return answerAssistantName;
    }

    public String getAnswerAssistantNumber() {
        return answerAssistantNumber;
    }

    public String getAnswerContent() {
        return answerContent;
    }

    /**
     * Returns the stored list itself, so any change the caller makes also changes this model.
     */
    public List<String> getAnswerPic() {
        return answerPic;
    }

    public String getAnswerType() {
        return answerType;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getId() {
        return id;
    }

    public String getIsDelete() {
        return isDelete;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public String getQuestionContent() {
        return questionContent;
    }

    /**
     * Like getAnswerPic, this hands out the stored list, not a copy.
     */
    public List<String> getQuestionPic() {
        return questionPic;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getRoomTitle() {
        return roomTitle;
    }

    public String getStudentName() {
        return studentName;
    }

    public String getStudentNumber() {
        return studentNumber;
    }

    /**
     * Returns the raw code; getStudentStatusDesc gives the display label.
     */
    public int getStudentStatus() {
        return studentStatus;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    /**
     * The setters are only for code; Gson writes the private fields directly and never calls them.
     */
    public void setAnswerAssistantName(String answerAssistantName) {
        this.answerAssistantName = answerAssistantName;
    }

    public void setAnswerAssistantNumber(String answerAssistantNumber) {
        this.answerAssistantNumber = answerAssistantNumber;
    }

    public void setAnswerContent(String answerContent) {
        this.answerContent = answerContent;
    }

    /**
     * Stores the given list reference as it is, and accepts null.
     */
    public void setAnswerPic(List<String> answerPic) {
        this.answerPic = answerPic;
    }

    public void setAnswerType(String answerType) {
        this.answerType = answerType;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsDelete(String isDelete) {
        this.isDelete = isDelete;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    public void setQuestionContent(String questionContent) {
        this.questionContent = questionContent;
    }

    /**
     * Stores the list reference as it is, so later changes to the caller's list show through here.
     */
    public void setQuestionPic(List<String> questionPic) {
        this.questionPic = questionPic;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setRoomTitle(String roomTitle) {
        this.roomTitle = roomTitle;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public void setStudentNumber(String studentNumber) {
        this.studentNumber = studentNumber;
    }

    /**
     * Accepts any int; values outside 1 to 3 display as the study label.
     */
    public void setStudentStatus(int studentStatus) {
        this.studentStatus = studentStatus;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
