/*
 * Room response for the question forbid switch: "switch" is true when questions are forbidden,
 * along with the from and to users.
 */
package com.baijiayun.livecore.models;

import com.google.gson.annotations.SerializedName;
import com.baijiayun.livebase.models.LPUserModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomModel;


public class LPQuestionForbidResModel extends LPResRoomModel {

    @SerializedName("switch")
    public boolean isForbid;

    public LPUserModel from;

    public LPUserModel to;
}
