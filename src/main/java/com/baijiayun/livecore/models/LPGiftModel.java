/*
 * Gift event read from JSON with its numeric type, a floating-point amount and a long timestamp.
 */
package com.baijiayun.livecore.models;

import com.google.gson.annotations.SerializedName;
import com.baijiayun.livebase.models.LPDataModel;


public class LPGiftModel extends LPDataModel {
    @SerializedName("type")
    public int type;
    @SerializedName("amount")
    public float amount;
    @SerializedName("timestamp")
    public long timestamp;
}
