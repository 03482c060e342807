package com.baijiayun.playback.bean.models.roomresponse;

import com.baijiayun.playback.bean.models.LPDocumentModel;

import java.util.List;

import vo.SerializedName;

/**
 * Document list, along with a doc_id and page carried in the same payload.
 */
public class LPResRoomDocAllModel extends LPResRoomModel {
    @SerializedName("doc_id")
    public String docId;
    @SerializedName("doc_list")
    public List<LPDocumentModel> docList;
    @SerializedName("page")
    public int page;
}
