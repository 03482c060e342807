package com.baijiayun.livecore.models;

import com.google.gson.annotations.SerializedName;


public class LPCheckRecordStatusModel {
    /**
     * reason has no SerializedName name, unlike recordStatus, and may be null.
     */
    @SerializedName(value = "status")
    public int recordStatus;
    public String reason;
}
