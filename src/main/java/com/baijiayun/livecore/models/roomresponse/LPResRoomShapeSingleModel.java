/*
 * Carries one shape with the document id and page it belongs to. The shape and page fields use
 * keys named like the fields.
 */
package com.baijiayun.livecore.models.roomresponse;

import com.google.gson.annotations.SerializedName;
import com.baijiayun.livecore.models.LPShapeModel;


public class LPResRoomShapeSingleModel extends LPResRoomModel {


    public LPShapeModel shape;

    @SerializedName("doc_id")
    public String docId;

    public int page;

}
