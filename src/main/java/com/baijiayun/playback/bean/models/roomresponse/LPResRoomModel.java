/*
 * Base for room response messages: Gson-mapped message type, class id, timestamp and sender user
 * id, exposed through the base interface getters.
 */
package com.baijiayun.playback.bean.models.roomresponse;

import com.google.gson.annotations.SerializedName;

import com.baijiayun.livebase.models.LPDataModel;
import com.baijiayun.playback.bean.models.imodels.IResRoomBaseModel;


public class LPResRoomModel extends LPDataModel implements IResRoomBaseModel, Comparable<LPResRoomModel> {
    @SerializedName("message_type")
    public String messageType;

    @SerializedName("class_id")
    public String classId;

    public long timestamp;
    @SerializedName("user_id")
    public String userId;

    @Override
    public String getMessageType() {
        return messageType;
    }

    @Override
    public String getClassId() {
        return classId;
    }

    @Override
    public String getSenderUserId() {
        return userId;
    }

    @Override
    public int compareTo(LPResRoomModel o) {
        return Long.compare(timestamp, o.timestamp);
    }
}
