package com.baijiayun.livecore.models.responsedebug;

import com.baijiayun.livecore.models.roomresponse.LPResRoomModel;

import uo.n_2;

import vo.c_2;

/**
 * Debug command envelope; its commandType is a separate field from the one in
 * LPRoomDebugDataModel.
 */
public class LPResRoomDebugModel extends LPResRoomModel {

    @c_2("command_type")
    public String commandType;

    public String from;

    public String to;

    @c_2("data")
    public n_2 data;

    public LPResRoomDebugModel() {
    }

}
