/*
 * Carries several shapes for one document page in two lists, read from shape_list and
 * shape_append_list, along with the document id and page number.
 */
package com.baijiayun.livecore.models.roomresponse;

import com.google.gson.annotations.SerializedName;
import com.baijiayun.livecore.models.LPShapeModel;

import java.util.List;


public class LPResRoomShapeMultipleModel extends LPResRoomModel {


    @SerializedName("shape_list")
    public List<LPShapeModel> shapeList;
    @SerializedName("shape_append_list")
    public List<LPShapeModel> shapeAppendList;
    @SerializedName("doc_id")
    public String docId;

    public int page;


}
