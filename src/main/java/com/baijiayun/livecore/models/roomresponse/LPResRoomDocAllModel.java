/*
 * Full document state: the doc_list of documents, a doc_id with page, step and page_id integers,
 * and an original_class_id string.
 */
package com.baijiayun.livecore.models.roomresponse;

import com.google.gson.annotations.SerializedName;
import com.baijiayun.livecore.models.LPDocumentModel;

import java.util.List;


public class LPResRoomDocAllModel extends LPResRoomModel {

    @SerializedName("doc_id")
    public String docId;
    @SerializedName("doc_list")
    public List<LPDocumentModel> docList;
    @SerializedName("original_class_id")
    public String originalClassId;

    public int page;
    public int step;
    @SerializedName("page_id")
    public int pageId;
}
