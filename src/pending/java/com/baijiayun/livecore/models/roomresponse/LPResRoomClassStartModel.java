package com.baijiayun.livecore.models.roomresponse;

public class LPResRoomClassStartModel extends LPResRoomModel {
}
