/*
 * Room message that carries a debug command: the command type, from and to strings, and the data
 * payload kept as a raw JsonObject so it can be parsed later by command.
 */
package com.baijiayun.livecore.models.responsedebug;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.baijiayun.livecore.models.roomresponse.LPResRoomModel;



public class LPResRoomDebugModel extends LPResRoomModel {

    @SerializedName("command_type")
    public String commandType;

    public String from;

    public String to;

    @SerializedName("data")
    public JsonObject data;

    public LPResRoomDebugModel() {
    }

}
