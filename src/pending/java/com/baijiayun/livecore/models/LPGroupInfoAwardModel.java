package com.baijiayun.livecore.models;

import com.baijiayun.livebase.models.LPDataModel;

public class LPGroupInfoAwardModel extends LPDataModel {
}
