package com.baijiayun.livecore.models;

import com.baijiayun.livebase.models.LPDataModel;

import java.util.List;

import vo.JsonKey;

/**
 * All snippets at once, with the message type they arrived under.
 */
public class LPSnippetPullAllResModel extends LPDataModel {
    @JsonKey("message_type")
    public String messageType;

    @JsonKey("snippet_list")
    public List<LPSnippetPullResModel> snippetList;
}
