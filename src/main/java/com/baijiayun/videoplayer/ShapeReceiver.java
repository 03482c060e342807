/*
 * Applies shape messages to one Whiteboard. toShapeModels first drops every message that is not
 * for the board's current doc and page. Add, append and update then hand the raw models to the
 * board when its width is 0. Otherwise they convert the models to BaseShape using the board's
 * current size and offset and forward only a non-empty result. Deletes split comma-joined ids. The
 * two deleteAllShape overloads clear the board.
 */
package com.baijiayun.videoplayer;

import android.text.TextUtils;

import com.baijiayun.playback.bean.models.LPShapeModel;
import com.baijiayun.playback.bean.models.roomresponse.LPMockClearCacheModel;
import com.baijiayun.playback.bean.models.roomresponse.LPResRoomShapeListModel;
import com.baijiayun.playback.ppt.Whiteboard;
import com.baijiayun.playback.ppt.util.LPShapeConverter;
import com.baijiayun.playback.viewmodel.ShapeVM;

import java.util.ArrayList;
import java.util.List;

public class ShapeReceiver implements ShapeVM.LPShapeReceiverListener {
    public Whiteboard whiteboard;

    public ShapeReceiver(Whiteboard whiteboard) {
        this.whiteboard = whiteboard;
    }

    /**
     * True when there is no whiteboard, the model has no docId, or doc or page differs. Example:
     * board on doc "a" page 2 and model doc "a" page 3 give true, so the model is skipped.
     */
    public final boolean isOtherPage(LPResRoomShapeListModel model) {
        return (whiteboard != null && model.docId != null
                && model.docId.equals(whiteboard.getDocId())
                && model.page == whiteboard.getPage()) ? false : true;
    }

    @Override
    public void addShape(List<LPResRoomShapeListModel> data) {
        List<LPShapeModel> requestList = toShapeModels(data);
        // Dereferences whiteboard directly, so this path needs a non-null whiteboard even though
        // isOtherPage handles null.
        if (whiteboard.getCurrentWidth() == 0) {
            // whiteboard不能获取size, 尺寸转换时可能有误, 放弃在Whiteboard转save
            whiteboard.setShapeModels(requestList);
        } else {
            List<BaseShape> drawShapes = toShapes(requestList);
            if (!drawShapes.isEmpty()) {
                whiteboard.onShapeAdd(drawShapes);
            }
        }
    }

    @Override
    public void appendShape(List<LPResRoomShapeListModel> data) {
        List<LPShapeModel> requestList = toShapeModels(data);
        if (whiteboard.getCurrentWidth() == 0) {
            // whiteboard不能获取size, 尺寸转换时可能有误, 放弃在Whiteboard转save
            whiteboard.setShapeAppendModels(requestList);
        } else {
            List<BaseShape> drawShapes = toShapes(requestList);
            if (!drawShapes.isEmpty()) {
                whiteboard.onShapeAppend(drawShapes);
            }
        }
    }

    /**
     * Keeps input order. Models the converter returns null for are dropped, so the result can be
     * shorter than the input or empty.
     */
    public final List<BaseShape> toShapes(List<LPShapeModel> requestList) {
        List<BaseShape> drawShapes = new ArrayList<>();
        for (LPShapeModel model : requestList) {
            BaseShape shape = LPShapeConverter.getShapeFromModel(
                    model,
                    whiteboard.getCurrentWidth(),
                    whiteboard.getCurrentHeight(),
                    whiteboard.getOffsetWidth(),
                    whiteboard.getOffsetHeight());
            if (shape != null) drawShapes.add(shape);
        }
        return drawShapes;
    }

    @Override
    public void deleteAllShape(LPMockClearCacheModel data) {
        // This overload has a null check but no doc or page check, so any clear signal clears
        // whatever the board is showing.
        if (whiteboard == null) {
            return;
        }
        whiteboard.onShapeClear();
    }

    @Override
    public void deleteShape(List<LPResRoomShapeListModel> dataList) {
        // Ids are not filtered by doc or page. Example: "a,,b" becomes ["a","b"] because empty
        // parts are skipped, while an id with no comma is added as is, even if empty.
        List<String> deleteList = new ArrayList<>();

        for (LPResRoomShapeListModel data : dataList) {
            if (data.shapeId.contains(",")) {
                String[] ids = data.shapeId.split(",");
                for (String id : ids) {
                    if (!TextUtils.isEmpty(id)) {
                        deleteList.add(id);
                    }
                }
            } else {
                deleteList.add(data.shapeId);
            }
        }

        whiteboard.onShapeDelete(deleteList);
    }

    @Override
    public void updateShape(List<LPResRoomShapeListModel> data) {
        List<LPShapeModel> requestList = toShapeModels(data);
        if (whiteboard.getCurrentWidth() == 0) {
            // whiteboard不能获取size, 尺寸转换时可能有误, 放弃在Whiteboard转save
            whiteboard.setShapeModels(requestList);
        } else {
            List<BaseShape> drawShapes = toShapes(requestList);
            // An empty conversion returns without calling onShapeUpdate, as add and append do.
            if (drawShapes.isEmpty()) {
                return;
            }
            whiteboard.onShapeUpdate(drawShapes);
        }
    }

    /**
     * A message with both shape and shapeList adds both, the single shape first. A message with
     * neither adds nothing.
     */
    public final List<LPShapeModel> toShapeModels(List<LPResRoomShapeListModel> data) {
        List<LPShapeModel> requestList = new ArrayList<>();
        for (LPResRoomShapeListModel model : data) {
            if (isOtherPage(model)) {
                continue;
            }
            if (model.shape != null) {
                requestList.add(model.shape);
            }

            if (model.shapeList != null && model.shapeList.size() > 0) {
                requestList.addAll(model.shapeList);
            }
        }
        return requestList;
    }

    @Override
    public void deleteAllShape(LPResRoomShapeListModel data) {
        // Clears only when this message targets the board's current doc and page.
        if (isOtherPage(data)) {
            return;
        }
        whiteboard.onShapeClear();
    }

}
