package com.baijiayun.livecore.models.roomresponse;

import com.baijiayun.livecore.models.LPDocumentModel;

import vo.SerializedName;

/**
 * runtime pi 中单条数据
 */
public class LPResRoomRuntimeInfoModel extends LPResRoomModel {
    /**
     * Only the document part of a runtime entry is mapped here.
     */
    @SerializedName("doc")
    public LPDocumentModel doc;
}
