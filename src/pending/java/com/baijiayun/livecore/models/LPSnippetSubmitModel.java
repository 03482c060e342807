package com.baijiayun.livecore.models;

import com.baijiayun.livebase.models.LPUserModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomModel;

import vo.JsonKey;

/**
 * A user's snippet submission and whether it is active.
 */
public class LPSnippetSubmitModel extends LPResRoomModel {
    public String id;

    @JsonKey("is_active")
    public boolean isActive;

    @JsonKey("from")
    public LPUserModel from;
}
