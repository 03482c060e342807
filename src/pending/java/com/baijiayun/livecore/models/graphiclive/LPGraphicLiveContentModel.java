package com.baijiayun.livecore.models.graphiclive;

import java.util.List;

import vo.JsonKey;

public class LPGraphicLiveContentModel {
    @JsonKey("content")
    public String content;

    @JsonKey("graphic_id")
    public int graphicId;

    @JsonKey("create_time")
    public String createTime;

    /**
     * The JSON key is singular ("img_url") but holds a list of image URLs.
     */
    @JsonKey("img_url")
    public List<String> imageUrls;
}
