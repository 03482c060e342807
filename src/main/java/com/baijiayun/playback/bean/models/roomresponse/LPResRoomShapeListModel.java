/*
 * Whiteboard shape message for one document page, holding a full or appended shape list, a single
 * shape, or only a shape id. Equality needs the same docId and page, then matches the single shape
 * by id.
 */
package com.baijiayun.playback.bean.models.roomresponse;

import com.google.gson.annotations.SerializedName;

import android.text.TextUtils;

import com.baijiayun.playback.bean.models.LPShapeModel;

import java.util.List;


public class LPResRoomShapeListModel extends LPResRoomModel {

    public int page;

    @SerializedName("doc_id")
    public String docId;

    @SerializedName("shape_list")
    public List<LPShapeModel> shapeList;

    @SerializedName("shape_append_list")
    public List<LPShapeModel> shapeAppendList;

    public LPShapeModel shape;

    @SerializedName("shape_id")
    public String shapeId;

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof LPResRoomShapeListModel)) {
            return false;
        }
        LPResRoomShapeListModel lpResRoomShapeListModel = (LPResRoomShapeListModel) obj;
        // Calls equals on the argument's docId, so that docId must be non-null; shapeList and
        // shapeAppendList are never compared.
        if (lpResRoomShapeListModel.docId.equals(docId) && lpResRoomShapeListModel.page == page) {
            // 单个shape加载判断
            if (shape == null && lpResRoomShapeListModel.shape == null) {
                return TextUtils.equals(shapeId, lpResRoomShapeListModel.shapeId);
            }
            // In the mixed case, a model holding only shapeId matches one holding a shape with
            // that id, for example shapeId "s1" against shape.id "s1".
            if (this.shape == null) {
                return TextUtils.equals(lpResRoomShapeListModel.shape.id, shapeId);
            } else if (lpResRoomShapeListModel.shape != null) {
                // When both shapes are present, LPShapeModel.equals compares their id and index.
                return this.shape.equals(lpResRoomShapeListModel.shape);
            } else {
                return TextUtils.equals(lpResRoomShapeListModel.shapeId, this.shape.id);
            }
        }
        return false;
    }
}
