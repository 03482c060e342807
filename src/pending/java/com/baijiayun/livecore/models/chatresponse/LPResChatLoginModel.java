package com.baijiayun.livecore.models.chatresponse;

import vo.JsonName;

/**
 * Chat login reply; adds only the code field to the inherited message_type.
 */
public class LPResChatLoginModel extends LPResChatModel {
    @JsonName(value = "code")
    public int code;
}
