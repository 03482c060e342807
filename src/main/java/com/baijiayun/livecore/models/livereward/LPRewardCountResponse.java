/*
 * Gson fills the two totals from the reward_gift and reward_cash keys. Either field stays null
 * when its key is absent.
 */
package com.baijiayun.livecore.models.livereward;

import com.baijiayun.livebase.models.LPDataModel;
import com.google.gson.annotations.SerializedName;

/**
 * Today's reward totals of the room.
 */
public class LPRewardCountResponse extends LPDataModel {
    /**
     * Totals for gift rewards.
     */
    @SerializedName("reward_gift")
    public LPRewardCountModel rewardGift;
    /**
     * Totals for cash rewards.
     */
    @SerializedName("reward_cash")
    public LPRewardCountModel rewardCash;
}
