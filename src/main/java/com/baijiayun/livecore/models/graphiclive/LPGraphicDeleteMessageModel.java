/*
 * Gson model that names one graphic-live post to hide, by its graphic_id.
 */
package com.baijiayun.livecore.models.graphiclive;

import com.google.gson.annotations.SerializedName;


//屏蔽消息
public class LPGraphicDeleteMessageModel {
    @SerializedName("graphic_id")
    public int graphicId;
}
