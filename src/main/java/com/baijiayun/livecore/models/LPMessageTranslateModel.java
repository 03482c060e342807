/*
 * Gson model for a message translation exchange. It carries from and to values, the original
 * content, a result code and result text, and the message id, message type, user id and class id
 * that tie it to a chat message.
 */
package com.baijiayun.livecore.models;

import com.google.gson.annotations.SerializedName;
import com.baijiayun.livebase.models.LPDataModel;


public class LPMessageTranslateModel extends LPDataModel {
    @SerializedName("from")
    public String from;

    @SerializedName("to")
    public String to;

    @SerializedName("content")
    public String content;

    @SerializedName("code")
    public int code;

    @SerializedName("result")
    public String result;

    @SerializedName("id")
    public String messageId;

    @SerializedName("message_type")
    public String messageType;

    @SerializedName("uid")
    public String userId;

    @SerializedName("class_id")
    public String classId;
}
