/*
 * Turntable event holding an action string and an integer value, read from the action and value
 * keys.
 */
package com.baijiayun.livecore.models;

import com.google.gson.annotations.SerializedName;
import com.baijiayun.livebase.models.LPDataModel;


public class LPTurntableModel extends LPDataModel {

    @SerializedName("action")
    public String action;

    @SerializedName("value")
    public int value;

}
