package com.baijiayun.livecore.models.roomresponse;

/**
 * class_end push.
 */
public class LPResRoomClassEndModel extends LPResRoomModel {
}
