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

    public GroupItem() {
    }

    public GroupItem(int id) {
        this.id = id;
    }
}
