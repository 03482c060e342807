/*
 * Describes an answer sheet as shown on the device: its options, question text, issuing user id,
 * judgement flag and countdown values. Only desc is renamed, read from the JSON key description;
 * the other fields map by their own names.
 */
package com.baijiayun.livecore.models;

import com.google.gson.annotations.SerializedName;
import com.baijiayun.livebase.models.LPDataModel;

import java.util.List;


public class LPAnswerSheetModel extends LPDataModel {
    /**
     * 题目选项 ABCD 0,1,2,3
     */
    public List<LPAnswerSheetOptionModel> options;
    /**
     * 问题描述
     */
    @SerializedName("description")
    public String desc;

    /**
     * 这里是用户id
     * 如果是自己创建的，一律为老师id
     * 收到其他老师发起的题目，其为发起题目的老师id
     * <p>
     * 当前用户为学生时
     * 该字段使用userName，为显示用
     */
    public String toUserId;

    /**
     * 是否为判断题，判断题没有选项。只有正确，错误
     */
    public boolean isJudgement;

    /**
     * 开始倒计时时间
     */
    public long startCountDownTime;
    /**
     * 倒计时时间
     */
    public long countDownTime;

}
