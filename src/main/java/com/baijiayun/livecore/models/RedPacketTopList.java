package com.baijiayun.livecore.models;

import com.baijiayun.livebase.models.LPDataModel;

public class RedPacketTopList extends LPDataModel {
}
