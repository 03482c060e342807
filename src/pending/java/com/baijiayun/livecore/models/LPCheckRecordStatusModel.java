package com.baijiayun.livecore.models;

import vo.c_2;

public class LPCheckRecordStatusModel {
    /**
     * reason has no c_2 name, unlike recordStatus, and may be null.
     */
    @c_2(value = "status")
    public int recordStatus;
    public String reason;
}
