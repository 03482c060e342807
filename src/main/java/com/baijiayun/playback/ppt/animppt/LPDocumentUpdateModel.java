/*
 * Gson model of a doc_update message, which syncZoomAndScroll wraps as rs_receive and sends to the
 * page.
 */
package com.baijiayun.playback.ppt.animppt;

import com.google.gson.annotations.SerializedName;

public class LPDocumentUpdateModel {
    @SerializedName("message_type") public String messageType = "doc_update";
    @SerializedName("doc_id") public String docId;
    /**
     * Created eagerly so callers can fill in extra fields, and syncZoomAndScroll can read
     * extra.docId, without a null check.
     */
    @SerializedName("extra") public LPDocExtraModel extra = new LPDocExtraModel();
    @SerializedName("ts") public String ts;
}
