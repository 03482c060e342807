package com.baijiayun.livecore.models.roomresponse;

import com.baijiayun.livebase.context.LPConstants;
import com.google.gson.annotations.SerializedName;

/**
 * Cloud-record state of the room (LPConstants.CloudRecordStatus values).
 */
public class LPResCloudRecordModel extends LPResRoomModel {
    @SerializedName("status")
    public int status;
    /**
     * The role that changed the state (the broadcast's operator).
     */
    @SerializedName("operator")
    public LPConstants.LPUserType operator;

    public LPResCloudRecordModel() {
    }

    public LPResCloudRecordModel(int status) {
        this.status = status;
    }
}
