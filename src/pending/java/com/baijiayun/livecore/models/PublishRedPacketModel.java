package com.baijiayun.livecore.models;

import vo.c_2;

public class PublishRedPacketModel {

    /**红包ID*/
    @c_2("package_id")
    public int packageId;
    /**
     * status has no annotation and no defined values here.
     */
    public int status;
}
