/*
 * Response to a question pull: the threads, status, self flag, category counts, count of the
 * user's own questions, and forbid status. "is_self" is read as a boolean here, while the request
 * sends it as an int.
 */
package com.baijiayun.livecore.models;

import com.google.gson.annotations.SerializedName;
import com.baijiayun.livecore.models.roomresponse.LPResRoomModel;

import java.util.List;


public class LPQuestionPullResModel extends LPResRoomModel {

    @SerializedName(value = "list")
    public List<LPQuestionPullResItem> list;

    public int status;

    @SerializedName(value = "is_self")
    public boolean isSelf;

    @SerializedName(value = "category_counts")
    public LPQuestionCategoryModel lpQuestionCategoryModel;

    @SerializedName(value = "self_page_count")
    public int selfPageCount; // 自己提问列表总数

    @SerializedName(value = "forbid_status")
    public boolean forbidStatus;
}
