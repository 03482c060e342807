/*
 * Wraps the JSON list array of remark entries, each pairing a page string with its remark text.
 */
package com.baijiayun.livecore.models.roomresponse;

import com.google.gson.annotations.SerializedName;
import com.baijiayun.livebase.models.LPDataModel;

import java.util.List;


public class LPRemarkInfoModel extends LPDataModel {
    @SerializedName("list")
    public List<LPRemarkModel> remark;

    public static class LPRemarkModel extends LPDataModel {
        public String page;
        public String remark;
    }
}
