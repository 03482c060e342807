package com.baijiayun.playback.ppt.animppt;

import annotation.JsonKey;

/**
 * Payload sent by syncZoomAndScroll. messageType defaults to "doc_update", and extra starts
 * non-null.
 */
public class LPDocumentUpdateModel {
    @JsonKey("message_type") public String messageType = "doc_update";
    @JsonKey("doc_id") public String docId;
    @JsonKey("extra") public LPDocExtraModel extra = new LPDocExtraModel();
    @JsonKey("ts") public String ts;
}
