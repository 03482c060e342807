package com.baijiayun.livecore.models;

import com.baijiayun.livebase.models.LPUserModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomModel;

import vo.JsonKey;

/**
 * A question as received, with its sender, its last_time and the category counts read from
 * category_counts.
 */
public class LPQuestionSendModel extends LPResRoomModel {

    @JsonKey("id")
    public String id;

    @JsonKey("from")
    public LPUserModel from;

    @JsonKey("last_time")
    public long lastTime;

    public long time;

    public String content;

    @JsonKey("category_counts")
    public LPQuestionCategoryModel lpQuestionCategoryModel;

    public int status;

    @JsonKey("self_page_count")
    public int selfPageCount;
}
