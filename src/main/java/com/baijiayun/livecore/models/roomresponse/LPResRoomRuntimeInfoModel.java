/*
 * Maps the doc key of a single runtime entry to a document model.
 */
package com.baijiayun.livecore.models.roomresponse;

import com.google.gson.annotations.SerializedName;
import com.baijiayun.livecore.models.LPDocumentModel;


/**
 * runtime pi 中单条数据
 */
public class LPResRoomRuntimeInfoModel extends LPResRoomModel {
    @SerializedName("doc")
    public LPDocumentModel doc;
}
