package com.baijiayun.livecore.models.roomresponse;

public class LPResRoomMicApplyModel extends LPResRoomModel {
}
