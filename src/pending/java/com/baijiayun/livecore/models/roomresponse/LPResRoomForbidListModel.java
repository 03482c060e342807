package com.baijiayun.livecore.models.roomresponse;

import com.baijiayun.livecore.models.LPForbidUserModel;

import java.util.List;

import vo.c_2;

/**
 * 禁言列表
 */
public class LPResRoomForbidListModel extends LPResRoomModel {
    /**
     * The list may be null when not set.
     */
    @c_2("user_list")
    public List<LPForbidUserModel> userList;
}
