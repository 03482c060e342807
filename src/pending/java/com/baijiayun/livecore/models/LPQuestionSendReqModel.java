package com.baijiayun.livecore.models;

import com.baijiayun.livebase.models.imodels.IUserModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomModel;

import vo.JsonKey;

/**
 * The outgoing question: its text, and the sender written under the from key.
 */
public class LPQuestionSendReqModel extends LPResRoomModel {
    public String content;

    @JsonKey("from")
    public IUserModel lpQuestionSenderInfoModel;
}
