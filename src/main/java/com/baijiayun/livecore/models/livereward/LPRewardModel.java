package com.baijiayun.livecore.models.livereward;

import com.baijiayun.livebase.models.LPDataModel;

/**
 * One reward a viewer sends: type 1 is cash, type 2 a gift; money is in cents.
 */
public class LPRewardModel extends LPDataModel {
    public String rewardName;
    public int money;
    public int type;
    public String customImg;
    public int specialEffects;
    public boolean isFloat;
    public String token;
    public String giftUrl;
}
