package com.baijiayun.livecore.models.livereward;

import com.baijiayun.livebase.models.LPDataModel;

public class LPRewardModel extends LPDataModel {
}
