package com.baijiayun.livecore.models.responsedebug;

import com.baijiayun.livebase.models.LPDataModel;

import vo.c_2;

/**
 * Base of the debug payloads; each subclass here adds one field.
 */
public class LPRoomDebugDataModel extends LPDataModel {
    @c_2("command_type")
    public String commandType;
}
