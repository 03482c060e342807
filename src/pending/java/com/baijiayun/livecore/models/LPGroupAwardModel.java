package com.baijiayun.livecore.models;

import com.baijiayun.livecore.models.roomresponse.LPResRoomModel;

import vo.SerializedName;

/**
 * 小组奖励获得推消息
 * */
public class LPGroupAwardModel extends LPResRoomModel {
    /**
     * Number of the awarded group. groupName carries its display name.
     */
    public int group;
    @SerializedName("group_name")
    public String groupName;
}
