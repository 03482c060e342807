/*
 * Users read from user_list into LPForbidUserModel entries; the list is null when the key is
 * absent.
 */
package com.baijiayun.livecore.models.roomresponse;

import com.google.gson.annotations.SerializedName;
import com.baijiayun.livecore.models.LPForbidUserModel;

import java.util.List;


/**
 * 禁言列表
 */
public class LPResRoomForbidListModel extends LPResRoomModel {
    @SerializedName("user_list")
    public List<LPForbidUserModel> userList;
}
