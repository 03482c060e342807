package com.baijiayun.playback.viewmodel;

import com.baijiayun.playback.bean.models.roomresponse.LPMockClearCacheModel;
import com.baijiayun.playback.bean.models.roomresponse.LPResRoomShapeListModel;

import java.util.List;

/**
 * Whiteboard shapes of the replay: start/destroy the subscription to the shape signals and ask
 * for all shapes of a page; the listener receives them.
 */
public interface ShapeVM {
    void start();

    void destroy();

    void requestPageAllShape(String docId, int page);

    interface LPShapeReceiverListener {
        void addShape(List<LPResRoomShapeListModel> data);

        void appendShape(List<LPResRoomShapeListModel> data);

        void updateShape(List<LPResRoomShapeListModel> data);

        void deleteShape(List<LPResRoomShapeListModel> data);

        void deleteAllShape(LPMockClearCacheModel data);

        void deleteAllShape(LPResRoomShapeListModel data);
    }
}
