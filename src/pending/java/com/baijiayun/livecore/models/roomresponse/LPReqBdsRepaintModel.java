package com.baijiayun.livecore.models.roomresponse;

import com.baijiayun.livebase.models.imodels.IUserModel;

import vo.c_2;

public class LPReqBdsRepaintModel {
    @c_2("id")
    public String docId;
    @c_2("page_count")
    public int pageCount;
    @c_2("page_ratio")
    public float pageRatio;
    @c_2("user")
    public IUserModel user;

    /**
     * Stores every argument as given, with no range checks on pageCount or pageRatio.
     */
    public LPReqBdsRepaintModel(String docId, int pageCount, float pageRatio, IUserModel user) {
        this.docId = docId;
        this.pageCount = pageCount;
        this.pageRatio = pageRatio;
        this.user = user;
    }
}
