package com.baijiayun.livecore.models.chatresponse;

import com.baijiayun.livecore.models.LPMessageModel;

import java.util.List;

import vo.JsonName;

/**
 * One page of pulled chat messages; has_more says whether more remain.
 */
public class LPResMessagePullModel extends LPResChatModel {
    public String channel;
    public int next;

    @JsonName(value = "has_more")
    public boolean hasMore;

    @JsonName(value = "message_list")
    public List<LPMessageModel> messageList;
}
