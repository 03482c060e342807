package com.baijiayun.playback.bean.models;

import com.baijiayun.playback.bean.models.roomresponse.LPResRoomModel;

import vo.SerializedName;

/**
 * Document page payload: the document's doc_id plus a page_id, on top of the base room fields.
 */
public class LPRoomDocPageModel extends LPResRoomModel {
    @SerializedName("page_id")
    public int pageId;
    @SerializedName("doc_id")
    public String docId;
}
