/*
 * Re-entry info for a study room: a code string plus a normal enter URL and a direct enter URL.
 */
package com.baijiayun.livecore.models;

import com.google.gson.annotations.SerializedName;
import com.baijiayun.livebase.models.LPDataModel;


public class LPStudyReEnterInfo extends LPDataModel {
    public String code;
    @SerializedName("enter_url")
    public String enterUrl;
    @SerializedName("direct_enter_url")
    public String directEnterUrl;
}
