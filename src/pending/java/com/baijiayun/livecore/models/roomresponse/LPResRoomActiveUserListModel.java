package com.baijiayun.livecore.models.roomresponse;

import java.util.List;

import vo.c_2;

/**
 * streamMixed is a single entry kept apart from user_list.
 */
public class LPResRoomActiveUserListModel extends LPResRoomModel {

    @c_2("user_list")
    public List<LPResRoomActiveUserModel> user_list;

    @c_2("mix_stream")
    public LPResRoomActiveUserModel streamMixed;

    @c_2(value = "presenter_id")
    public String presenterId;
}
