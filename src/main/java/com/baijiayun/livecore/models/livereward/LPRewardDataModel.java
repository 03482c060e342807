package com.baijiayun.livecore.models.livereward;

import com.baijiayun.livebase.models.LPDataModel;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One entry of the reward config: cash amounts (T = String) or gifts (T = LPLiveRewardConfigModel).
 */
public class LPRewardDataModel<T> extends LPDataModel {
    @SerializedName("type")
    public String type;
    @SerializedName("is_open")
    public boolean isOpen;
    @SerializedName("min_money")
    public float minMoney;
    @SerializedName("configs")
    public List<T> configs;
}
