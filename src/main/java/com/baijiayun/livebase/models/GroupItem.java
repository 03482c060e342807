package com.baijiayun.livebase.models;

import com.google.gson.annotations.SerializedName;

/**
 * A group of the room: id (0 is no group), display name and colour ("#rrggbb").
 */
public class GroupItem extends LPDataModel {
    @SerializedName("id")
    public int id;
    @SerializedName("name")
    public String name;
    @SerializedName("color")
    public String color;
    /**
     * In a group-info update: true adds or updates the group, false removes it.
     */
    @SerializedName("add_group")
    public boolean addGroup;

    public GroupItem() {
    }

    public GroupItem(int id) {
        this.id = id;
    }
}
