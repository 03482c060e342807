package com.baijiayun.livecore.models.chatresponse;

import com.baijiayun.livebase.models.LPDataModel;

import vo.JsonName;

/**
 * Shared base of the chat replies here; each carries message_type.
 */
public class LPResChatModel extends LPDataModel {
    @JsonName(value = "message_type")
    public String messageType;
}
