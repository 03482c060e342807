package com.baijiayun.livecore.models;

import com.baijiayun.livebase.models.LPDataModel;

import vo.c_2;

public class LPBonusPointRemain extends LPDataModel {
    public boolean success;
    /**
     * remainPoints is a string here, unlike the long in LPBonusPointsRankList.
     */
    @c_2(value = "remain_points")
    public String remainPoints;
}
