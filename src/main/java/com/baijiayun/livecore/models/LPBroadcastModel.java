/*
 * Holds a broadcast message's boolean status and its message type, both parsed from JSON.
 */
package com.baijiayun.livecore.models;

import com.google.gson.annotations.SerializedName;
import com.baijiayun.livebase.models.LPDataModel;


public class LPBroadcastModel extends LPDataModel {
    @SerializedName("status")
    public boolean status;
    @SerializedName("message_type")
    public String messageType;
}
