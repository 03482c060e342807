/*
 * Room response for a pulled page of questions. It holds the question threads under list, the
 * self_page_count value, a forbid status flag, and per-category counts from category_counts.
 */
package com.baijiayun.playback.bean.models;

import com.baijiayun.playback.bean.models.roomresponse.LPResRoomModel;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class LPQuestionPullResModel extends LPResRoomModel {

    @SerializedName("list")
    public List<LPQuestionPullResItem> list;

    @SerializedName("self_page_count")
    public int selfPageCount;

    @SerializedName("forbid_status")
    public boolean forbidStatus;

    @SerializedName("category_counts")
    public LPQuestionCategoryModel lpQuestionCategoryModel;
}
