package com.baijiayun.livecore.models.roomresponse;

/**
 * user_out push; user_id names the user who left.
 */
public class LPResRoomUserOutModel extends LPResRoomModel {
}
