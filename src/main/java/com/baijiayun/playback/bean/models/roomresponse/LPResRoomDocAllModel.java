/*
 * Gson-mapped room message that carries a document list along with a doc_id and a page number, on
 * top of the shared room fields.
 */
package com.baijiayun.playback.bean.models.roomresponse;

import com.google.gson.annotations.SerializedName;

import com.baijiayun.playback.bean.models.LPDocumentModel;

import java.util.List;


public class LPResRoomDocAllModel extends LPResRoomModel {
    @SerializedName("doc_id")
    public String docId;
    @SerializedName("doc_list")
    public List<LPDocumentModel> docList;
    @SerializedName("page")
    public int page;
}
