package com.baijiayun.livecore.models.roomresponse;

/**
 * class_start push.
 */
public class LPResRoomClassStartModel extends LPResRoomModel {
}
