package com.baijiayun.livecore.models;

import com.baijiayun.livebase.models.LPDataModel;

import vo.c_2;

public class LPBroadcastModel extends LPDataModel {
    /**
     * Left unset, status defaults to false.
     */
    @c_2("status")
    public boolean status;
    @c_2("message_type")
    public String messageType;
}
