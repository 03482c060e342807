/*
 * Base for room reply messages: it holds the fields any such message may carry, such as sender id,
 * message type, class id, group, signal sender, layer and timestamp. Subclasses add their own
 * payload. Instances sort by timestamp, and the IResRoomBaseModel getters return the class id,
 * message type and sender id straight from these fields.
 */
package com.baijiayun.livecore.models.roomresponse;

import com.google.gson.annotations.SerializedName;
import com.baijiayun.livebase.models.LPDataModel;
import com.baijiayun.livecore.models.LPAnswerModel;
import com.baijiayun.livecore.models.imodels.IResRoomBaseModel;


public class LPResRoomModel extends LPDataModel implements IResRoomBaseModel, Comparable<LPResRoomModel> {

    @SerializedName("answer")
    public LPAnswerModel answerModel;
    @SerializedName("user_id")
    public String userId;
    @SerializedName("message_type")
    public String messageType;
    @SerializedName("class_id")
    public String classId;
    @SerializedName("user_group")
    public int groupId;

    @SerializedName("signal_send_by")
    public LPResSignalSenderModel signalSendBy;

    public String layer;

    public class LPResSignalSenderModel {
        public String id;
        public String number;
        public int group;
        public String name;
        public int type;
        @SerializedName("end_type")
        public int endType;
    }


    public long timestamp;

    public LPResRoomModel() {
    }


    @Override
    public int compareTo(LPResRoomModel o) {
        // Orders by timestamp ascending using Long.compare, which cannot overflow the way
        // subtraction can. For example, 5 against 9 gives -1, so the earlier message sorts first.
        // Equal timestamps compare as 0.
        return Long.compare(timestamp, o.timestamp);
    }

    @Override
    public String getClassId() {
        return classId;
    }

    @Override
    public String getMessageType() {
        return messageType;
    }

    @Override
    public String getSenderUserId() {
        return userId;
    }
}
