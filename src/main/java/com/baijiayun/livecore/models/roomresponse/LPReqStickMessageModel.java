/*
 * Request body filled by its only constructor: a message type, content text, the list of message
 * models sent as sticky_list, and the is_sticky flag. The same constructor call decides every
 * field, so a request to change one field means building a new object.
 */
package com.baijiayun.livecore.models.roomresponse;

import com.google.gson.annotations.SerializedName;
import com.baijiayun.livecore.models.imodels.IMessageModel;

import java.util.List;


public class LPReqStickMessageModel {
    @SerializedName("message_type")
    public String messageType;
    @SerializedName("content")
    public String content;
    @SerializedName("sticky_list")
    public List<IMessageModel> messageModels;
    @SerializedName("is_sticky")
    public boolean isSticky;

    public LPReqStickMessageModel(String type, String content, List<IMessageModel> models, boolean sticky) {
        this.messageType = type;
        this.content = content;
        this.messageModels = models;
        this.isSticky = sticky;
    }
}
