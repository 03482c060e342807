package com.baijiayun.livecore.models;

import com.baijiayun.livebase.models.LPDataModel;
import com.baijiayun.livebase.models.LPUserModel;

import java.util.List;

import vo.c_2;

public class LPAttentionEndModel extends LPDataModel {

    /**
     * 注意度检测
     * count_user_detected => 人数
     */
    @c_2("message_type")
    public String messageType;

    /**
     * countUserDetected is its own field and need not equal the size of userList.
     */
    @c_2(value = "count_user_detected")
    public int countUserDetected;

    /**
     * list_user_low_attention
     * user_id
     * name
     * avatar
     */
    @c_2(value = "list_user_low_attention")
    public List<LPUserModel> userList;

}
