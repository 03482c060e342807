/*
 * Holds the class's group array from a room reply, together with the flag read from
 * is_media_group.
 */
package com.baijiayun.livecore.models.roomresponse;

import com.google.gson.annotations.SerializedName;
import com.baijiayun.livebase.models.GroupItem;


/**
 * 上课分组信息
 */
public class LPResRoomGroupInfoModel extends LPResRoomModel {

    @SerializedName("groups")
    public GroupItem[] groups;

    @SerializedName("is_media_group")
    public boolean isMediaGroup;//是否是多组音视频

    public LPResRoomGroupInfoModel() {
    }


    /**
     * Builds a standalone GroupItem for the given id. It is not added to groups.
     */
    public GroupItem newGroupItem(int groupId) {
        return new GroupItem(groupId);
    }

}
