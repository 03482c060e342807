/*
 * Carries the four values of a cloud-drive delete. The constructor sets every field, and each
 * SerializedName gives the key the value is sent under, such as fid for the file id.
 */
package com.baijiayun.livecore.models.request;

import com.google.gson.annotations.SerializedName;

/**
 * Form that deletes one cloud-drive file.
 */
public class LPReqCloudDeleteModel extends LPRequestModel {
    @SerializedName("fid")
    public String fileId;
    @SerializedName("token")
    public String token;
    @SerializedName("user_number")
    public String userNumber;
    @SerializedName("room_id")
    public String roomId;

    /**
     * No argument is checked, so a null value stays null in the form.
     */
    public LPReqCloudDeleteModel(String fileId, String token, String userNumber, String roomId) {
        this.fileId = fileId;
        this.token = token;
        this.userNumber = userNumber;
        this.roomId = roomId;
    }
}
