/*
 * Base model for chat responses; its subclasses inherit messageType, read from the message_type
 * key.
 */
package com.baijiayun.livecore.models.chatresponse;

import com.google.gson.annotations.SerializedName;
import com.baijiayun.livebase.models.LPDataModel;


public class LPResChatModel extends LPDataModel {
    @SerializedName(value = "message_type")
    public String messageType;
}
