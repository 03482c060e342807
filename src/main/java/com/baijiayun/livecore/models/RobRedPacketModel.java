package com.baijiayun.livecore.models;

import com.baijiayun.livebase.models.LPDataModel;
import com.google.gson.annotations.SerializedName;

/**
 * The answer to a grab (addPackageRecord): status 0 and the points of the packet grabbed, or
 * another status when none is left.
 */
public class RobRedPacketModel extends LPDataModel {
    @SerializedName("status")
    public int status;
    @SerializedName("coin")
    public int coin;
}
