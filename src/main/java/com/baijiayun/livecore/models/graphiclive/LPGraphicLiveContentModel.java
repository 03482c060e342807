/*
 * Gson model of one graphic-live post. It holds the text, the numeric graphic_id, the creation
 * time as a raw unparsed string, and image URLs read from img_url.
 */
package com.baijiayun.livecore.models.graphiclive;

import com.google.gson.annotations.SerializedName;
import java.util.List;


public class LPGraphicLiveContentModel {
    @SerializedName("content")
    public String content;

    @SerializedName("graphic_id")
    public int graphicId;

    @SerializedName("create_time")
    public String createTime;

    @SerializedName("img_url")
    public List<String> imageUrls;
}
