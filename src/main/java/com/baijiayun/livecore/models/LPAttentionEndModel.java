/*
 * Carries the result of an attention check: the message type, how many users were detected, and
 * the users found with low attention.
 */
package com.baijiayun.livecore.models;

import com.google.gson.annotations.SerializedName;
import com.baijiayun.livebase.models.LPDataModel;
import com.baijiayun.livebase.models.LPUserModel;

import java.util.List;


public class LPAttentionEndModel extends LPDataModel {

    /**
     * 注意度检测
     * count_user_detected => 人数
     */
    @SerializedName("message_type")
    public String messageType;

    /**
     * Parsed from count_user_detected and stays 0 when that key is absent.
     */
    @SerializedName(value = "count_user_detected")
    public int countUserDetected;

    /**
     * list_user_low_attention
     * user_id
     * name
     * avatar
     */
    @SerializedName(value = "list_user_low_attention")
    public List<LPUserModel> userList;

}
