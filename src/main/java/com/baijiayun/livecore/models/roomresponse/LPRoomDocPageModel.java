/*
 * Carries a document id and page id from a room message.
 */
package com.baijiayun.livecore.models.roomresponse;

import com.google.gson.annotations.SerializedName;


public class LPRoomDocPageModel extends LPResRoomModel {

    @SerializedName("doc_id")
    public String docId;

    @SerializedName("page_id")
    public int pageId;

}
