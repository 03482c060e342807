/*
 * Groups branch room entries under one label, read from the keys label_name and list.
 */
package com.baijiayun.livecore.models;

import com.google.gson.annotations.SerializedName;
import com.baijiayun.livebase.models.LPDataModel;

import java.util.List;


public class LPBranchHallListInfo extends LPDataModel {
    @SerializedName("label_name")
    public String labelName;
    @SerializedName("list")
    public List<LPBranchHallInfo> list;
}
