/*
 * Response to a pull-all request: a message type string and the list of snippet records returned.
 */
package com.baijiayun.livecore.models;

import com.google.gson.annotations.SerializedName;
import com.baijiayun.livebase.models.LPDataModel;

import java.util.List;


public class LPSnippetPullAllResModel extends LPDataModel {
    @SerializedName("message_type")
    public String messageType;

    @SerializedName("snippet_list")
    public List<LPSnippetPullResModel> snippetList;
}
