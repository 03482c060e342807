package com.baijiayun.livecore.models;

import com.baijiayun.livebase.models.LPDataModel;

import java.util.List;

import vo.c_2;

public class LPBranchHallListInfo extends LPDataModel {
    @c_2("label_name")
    public String labelName;
    /**
     * list stays null unless filled, so check before iterating.
     */
    @c_2("list")
    public List<LPBranchHallInfo> list;
}
