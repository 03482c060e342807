/*
 * Sends a lottery winner's name and mobile number, tied to a room, a user, an award and a lottery.
 * The constructor sets all seven fields, and each is sent under its SerializedName key.
 */
package com.baijiayun.livecore.models.request;

import com.google.gson.annotations.SerializedName;

/**
 * Form with a lottery winner's contact details.
 */
public class LPReqLotteryResultModel extends LPRequestModel {
    @SerializedName("room_id")
    public long roomId;
    @SerializedName("token")
    public String token;
    @SerializedName("user_number")
    public String userNumber;
    @SerializedName("name")
    public String name;
    /**
     * The award id is a String, while the lottery id is a long.
     */
    @SerializedName("award_id")
    public String awardId;
    @SerializedName("mobile")
    public String mobile;
    @SerializedName("lottery_id")
    public long lotteryId;

    /**
     * Stores every argument unchanged; no value is checked.
     */
    public LPReqLotteryResultModel(long roomId, String token, String userNumber, String name, String awardId, String mobile, long lotteryId) {
        this.roomId = roomId;
        this.token = token;
        this.userNumber = userNumber;
        this.name = name;
        this.awardId = awardId;
        this.mobile = mobile;
        this.lotteryId = lotteryId;
    }
}
