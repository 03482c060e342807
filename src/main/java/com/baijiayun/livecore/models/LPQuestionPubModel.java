/*
 * Room response for a published question: id, owner, content items, per-category counts from
 * "category_counts", status, and last reply time.
 */
package com.baijiayun.livecore.models;

import com.google.gson.annotations.SerializedName;
import com.baijiayun.livecore.models.roomresponse.LPResRoomModel;

import java.util.List;


public class LPQuestionPubModel extends LPResRoomModel {

    public String id;
    public String owner;
    public List<LPQuestionPullListItem> content; // 问题内容
    @SerializedName("category_counts")
    public LPQuestionCategoryModel categoryModel;

    public int status;

    @SerializedName("last_time")
    public long lastTime; // 最后回复时间戳

}
