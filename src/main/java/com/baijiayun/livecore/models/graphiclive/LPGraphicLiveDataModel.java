/*
 * Gson model of one page of graphic-live posts: the posts from list plus the page number sent with
 * them.
 */
package com.baijiayun.livecore.models.graphiclive;

import com.google.gson.annotations.SerializedName;
import java.util.List;


public class LPGraphicLiveDataModel {
    @SerializedName("list")
    public List<LPGraphicLiveContentModel> list;
    @SerializedName("page")
    public int page;

}
