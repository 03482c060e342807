/*
 * Carries a document page change: page number, document id, page id and step, as read from the
 * reply.
 */
package com.baijiayun.livecore.models.roomresponse;

import com.google.gson.annotations.SerializedName;


public class LPResRoomPageChangeModel extends LPResRoomModel {

    @SerializedName("page")
    public int page;
    @SerializedName("doc_id")
    public String docId;
    @SerializedName("page_id")
    public int pageId;
    @SerializedName("step")
    public int step;
}
