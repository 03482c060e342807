package com.baijiayun.livecore.models.roomresponse;

import com.baijiayun.livebase.models.LPUserModel;

/**
 * Thin LPUserModel subclass, used as a distinct type in room replies.
 */
public class LPResRoomUserModel extends LPUserModel {

    public LPResRoomUserModel() {
    }
}
