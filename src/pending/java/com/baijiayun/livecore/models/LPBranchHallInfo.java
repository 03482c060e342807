package com.baijiayun.livecore.models;

import com.baijiayun.livebase.models.LPDataModel;

import vo.c_2;

public class LPBranchHallInfo extends LPDataModel {
    @c_2("branch_room_id")
    public String branchRoomId;
    @c_2("branch_title")
    public String branchTitle;
    @c_2("background_img")
    public String backgroundImg;
    /**
     * displayOrder is kept as received. This model does not sort by it.
     */
    @c_2("display_order")
    public int displayOrder;
    @c_2("enter_url")
    public String enterUrl;
}
