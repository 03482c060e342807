package com.baijiayun.livecore.models.roomresponse;

public class LPMockClearCacheModel extends LPResRoomModel {
}
