/*
 * Maps a reply that lists group ids, each with the members added to it. Every member carries its
 * user number and the group read from prev_group.
 */
package com.baijiayun.livecore.models.roomresponse;

import com.google.gson.annotations.SerializedName;
import java.util.List;


/**
 * 上课分组成员信息
 */
public class LPResRoomGroupMemberModel extends LPResRoomModel {

    @SerializedName("groups")
    public List<GroupItem> groups;


    public class GroupItem {
        @SerializedName("id")
        public int id;
        @SerializedName("members_added")
        public List<GroupMember> members;
    }

    public static class GroupMember {
        @SerializedName("user_number")
        public String userNum;
        @SerializedName("prev_group")
        public int prevGroup;
    }
}
