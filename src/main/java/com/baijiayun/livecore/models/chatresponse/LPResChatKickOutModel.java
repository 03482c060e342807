/*
 * Gson model for a chat kick-out message, adding agent id, reason, class id and the original
 * message type to the inherited message type.
 */
package com.baijiayun.livecore.models.chatresponse;

import com.google.gson.annotations.SerializedName;


public class LPResChatKickOutModel extends LPResChatModel {
    @SerializedName(value = "agent_id")
    public int agentId;

    @SerializedName(value = "reason")
    public String reason;

    /**
     * No annotation, so Gson matches this field by its Java name.
     */
    public String messageCache;
    @SerializedName(value = "origin_message_type")
    public String originMessageType;

    @SerializedName(value = "class_id")
    public String classId;
}
