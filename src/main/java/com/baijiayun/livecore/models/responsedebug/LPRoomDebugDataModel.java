/*
 * Base debug payload holding only the command_type string; the link-info and runtime-info payloads
 * extend it.
 */
package com.baijiayun.livecore.models.responsedebug;

import com.google.gson.annotations.SerializedName;
import com.baijiayun.livebase.models.LPDataModel;


public class LPRoomDebugDataModel extends LPDataModel {
    @SerializedName("command_type")
    public String commandType;
}
