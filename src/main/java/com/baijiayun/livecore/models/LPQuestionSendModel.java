/*
 * Holds a question message from a room as Gson maps it: the sender, the text, two time values,
 * per-category counts, an integer status and a page count, on top of the inherited room-response
 * fields.
 */
package com.baijiayun.livecore.models;

import com.google.gson.annotations.SerializedName;
import com.baijiayun.livebase.models.LPUserModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomModel;


public class LPQuestionSendModel extends LPResRoomModel {

    @SerializedName("id")
    public String id;

    @SerializedName("from")
    public LPUserModel from;

    @SerializedName("last_time")
    public long lastTime;

    /**
     * Has no SerializedName, so Gson uses the key time by default; it is a separate value from
     * last_time above.
     */
    public long time;

    public String content;

    @SerializedName("category_counts")
    public LPQuestionCategoryModel lpQuestionCategoryModel;

    public int status;

    @SerializedName("self_page_count")
    public int selfPageCount;
}
