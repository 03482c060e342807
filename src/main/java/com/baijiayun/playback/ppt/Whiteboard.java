/*
 * Contract for a whiteboard surface over a document page: sizing its display rectangle, syncing
 * zoom and scroll, applying batches of shape add, update, delete, append and clear, and reporting
 * its page and doc id.
 */
package com.baijiayun.playback.ppt;

import com.baijiayun.playback.bean.models.LPShapeModel;
import com.baijiayun.playback.ppt.animppt.LPDocExtraModel;
import com.baijiayun.videoplayer.BaseShape;

import java.util.List;

public interface Whiteboard {
    void resetDisplayRec(int drawableWidth, int drawableHeight);

    int getOffsetWidth();

    int getOffsetHeight();

    void syncZoomAndScroll(LPDocExtraModel lpDocExtraModel);

    void onShapeUpdate(List<BaseShape> shapeModels);

    void onShapeDelete(List<String> shapeIds);

    void onShapeClear();

    void onShapeAdd(List<BaseShape> shapeModels);

    void onShapeAppend(List<BaseShape> shapeModels);

    int getPage();

    String getDocId();

    /**
     * Takes shape models directly, unlike the onShape methods, which take BaseShape lists.
     */
    void setShapeModels(List<LPShapeModel> lpShapeModels);

    void setShapeAppendModels(List<LPShapeModel> lpShapeModels);

    int getCurrentWidth();

    int getCurrentHeight();

    void destroy();

    void setDoubleTapScaleEnable(boolean enabled);

}
