/*
 * Holds one group's state for the group manage screen: its users, its position and an optional
 * name and color, all as plain mutable fields.
 */
package com.baijiayun.groupclassui.window.group;

import com.baijiayun.livebase.models.imodels.IUserModel;

import java.util.List;

public class GroupedBean {
    private List<IUserModel> groupUsers;
    private int groupPosition;
    private String groupName;
    private String color;

    /**
     * Leaves groupUsers null until setGroupUsers is called.
     */
    public GroupedBean() {

    }

    /**
     * Keeps the given list itself, so later changes to that list show up in the group.
     */
    public GroupedBean(List<IUserModel> groupUsers, int groupPosition) {
        this.groupUsers = groupUsers;
        this.groupPosition = groupPosition;
    }

    public String getColor() {
        return color;
    }

    public String getGroupName() {
        return groupName;
    }

    public int getGroupPosition() {
        return groupPosition;
    }

    public List<IUserModel> getGroupUsers() {
        return groupUsers;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setGroupPosition(int groupPosition) {
        this.groupPosition = groupPosition;
    }

    public void setGroupUsers(List<IUserModel> groupUsers) {
        this.groupUsers = groupUsers;
    }
}
