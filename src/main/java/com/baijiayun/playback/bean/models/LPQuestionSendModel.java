/*
 * Gson-mapped room message for a sent question: its id, the sending user, per-category counts, the
 * sender's own page count, and the shared room fields.
 */
package com.baijiayun.playback.bean.models;

import com.google.gson.annotations.SerializedName;

import com.baijiayun.livebase.models.LPUserModel;
import com.baijiayun.playback.bean.models.roomresponse.LPResRoomModel;


public class LPQuestionSendModel extends LPResRoomModel {
    @SerializedName("id")
    public String id;
    @SerializedName("from")
    public LPUserModel from;
    @SerializedName("category_counts")
    public LPQuestionCategoryModel lpQuestionCategoryModel;

    @SerializedName("self_page_count")
    public int selfPageCount;

    /**
     * The keys content, status and time come from the field names, since these fields carry no
     * annotation.
     */
    public String content;
    public int status;
    public long time;
}
