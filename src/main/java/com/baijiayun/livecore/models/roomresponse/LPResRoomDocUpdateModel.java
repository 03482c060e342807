/*
 * Update for one document by doc_id: a visible flag and an extra object parsed into
 * LPDocExtraModel.
 */
package com.baijiayun.livecore.models.roomresponse;

import com.google.gson.annotations.SerializedName;
import com.baijiayun.livecore.models.LPDocExtraModel;


public class LPResRoomDocUpdateModel extends LPResRoomModel {

    @SerializedName("doc_id")
    public String docId;
    public boolean visible;
    @SerializedName("extra")
    public LPDocExtraModel docUpdateExtraModel;
}
