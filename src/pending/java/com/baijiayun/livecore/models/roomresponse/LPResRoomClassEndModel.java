package com.baijiayun.livecore.models.roomresponse;

public class LPResRoomClassEndModel extends LPResRoomModel {
}
