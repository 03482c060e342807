/*
 * Gson-mapped export report progress: an integer status code and a url string.
 */
package com.baijiayun.livecore.models.roomresponse;

import com.google.gson.annotations.SerializedName;
import com.baijiayun.livebase.models.LPDataModel;


public class LPExpReportProgressModel extends LPDataModel {

    @SerializedName("status")
    public int status;

    public String url;
}
