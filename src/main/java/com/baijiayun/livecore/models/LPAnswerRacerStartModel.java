/*
 * Holds the race-start message parsed by Gson: the preparation time before answering opens and the
 * message type.
 */
package com.baijiayun.livecore.models;

import com.google.gson.annotations.SerializedName;
import com.baijiayun.livebase.models.LPDataModel;


/**
 * 开始抢答
 */
public class LPAnswerRacerStartModel extends LPDataModel {
    /**
     * 准备时间
     */
    @SerializedName(value = "prepare_time")
    public int prepareTime;
    @SerializedName(value = "message_type")
    public String messageType;
}
