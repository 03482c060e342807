package com.baijiayun.livecore.models;

import com.baijiayun.livebase.models.LPDataModel;

import java.util.List;
import java.util.Map;

import vo.c_2;

public class LPDivideGroupModel extends LPDataModel {
    @c_2("groups")
    public Map<String, GroupInfo> groups;

    /**
     * One group in the map. members holds string entries and may be null.
     */
    public static class GroupInfo {
        @c_2("name")
        public String name;

        @c_2("color")
        public String color;

        @c_2("members")
        public List<String> members;
    }
}
