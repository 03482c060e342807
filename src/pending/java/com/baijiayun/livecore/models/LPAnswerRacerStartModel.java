package com.baijiayun.livecore.models;

import com.baijiayun.livebase.models.LPDataModel;

import vo.c_2;

/**
 * 开始抢答
 */
public class LPAnswerRacerStartModel extends LPDataModel {
    /**
     * 准备时间
     */
    @c_2(value = "prepare_time")
    public int prepareTime;
    /**
     * Identifies the message kind, as in the other racer models.
     */
    @c_2(value = "message_type")
    public String messageType;
}
