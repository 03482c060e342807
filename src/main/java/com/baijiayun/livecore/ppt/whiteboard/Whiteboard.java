/*
 * Contract between ShapeDispatcher and a drawable board for one document page: identity getters
 * (docId, page), the geometry used to convert shape models, shape operations that take either
 * converted Shape objects or raw LPShapeModel data, and display and input settings. The nested
 * listener interfaces carry board callbacks for document updates, scrolling, shape selection and
 * page changes.
 */
package com.baijiayun.livecore.ppt.whiteboard;

import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.widgets.view.photoview.OnViewTapListener;
import com.baijiayun.livecore.models.LPDocExtraModel;
import com.baijiayun.livecore.models.LPShapeModel;
import com.baijiayun.livecore.models.animppt.LPAnimPPTPageChangeEndModel;
import com.baijiayun.livecore.ppt.whiteboard.shape.DoodleShape;
import com.baijiayun.livecore.ppt.whiteboard.shape.Shape;

import java.util.List;

public interface Whiteboard {

    /**
     * Current width and height are the target size for shape conversion; ShapeDispatcher treats a
     * width of 0 as not yet sized.
     */
    int getCurrentHeight();

    int getCurrentWidth();

    String getDocId();

    /**
     * Offsets are passed to LPShapeConverter together with the current size.
     */
    int getOffsetHeight();

    int getOffsetWidth();

    int getPage();

    /**
     * ShapeDispatcher returns this String to its callers, or an empty string when no board
     * matches.
     */
    String eraseFilterShapes(LPConstants.LPUserType... keepUserTypes);

    String eraseShapes();

    boolean isShapeListEmpty();

    void destroy();

    void onShapeAdd(Shape shape);

    void onShapeAll(List<Shape> shapes);

    void onShapeAppend(DoodleShape doodleShape, boolean isSmooth);

    void onShapeClear();

    void onShapeDelete(String shapeId);

    void onShapeUpdate(Shape shape);

    void onShapesUpdate(List<Shape> shapes);

    void setDoubleTapScaleEnable(boolean enable);

    void setOnDoubleTapListener(OnDoubleTapListener2 onDoubleTapListener);

    void setOnViewTapListener(OnViewTapListener onViewTapListener);

    void setPPTEditMode(LPConstants.PPTEditMode editMode);

    /**
     * ShapeDispatcher calls the raw-model variants while the board's width is still 0, when Shape
     * conversion cannot run.
     */
    void onShapeModelAdd(LPShapeModel lpShapeModel);

    void onShapeModelAppend(LPShapeModel lpShapeModel);

    void onShapeModelAppend(List<LPShapeModel> lpShapeModel);

    void setShapeModels(List<LPShapeModel> shapeModels);

    void setCustomShapeType(LPConstants.ShapeType shapeType);

    void setOnShapeSelectedListener(OnShapeSelectedListener onShapeSelectedListener);

    void setPPTShowWay(LPConstants.LPPPTShowWay PPTShowWay);

    //原始宽高发生变化
    void resetDisplayRec(int originWidth, int originHeight);

    void setPPTAuth(boolean hasAuth);

    void setShowPaintOwnerEnable(boolean showPaintOwnerEnable);

    void setTouchAble(boolean touchAble);

    void setZoomable(boolean zoomable);

    void syncZoomAndScroll();


    // 缩放控制
    void syncZoomAndScroll(LPDocExtraModel model);

    void setFlipEnable(boolean flipEnable);

    interface OnDocUpdateListener {
        void onDocUpdate();
    }


    interface onPageScrolledListener {
        void onPageScrolled();
    }

    interface OnShapeSelectedListener {
        void onShapeSelected(boolean isShapeSelected);
    }

    /**
     * Reports a selected page with its number and url, plus page-count changes and the end of a
     * page change for H5 documents.
     */
    interface OnPageSelectedListener {
        void onPageSelected(int page, String url);

        void onH5PageCountChange(String docId, int count);

        void onH5PageChangeFinish(LPAnimPPTPageChangeEndModel changeEndModel);

    }

}
