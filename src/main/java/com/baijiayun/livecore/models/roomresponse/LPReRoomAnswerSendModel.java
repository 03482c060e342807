/*
 * Answer-sheet submission for one target user: command type, the chosen options serialized under
 * options, and the time used as a long.
 */
package com.baijiayun.livecore.models.roomresponse;

import com.google.gson.annotations.SerializedName;
import com.baijiayun.livecore.models.LPAnswerSheetOptionModel;

import java.util.List;


public class LPReRoomAnswerSendModel {
    @SerializedName("toUserId")
    public String toUserId;
    @SerializedName("command_type")
    public String commandType;
    @SerializedName("options")
    public List<LPAnswerSheetOptionModel> answers;
    @SerializedName("timeUsed")
    public long timeUsed;
}
