/*
 * Wraps a single document model delivered under the doc key.
 */
package com.baijiayun.livecore.models.roomresponse;

import com.google.gson.annotations.SerializedName;
import com.baijiayun.livecore.models.LPDocumentModel;


public class LPResRoomDocAddModel extends LPResRoomModel {

    @SerializedName("doc")
    public LPDocumentModel doc;

}
