package com.baijiayun.livecore.models.roomresponse;

import vo.c_2;

/**
 * code is an int result whose values are not interpreted here.
 */
public class LPResRoomDocAttachModel extends LPResRoomModel {

    @c_2("code")
    public int code;
}
