/*
 * Asks the server to start a recharge for one gift. Two app ids travel together, app_id and
 * income_app_id, next to the room, the user and the int gift id. The constructor sets all six.
 */
package com.baijiayun.livecore.models.request;

import com.google.gson.annotations.SerializedName;

/**
 * Form that starts a recharge for a gift through the payment app.
 */
public class LPReqStartRechargeModel extends LPRequestModel {
    @SerializedName("app_id")
    public String appId;
    @SerializedName("room_id")
    public String roomId;
    @SerializedName("user_number")
    public String userNumber;
    @SerializedName("user_name")
    public String userName;
    /**
     * Gift ids are ints here.
     */
    @SerializedName("gift_id")
    public int giftId;
    @SerializedName("income_app_id")
    public String incomeAppId;

    /**
     * Arguments are stored unchanged; no value is checked.
     */
    public LPReqStartRechargeModel(String appId, String roomId, String userNumber, String userName, int giftId, String incomeAppId) {
        this.appId = appId;
        this.roomId = roomId;
        this.userNumber = userNumber;
        this.userName = userName;
        this.giftId = giftId;
        this.incomeAppId = incomeAppId;
    }
}
