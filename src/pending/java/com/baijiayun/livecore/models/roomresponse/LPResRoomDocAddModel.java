package com.baijiayun.livecore.models.roomresponse;

import com.baijiayun.livecore.models.LPDocumentModel;

import vo.c_2;

/**
 * Holds one added document.
 */
public class LPResRoomDocAddModel extends LPResRoomModel {

    @c_2("doc")
    public LPDocumentModel doc;

}
