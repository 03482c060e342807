/*
 * Holds one red-packet publish. The constructor fills every field, and the sender travels as a
 * nested JSON object under the user key, not as flat form fields.
 */
package com.baijiayun.livecore.models.request;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

/**
 * Form that publishes a red packet: total coins, count (type), who sends it.
 */
public class LPReqRedPacketModel extends LPRequestModel {
    @SerializedName("room_id")
    public long roomId;
    @SerializedName("coin")
    public int coin;
    @SerializedName("type")
    public int type;
    @SerializedName("partner_id")
    public String partnerId;
    @SerializedName("id")
    public int id;
    @SerializedName("token")
    public String token;
    /**
     * Stored as passed, the same JsonObject, so later edits by the caller change what is sent.
     */
    @SerializedName("user")
    public JsonObject user;

    /**
     * Each argument is stored as given, with no range check on coin or type.
     */
    public LPReqRedPacketModel(long roomId, int coin, int type, String partnerId, int id, String token, JsonObject user) {
        this.roomId = roomId;
        this.coin = coin;
        this.type = type;
        this.partnerId = partnerId;
        this.id = id;
        this.token = token;
        this.user = user;
    }
}
