package com.baijiayun.groupclassui.model;

/**
 * What the group award badge shows about the current user's group. groupColor stays null when the
 * group's colour can't be read.
 */
public class GroupAwardInfoModel {
    public int groupId;
    public String groupName;
    public int groupCount;
    public int groupAwardCount;
    public Integer groupColor;
    public int groupRank;
}
