package com.baijiayun.livecore.models.roomresponse;

import com.baijiayun.livebase.models.LPDataModel;

import java.util.List;

import vo.c_2;

public class LPRemarkInfoModel extends LPDataModel {
    @c_2("list")
    public List<LPRemarkModel> remark;

    /**
     * page is held as a String, not a number.
     */
    public static class LPRemarkModel extends LPDataModel {
        public String page;
        public String remark;
    }
}
