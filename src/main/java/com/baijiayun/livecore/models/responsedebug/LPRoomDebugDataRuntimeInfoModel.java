/*
 * Debug payload whose runtime_info object is read into one runtime-info record.
 */
package com.baijiayun.livecore.models.responsedebug;

import com.google.gson.annotations.SerializedName;


public class LPRoomDebugDataRuntimeInfoModel extends LPRoomDebugDataModel {


    @SerializedName("runtime_info")
    public LPRuntimeInfoModel runtimeInfo;
}
