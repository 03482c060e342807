package com.baijiayun.livecore.models.roomresponse;

import com.google.gson.annotations.SerializedName;

/**
 * Cloud-record state of the room (LPConstants.CloudRecordStatus values).
 */
public class LPResCloudRecordModel extends LPResRoomModel {
    @SerializedName("status")
    public int status;

    public LPResCloudRecordModel() {
    }

    public LPResCloudRecordModel(int status) {
        this.status = status;
    }
}
