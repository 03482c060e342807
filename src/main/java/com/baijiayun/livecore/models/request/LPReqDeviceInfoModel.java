/*
 * Bundles the user's identity in the room with a map of network details. The constructor sets all
 * six fields, and each value is sent under its SerializedName key.
 */
package com.baijiayun.livecore.models.request;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

/**
 * Form that reports the user's device and network to the server.
 */
public class LPReqDeviceInfoModel extends LPRequestModel {
    @SerializedName("room_id")
    public String roomId;
    @SerializedName("token")
    public String token;
    @SerializedName("user_number")
    public String userNumber;
    @SerializedName("user_name")
    public String userName;
    @SerializedName("user_role")
    public String userRole;
    /**
     * Stored as passed, the same map object, so later changes to the caller's map also show in
     * this form.
     */
    @SerializedName("network")
    public Map<String, String> network;

    /**
     * The role is a String here, while other forms in this package send it as an int.
     */
    public LPReqDeviceInfoModel(String roomId, String token, String userNumber, String userName, String userRole, Map<String, String> network) {
        this.roomId = roomId;
        this.token = token;
        this.userNumber = userNumber;
        this.userName = userName;
        this.userRole = userRole;
        this.network = network;
    }
}
