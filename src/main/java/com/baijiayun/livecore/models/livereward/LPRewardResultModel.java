package com.baijiayun.livecore.models.livereward;

import com.baijiayun.livebase.models.LPDataModel;

/**
 * Answer to a reward post: the pay code and whether the reward config changed meanwhile.
 */
public class LPRewardResultModel extends LPDataModel {
    public String code;
    public boolean isConfigChange;

    public LPRewardResultModel(String code, boolean configChanged) {
        this.code = code;
        this.isConfigChange = configChanged;
    }
}
