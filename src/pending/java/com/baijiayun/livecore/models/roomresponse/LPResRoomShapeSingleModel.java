package com.baijiayun.livecore.models.roomresponse;

import com.baijiayun.livecore.models.LPShapeModel;

import vo.SerializedName;

public class LPResRoomShapeSingleModel extends LPResRoomModel {


    /**
     * One shape, for the page named by docId and page.
     */
    public LPShapeModel shape;

    @SerializedName("doc_id")
    public String docId;

    public int page;

}
