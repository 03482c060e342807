/*
 * Holds a bonus-point reply: a success flag and the remaining points, kept as a string read from
 * remain_points.
 */
package com.baijiayun.livecore.models;

import com.google.gson.annotations.SerializedName;
import com.baijiayun.livebase.models.LPDataModel;


public class LPBonusPointRemain extends LPDataModel {
    public boolean success;
    @SerializedName(value = "remain_points")
    public String remainPoints;
}
