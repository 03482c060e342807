/*
 * Room response for a published question: its id, status, owner, content items, and the category
 * counts read from category_counts.
 */
package com.baijiayun.playback.bean.models;

import com.baijiayun.playback.bean.models.roomresponse.LPResRoomModel;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class LPQuestionPubModel extends LPResRoomModel {

    public String id;
    public int status;
    public String owner;
    public List<LPQuestionPullListItem> content;

    @SerializedName("category_counts")
    public LPQuestionCategoryModel categoryModel;
}
