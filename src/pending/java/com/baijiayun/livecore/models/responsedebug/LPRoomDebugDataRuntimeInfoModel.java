package com.baijiayun.livecore.models.responsedebug;

import vo.c_2;

/**
 * Debug payload wrapping one LPRuntimeInfoModel snapshot.
 */
public class LPRoomDebugDataRuntimeInfoModel extends LPRoomDebugDataModel {


    @c_2("runtime_info")
    public LPRuntimeInfoModel runtimeInfo;
}
