/*
 * Group award push message adding the awarded group's number and name to the room response fields.
 */
package com.baijiayun.livecore.models;

import com.google.gson.annotations.SerializedName;
import com.baijiayun.livecore.models.roomresponse.LPResRoomModel;


/**
 * 小组奖励获得推消息
 * */
public class LPGroupAwardModel extends LPResRoomModel {
    public int group;
    @SerializedName("group_name")
    public String groupName;
}
