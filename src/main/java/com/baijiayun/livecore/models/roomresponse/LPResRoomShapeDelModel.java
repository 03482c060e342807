/*
 * Identifies shapes to delete by document id and page, optionally narrowed to one shape id.
 * Instances come either from a reply or from these constructors.
 */
package com.baijiayun.livecore.models.roomresponse;

import com.google.gson.annotations.SerializedName;


public class LPResRoomShapeDelModel extends LPResRoomModel {

    @SerializedName("doc_id")
    public String docId;
    public int page;
    @SerializedName("shape_id")
    public String shapeId;

    public LPResRoomShapeDelModel() {
    }

    /**
     * Leaves shapeId null. The three-argument constructor also sets it.
     */
    public LPResRoomShapeDelModel(String docId, int page) {
        this.docId = docId;
        this.page = page;
    }


    public LPResRoomShapeDelModel(String docId, int page, String shapeId) {
        this.docId = docId;
        this.page = page;
        this.shapeId = shapeId;
    }


}
