package com.baijiayun.livecore.models.roomresponse;

import com.baijiayun.livecore.models.LPAnswerSheetOptionModel;

import java.util.List;

import vo.c_2;

/**
 * timeUsed is a long; answers may be null when not set.
 */
public class LPReRoomAnswerSendModel {
    @c_2("toUserId")
    public String toUserId;
    @c_2("command_type")
    public String commandType;
    @c_2("options")
    public List<LPAnswerSheetOptionModel> answers;
    @c_2("timeUsed")
    public long timeUsed;
}
