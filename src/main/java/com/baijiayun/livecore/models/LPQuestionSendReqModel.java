/*
 * Request payload for sending a question: the text, plus the sender under the key from, typed as
 * the IUserModel interface.
 */
package com.baijiayun.livecore.models;

import com.google.gson.annotations.SerializedName;
import com.baijiayun.livebase.models.imodels.IUserModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomModel;


public class LPQuestionSendReqModel extends LPResRoomModel {
    public String content;

    @SerializedName("from")
    public IUserModel lpQuestionSenderInfoModel;
}
