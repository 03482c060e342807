package com.baijiayun.livecore.models.roomresponse;

import com.baijiayun.livebase.models.LPDataModel;

import vo.c_2;

/**
 * Holds the total like count, read through getTotalCount.
 */
public class LPResLiveLikeModel extends LPDataModel {

    @c_2("total_count")
    public int totalCount;

    public int getTotalCount() {
        return totalCount;
    }
}
