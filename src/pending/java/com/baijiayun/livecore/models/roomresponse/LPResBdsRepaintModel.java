package com.baijiayun.livecore.models.roomresponse;

import com.baijiayun.livebase.models.LPDataModel;

import vo.c_2;

/**
 * isSuccess is a boolean, so only true or false is kept.
 */
public class LPResBdsRepaintModel extends LPDataModel {

    @c_2(value = "code")
    public boolean isSuccess;
}
