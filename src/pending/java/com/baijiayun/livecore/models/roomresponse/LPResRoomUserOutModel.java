package com.baijiayun.livecore.models.roomresponse;

public class LPResRoomUserOutModel extends LPResRoomModel {
}
