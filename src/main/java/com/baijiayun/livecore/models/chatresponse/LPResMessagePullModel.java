/*
 * Chat response carrying a batch of pulled messages, with a channel, a next value and a has_more
 * flag.
 */
package com.baijiayun.livecore.models.chatresponse;

import com.google.gson.annotations.SerializedName;
import com.baijiayun.livecore.models.LPMessageModel;

import java.util.List;


public class LPResMessagePullModel extends LPResChatModel {
    /**
     * channel and next carry no annotation, so Gson reads them from keys named exactly channel and
     * next.
     */
    public String channel;
    public int next;

    @SerializedName(value = "has_more")
    public boolean hasMore;

    @SerializedName(value = "message_list")
    public List<LPMessageModel> messageList;
}
