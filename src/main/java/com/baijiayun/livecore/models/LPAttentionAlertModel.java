/*
 * Holds an attention alert message parsed by Gson: its message type, the list of recipients in to
 * and the text content.
 */
package com.baijiayun.livecore.models;

import com.google.gson.annotations.SerializedName;
import com.baijiayun.livebase.models.LPDataModel;

import java.util.List;


public class LPAttentionAlertModel extends LPDataModel {

    /**
     * 操作类型
     */
    @SerializedName("message_type")
    public String messageType;
    /**
     * to 指定alert对象，一个数组。如果为空:不限制。
     */
    public List<String> to;

    /**
     * content 消息内容
     */
    public String content;
}
