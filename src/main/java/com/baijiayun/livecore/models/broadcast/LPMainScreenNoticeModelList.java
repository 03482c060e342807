/*
 * Maps the JSON key list to a list of main-screen notice models.
 */
package com.baijiayun.livecore.models.broadcast;

import com.google.gson.annotations.SerializedName;
import java.util.List;


public class LPMainScreenNoticeModelList {
    @SerializedName(value = "list")
    public List<LPMainScreenNoticeModel> noticeModelList;
}
