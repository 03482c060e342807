package com.baijiayun.livecore.models.roomresponse;

import vo.c_2;

/**
 * Holds only the deleted document's id.
 */
public class LPResRoomDocDelModel extends LPResRoomModel {

    @c_2("doc_id")
    public String docId;
}
