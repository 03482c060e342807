/*
 * Holds one timestamp, read from the start_time key into ts.
 */
package com.baijiayun.livecore.models;

import com.google.gson.annotations.SerializedName;


public class LPTSModel {
    @SerializedName("start_time")
    public long ts;
}
