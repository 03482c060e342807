package com.baijiayun.livecore.models.livereward;

import com.baijiayun.livebase.models.LPDataModel;

/**
 * The room's reward config, split into its cash part and its gift part (either may be null).
 */
public class LPRewardConfigResponse extends LPDataModel {
    public LPRewardDataModel<String> cashRewardModel;
    public LPRewardDataModel<LPLiveRewardConfigModel> giftRewardModel;
}
