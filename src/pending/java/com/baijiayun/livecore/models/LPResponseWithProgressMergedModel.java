package com.baijiayun.livecore.models;

import com.baijiayun.livebase.models.LPDataModel;

public class LPResponseWithProgressMergedModel extends LPDataModel {
}
