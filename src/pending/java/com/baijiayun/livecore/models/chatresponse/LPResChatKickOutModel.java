package com.baijiayun.livecore.models.chatresponse;

import vo.JsonName;

/**
 * Kick-out notice from the chat server; message_type comes from LPResChatModel.
 */
public class LPResChatKickOutModel extends LPResChatModel {
    @JsonName(value = "agent_id")
    public int agentId;

    @JsonName(value = "reason")
    public String reason;

    public String messageCache;
    @JsonName(value = "origin_message_type")
    public String originMessageType;

    @JsonName(value = "class_id")
    public String classId;
}
