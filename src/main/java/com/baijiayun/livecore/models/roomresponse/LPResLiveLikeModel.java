/*
 * Holds the integer total_count from the JSON, returned unchanged by the getter.
 */
package com.baijiayun.livecore.models.roomresponse;

import com.google.gson.annotations.SerializedName;
import com.baijiayun.livebase.models.LPDataModel;


public class LPResLiveLikeModel extends LPDataModel {

    @SerializedName("total_count")
    public int totalCount;

    public int getTotalCount() {
        return totalCount;
    }
}
