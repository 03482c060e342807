package com.baijiayun.livecore.models.roomresponse;

import vo.c_2;

public class LPResRoomClassSwitchModel extends LPResRoomModel {
    /**
     * -1 is the starting value, so classType stays -1 until it is set.
     */
    @c_2("class_type")
    public int classType = -1;
    @c_2("target_class_id")
    public String classId;
}
