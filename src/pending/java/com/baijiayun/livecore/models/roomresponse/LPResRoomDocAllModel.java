package com.baijiayun.livecore.models.roomresponse;

import com.baijiayun.livecore.models.LPDocumentModel;

import java.util.List;

import vo.c_2;

/**
 * page, step and pageId are ints; docList may be null.
 */
public class LPResRoomDocAllModel extends LPResRoomModel {

    @c_2("doc_id")
    public String docId;
    @c_2("doc_list")
    public List<LPDocumentModel> docList;
    @c_2("original_class_id")
    public String originalClassId;

    public int page;
    public int step;
    @c_2("page_id")
    public int pageId;
}
