package com.baijiayun.livecore.models.livereward;

import com.baijiayun.livebase.models.LPDataModel;
import com.google.gson.annotations.SerializedName;

/**
 * Reward totals of one kind for the room today.
 */
public class LPRewardCountModel extends LPDataModel {
    @SerializedName("total_count")
    public int totalCount;
    @SerializedName("total_money")
    public int totalMoney;
}
