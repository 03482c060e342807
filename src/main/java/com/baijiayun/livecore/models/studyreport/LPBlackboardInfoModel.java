package com.baijiayun.livecore.models.studyreport;

import com.google.gson.annotations.SerializedName;


/**
 * One board image entry in a study report, read from the JSON keys "name" and "url".
 */
public class LPBlackboardInfoModel {
    @SerializedName(value = "name")
    public String name;
    @SerializedName(value = "url")
    public String url;
}
