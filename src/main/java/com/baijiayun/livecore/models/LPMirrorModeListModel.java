/*
 * Gson model holding two lists of user strings, read from "horizon_user_list" and
 * "vertical_user_list".
 */
package com.baijiayun.livecore.models;

import com.google.gson.annotations.SerializedName;
import com.baijiayun.livebase.models.LPDataModel;

import java.util.List;


public class LPMirrorModeListModel extends LPDataModel {
    @SerializedName("horizon_user_list")
    public List<String> horizonUserList;

    @SerializedName("vertical_user_list")
    public List<String> verticalUserList;
}
