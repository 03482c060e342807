package com.baijiayun.livecore.models.roomresponse;

import java.util.List;

import vo.SerializedName;

public class LPResRoomUserUpdateModel extends LPResRoomModel {

    /**
     * Key names are listed alongside user; nothing here applies them.
     */
    @SerializedName("update_keys")
    public List<String> updateKeys;
    public LPResRoomActiveUserModel user;




}
