/*
 * Snippet submission notice: the snippet id, whether it is active and the user who submitted it.
 */
package com.baijiayun.livecore.models;

import com.google.gson.annotations.SerializedName;
import com.baijiayun.livebase.models.LPUserModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomModel;


public class LPSnippetSubmitModel extends LPResRoomModel {
    public String id;

    @SerializedName("is_active")
    public boolean isActive;

    @SerializedName("from")
    public LPUserModel from;
}
