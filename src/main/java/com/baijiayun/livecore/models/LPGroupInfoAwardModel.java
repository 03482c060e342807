/*
 * Gson maps the reply's "groups" array into GroupsBean entries, each holding one group id and its
 * award count.
 */
package com.baijiayun.livecore.models;

import com.baijiayun.livebase.models.LPDataModel;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Award counts of every group (award_group_info_res).
 */
public class LPGroupInfoAwardModel extends LPDataModel {
    @SerializedName("groups")
    public List<GroupsBean> groups;

    /**
     * A missing group or count key leaves that int at 0.
     */
    public static class GroupsBean {
        @SerializedName("group")
        public int group;
        @SerializedName("count")
        public int count;
    }
}
