/*
 * Holds a group split as a map from group key to group info.
 */
package com.baijiayun.livecore.models;

import com.google.gson.annotations.SerializedName;
import com.baijiayun.livebase.models.LPDataModel;

import java.util.List;
import java.util.Map;


public class LPDivideGroupModel extends LPDataModel {
    @SerializedName("groups")
    public Map<String, GroupInfo> groups;

    /**
     * One group: its name, its color, and its members as a list of strings.
     */
    public static class GroupInfo {
        @SerializedName("name")
        public String name;

        @SerializedName("color")
        public String color;

        @SerializedName("members")
        public List<String> members;
    }
}
