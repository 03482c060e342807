/*
 * Declares the whiteboard shape requests sent to the room server and the callbacks for what the
 * server sends back. Every request except bdsRepaintShape and destroy comes in a plain form and
 * one with an isPrivate flag. The receiver interface splits incoming data into a page's full shape
 * list, single appends, batch updates, single shape info updates, and deletion of one shape or of
 * all shapes.
 */
package com.baijiayun.livecore.viewmodels.impl;

import com.baijiayun.livecore.models.roomresponse.LPMockClearCacheModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomShapeDelModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomShapeMultipleModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomShapeSingleModel;

/**
 * Whiteboard shape sync over the room server: requests go out through these methods, and what the
 * server sends back reaches every registered {@link LPShapeReceiverListener}.
 */
public interface ShapeVM {

    /**
     * forResult is handed through with the request unchanged by this interface.
     */
    void requestShapeAdd(LPResRoomShapeSingleModel shapeModel, int forResult);

    void requestShapeAdd(LPResRoomShapeSingleModel shapeModel, int forResult, boolean isPrivate);

    void requestShapeUpdate(LPResRoomShapeSingleModel shapeModel);

    void requestShapeUpdate(LPResRoomShapeSingleModel shapeModel, boolean isPrivate);

    void requestShapeUpdate(LPResRoomShapeMultipleModel model);

    void requestShapeUpdate(LPResRoomShapeMultipleModel model, boolean isPrivate);

    void requestShapeAppend(LPResRoomShapeSingleModel shapeModel);

    void requestShapeAppend(LPResRoomShapeSingleModel shapeModel, boolean isPrivate);

    void requestShapeLaserUpdate(LPResRoomShapeSingleModel shapeModel);

    void requestShapeLaserUpdate(LPResRoomShapeSingleModel shapeModel, boolean isPrivate);

    void requestPageAllShape(String docId, int page);

    /**
     * The longer form adds a uniqueTag along with the private flag.
     */
    void requestPageAllShape(String docId, int page, String uniqueTag, boolean isPrivate);

    void eraseShape(LPResRoomShapeDelModel model);

    void eraseShape(LPResRoomShapeDelModel model, boolean isPrivate);

    void eraseAllShape(LPResRoomShapeDelModel model);

    void eraseAllShape(LPResRoomShapeDelModel model, boolean isPrivate);

    void bdsRepaintShape(String deviceName, int pageTag, float size);

    void destroy();

    /**
     * Callbacks go from the server's answers to the whiteboard. A page's shapes arrive through
     * drawAllShape, and later edits arrive through the other methods.
     */
    interface LPShapeReceiverListener {

        void drawAllShape(LPResRoomShapeMultipleModel model);

        void appendShape(LPResRoomShapeSingleModel model);

        void updateShape(LPResRoomShapeMultipleModel model);

        void updateShapeInfo(LPResRoomShapeSingleModel model);

        void deleteShape(LPResRoomShapeDelModel model);

        void deleteAllShape(LPResRoomShapeDelModel model);

        /**
         * Clearing all shapes has two sources: a delete answer from the room, and a mock model
         * built from a local clear-cache event.
         */
        void deleteAllShape(LPMockClearCacheModel model);
    }
}
