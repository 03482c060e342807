/*
 * Gson-mapped room message that names a document page by its doc_id and numeric page_id, on top of
 * the shared room fields.
 */
package com.baijiayun.playback.bean.models;

import com.google.gson.annotations.SerializedName;

import com.baijiayun.playback.bean.models.roomresponse.LPResRoomModel;


public class LPRoomDocPageModel extends LPResRoomModel {
    @SerializedName("page_id")
    public int pageId;
    @SerializedName("doc_id")
    public String docId;
}
