/*
 * Holds the server message sent when a quick-answer race ends: message type, time used, the winner
 * and whether it was revoked. It also offers a constructor that builds a copy from another
 * instance.
 */
package com.baijiayun.livecore.models;

import com.google.gson.annotations.SerializedName;
import com.baijiayun.livebase.models.LPDataModel;
import com.baijiayun.livebase.models.LPUserModel;


/**
 * 抢答结束后服务器下发的消息
 * <p>
 * *  message_type => 用于标识消息类型
 * * “time_used” => 本次抢答的用时
 * * “winner” => 抢答获胜者,不是数组,如果没有人抢到返回空
 * * id
 * * name
 * * number
 * * “is_revoke” => 是否撤回
 */
public class LPAnswerRacerEndModel extends LPDataModel {
    @SerializedName(value = "message_type")
    public String messageType;
    @SerializedName(value = "time_used")
    public int timeUsed;
    @SerializedName(value = "winner")
    public LPUserModel winner;
    /**
     * 是否撤回
     */
    @SerializedName(value = "is_revoke")
    public boolean isRevoke;

    public LPAnswerRacerEndModel(LPAnswerRacerEndModel model) {
        // Builds a new winner through LPUserModel.newLPUserModel instead of reusing the source
        // reference. A null winner, meaning nobody won, stays null.
        this.winner = model.winner == null ? null : LPUserModel.newLPUserModel(model.winner);
        this.messageType = model.messageType;
        this.timeUsed = model.timeUsed;
        this.isRevoke = model.isRevoke;
    }
}
