package com.baijiayun.livecore.models.roomresponse;

import com.baijiayun.livebase.models.LPDataModel;

import vo.c_2;

/**
 * Holds a status code and a url; neither is checked here.
 */
public class LPExpReportProgressModel extends LPDataModel {

    @c_2("status")
    public int status;

    public String url;
}
