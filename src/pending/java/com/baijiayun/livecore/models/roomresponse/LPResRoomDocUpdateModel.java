package com.baijiayun.livecore.models.roomresponse;

import com.baijiayun.livecore.models.LPDocExtraModel;

import vo.c_2;

/**
 * visible is a boolean; extra details go in docUpdateExtraModel.
 */
public class LPResRoomDocUpdateModel extends LPResRoomModel {

    @c_2("doc_id")
    public String docId;
    public boolean visible;
    @c_2("extra")
    public LPDocExtraModel docUpdateExtraModel;
}
