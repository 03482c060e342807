/*
 * Routes room shape events to the registered Whiteboard instances and fans display and input
 * settings out to all of them. Each shape event carries a docId and page; in SBB mode the docId is
 * first prefixed with the layer, and checkWbStatus or a direct scan picks the matching board.
 * Handlers that use checkWbStatus then work on the shared whiteboard field it sets, so the lookup
 * must run before any drawing in the same handler. While a board's width is still zero, raw shape
 * models are handed over; otherwise LPShapeConverter maps each model using the board's current
 * size and offsets.
 */
package com.baijiayun.livecore.ppt.whiteboard;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.utils.AliCloudImageUtil;
import com.baijiayun.livebase.widgets.view.photoview.OnViewTapListener;
import com.baijiayun.livecore.models.LPDocExtraModel;
import com.baijiayun.livecore.models.LPMotionEvent;
import com.baijiayun.livecore.models.LPShapeModel;
import com.baijiayun.livecore.models.roomresponse.LPMockClearCacheModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomShapeDelModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomShapeMultipleModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomShapeSingleModel;
import com.baijiayun.livecore.ppt.util.LPShapeConverter;
import com.baijiayun.livecore.ppt.whiteboard.shape.BitmapShape;
import com.baijiayun.livecore.ppt.whiteboard.shape.DoodleShape;
import com.baijiayun.livecore.ppt.whiteboard.shape.Shape;
import com.baijiayun.livecore.viewmodels.impl.ShapeVM;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

/**
 * Implements LPShapeReceiverListener, so the room's shape callbacks arrive in the overridden
 * handlers below.
 */
public class ShapeDispatcher implements ShapeVM.LPShapeReceiverListener {

    /**
     * Registered boards in insertion order; getPageIndex returns positions in this list, and in
     * animated-PPT mode only element 0 is consulted.
     */
    private List<Whiteboard> whiteboardList = new ArrayList<>();
    /**
     * The board picked by the last lookup. Later steps in the same handler draw on whatever this
     * field holds.
     */
    private Whiteboard whiteboard;
    /**
     * Remembered so addWhiteboard can apply the current value to boards registered after
     * setShowPaintOwnerEnable was called.
     */
    private boolean isShowPaintOwnerEnable;
    // 动态ppt
    private boolean isAnimPPTEnabled;
    /**
     * When set, incoming docIds are matched as layer + "_" + docId, so layer "a" with docId "12"
     * looks up a board whose docId is "a_12"; addWhiteboard may also replace the first board.
     */
    private boolean isInSbbMode;

    /**
     * 查找与docId和page对应的白板，找到时设为当前白板
     *
     * @return true：找到对应白板，false：没有找到对应白板
     */
    private boolean checkWbStatus(String docId, int page) {
        // With an empty list nothing can match, and whiteboard keeps whatever it held before.
        if (whiteboardList.isEmpty()) {
            return false;
        }
        // Animated PPT uses only the board at index 0; it becomes current even when the docId or
        // page does not match, though false is then returned.
        if (isAnimPPTEnabled) {
            whiteboard = whiteboardList.get(0);
            if (docId != null && docId.equals(whiteboard.getDocId()) && page == whiteboard.getPage()) {
                return true;
            } else {
                return false;
            }
        } else {
            // Otherwise the first board with equal docId and page is chosen, and whiteboard is
            // reassigned only on a hit.
            int index = getPageIndex(docId, page);
            if (index >= 0) {
                whiteboard = whiteboardList.get(index);
                return true;
            } else {
                return false;
            }
        }
    }

    private void deleteShape(Whiteboard whiteboard, String shapeId) {
        whiteboard.onShapeDelete(shapeId);
    }

    /**
     * Returns the position of the first board whose docId and page both match, or -1 for a null or
     * empty docId, a negative page, an empty list or no match. Example: boards (d1,0) and (d1,1)
     * with query (d1,1) give 1.
     */
    private int getPageIndex(String docId, int page) {
        if (TextUtils.isEmpty(docId) || page < 0 || whiteboardList.isEmpty()) {
            return -1;
        }
        int index = 0;
        for (Whiteboard w : whiteboardList) {
            if (docId.equals(w.getDocId()) && page == w.getPage()) {
                return index;
            }
            index++;
        }
        return -1;
    }

    private void loadBitmapShape(BitmapShape bitmapShape, String url) {
        // The url is rewritten through AliCloudImageUtil.getScaledUrl with a 1080 by 1080 bound
        // before loading.
        url = AliCloudImageUtil.getScaledUrl(url, "m_lfit", 1080, 1080);
        // Every registered board must be a WhiteboardView, or this cast throws. The shape is drawn
        // only when the bitmap arrives, on the board that was current when the load started.
        final Whiteboard targetBoard = whiteboard;
        // Glide loads asynchronously, so the calling handler has already returned and passed the
        // shape on before the bitmap is set.
        Glide.with(((WhiteboardView) whiteboard).getContext()).asBitmap().load(url).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, Transition<? super Bitmap> transition) {
                bitmapShape.setBitmap(resource);
                targetBoard.onShapeAdd(bitmapShape);
            }
        });
    }

    /**
     * Applies the remembered owner-display flag first. In SBB mode only the first list entry is
     * checked: if its docId equals the new board's, it is removed, so the new board replaces it;
     * later entries with that docId stay.
     */
    public void addWhiteboard(Whiteboard view) {
        view.setShowPaintOwnerEnable(isShowPaintOwnerEnable);
        if (isInSbbMode) {
            Iterator<Whiteboard> iterator = whiteboardList.iterator();
            if (iterator.hasNext() && TextUtils.equals(iterator.next().getDocId(), view.getDocId())) {
                iterator.remove();
            }
        }
        // The new board always goes to the end of the list.
        whiteboardList.add(view);
    }

    /**
     * Handles one incremental stroke segment: the matching board becomes current, then either the
     * raw model is passed on or the converted shape is appended as a doodle.
     */
    @Override
    public void appendShape(LPResRoomShapeSingleModel model) {
        String docId = model.docId, layer = null;
        if (isInSbbMode) {
            layer = model.layer;
            docId = layer + "_" + docId;
        }
        if (!checkWbStatus(docId, model.page)) {
            return;
        }
        // A width of 0 means the board has no size yet; conversion scales by width and height, so
        // the raw model is handed over instead.
        if (whiteboard.getCurrentWidth() == 0) {
            whiteboard.onShapeModelAppend(model.shape);
            return;
        }
        // Conversion maps model coordinates into the board's current width, height and offsets; a
        // null result is dropped.
        Shape shape = LPShapeConverter.getShapeFromModel(model.shape, whiteboard.getCurrentWidth(), whiteboard.getCurrentHeight(), whiteboard.getOffsetWidth(), whiteboard.getOffsetHeight());
        if (shape != null) {
            whiteboard.onShapeAppend((DoodleShape) shape, model.shape.smooth);
        }
    }

    /**
     * Ignored in animated-PPT mode; otherwise sets the flip flag on every board.
     */
    public void changePPTFlipEnable(boolean flipEnable) {
        if (isAnimPPTEnabled) {
            return;
        }
        if (this.whiteboardList == null || this.whiteboardList.isEmpty()) {
            return;
        }
        Iterator<Whiteboard> iterator = this.whiteboardList.iterator();

        while (iterator.hasNext()) {
            Whiteboard whiteboard = iterator.next();
            whiteboard.setFlipEnable(flipEnable);
        }

    }

    /**
     * Clears the shapes of the first board matching the model's docId and page. SBB mode matches
     * layer + "_" + docId, animated-PPT mode only tests board 0 and makes it current, and
     * otherwise docId is matched as given. Boards with an empty docId never match.
     */
    @Override
    public void deleteAllShape(LPResRoomShapeDelModel model) {
        if (whiteboardList.isEmpty()) {
            return;
        }

        if (isInSbbMode) {
            Iterator<Whiteboard> iterator = whiteboardList.iterator();
            while (iterator.hasNext()) {
                Whiteboard w = iterator.next();
                String docId = model.layer + "_" + model.docId;
                if (!TextUtils.isEmpty(w.getDocId()) && w.getDocId().equals(docId) && w.getPage() == model.page) {
                    w.onShapeClear();
                    // Only the first match is cleared; later boards with the same docId and page
                    // keep their shapes.
                    break;
                }
            }
        } else if (isAnimPPTEnabled) {
            whiteboard = whiteboardList.get(0);
            if (model.docId == null || !model.docId.equals(whiteboard.getDocId()) || model.page != whiteboard.getPage()) {
                return;
            }
            whiteboard.onShapeClear();
        } else {
            Iterator<Whiteboard> iterator = whiteboardList.iterator();
            while (iterator.hasNext()) {
                Whiteboard w = iterator.next();
                if (!TextUtils.isEmpty(w.getDocId()) && w.getDocId().equals(model.docId) && w.getPage() == model.page) {
                    w.onShapeClear();
                    break;
                }
            }
        }
    }

    /**
     * Applies a full snapshot (shapeList) to the matching board, then the in-progress strokes
     * (shapeAppendList).
     */
    @Override
    public void drawAllShape(LPResRoomShapeMultipleModel model) {
        String docId = model.docId, layer = null;
        if (isInSbbMode) {
            layer = model.layer;
            docId = layer + "_" + docId;
        }
        if (!checkWbStatus(docId, model.page)) {
            return;
        }

        // Before the board has a size, both lists go over as raw models, the snapshot first and
        // the appended strokes second, the same order as below.
        if (whiteboard.getCurrentWidth() == 0) {
            whiteboard.setShapeModels(model.shapeList);
            whiteboard.onShapeModelAppend(model.shapeAppendList);
            return;
        }

        List<Shape> shapes = new ArrayList<>();
        Shape shape;
        if (model.shapeList != null) {
            for (LPShapeModel S : model.shapeList) {
                shape = LPShapeConverter.getShapeFromModel(S, whiteboard.getCurrentWidth(), whiteboard.getCurrentHeight(), whiteboard.getOffsetWidth(), whiteboard.getOffsetHeight());
                if (shape != null) {
                    // Doodles from the snapshot get isEnd set, unlike those appended in the second
                    // loop.
                    if (shape instanceof DoodleShape) {
                        ((DoodleShape) shape).isEnd = true;
                    } else if (shape instanceof BitmapShape) {
                        // In SBB mode a bitmap shape also starts an image load: it enters the list
                        // now and is passed to onShapeAdd again once the bitmap arrives.
                        if (isInSbbMode) {
                            loadBitmapShape((BitmapShape) shape, S.url);
                        }
                    }
                    shapes.add(shape);
                }
            }
            // onShapeAll runs only when shapeList is non-null, so a null snapshot leaves the
            // board's shapes untouched here.
            whiteboard.onShapeAll(shapes);
        }
        if (model.shapeAppendList != null) {
            for (LPShapeModel S : model.shapeAppendList) {
                shape = LPShapeConverter.getShapeFromModel(S, whiteboard.getCurrentWidth(), whiteboard.getCurrentHeight(), whiteboard.getOffsetWidth(), whiteboard.getOffsetHeight());
                if (shape != null) {
                    // Each appended entry is cast to DoodleShape and appended with its own smooth
                    // flag.
                    whiteboard.onShapeAppend((DoodleShape) shape, S.smooth);
                }
            }
        }
    }

    /**
     * Looks the board up by docId and page without changing the current board; returns the board's
     * result, or an empty string when no board matches.
     */
    public String eraseFilterShapes(String docId, int page, LPConstants.LPUserType... keepUserTypes) {
        int index = getPageIndex(docId, page);
        if (index >= 0 && whiteboardList.get(index) != null) {
            return whiteboardList.get(index).eraseFilterShapes(keepUserTypes);
        }
        return "";
    }

    /**
     * Same lookup as eraseFilterShapes, with no user-type filter; an empty string when no board
     * matches.
     */
    public String eraseShapes(String docId, int page) {
        int index = getPageIndex(docId, page);
        if (index >= 0 && whiteboardList.get(index) != null) {
            return whiteboardList.get(index).eraseShapes();
        }
        return "";
    }

    /**
     * Ends any touch in progress on every board.
     */
    public void forceTouchEnd() {
        for (Whiteboard whiteboard : whiteboardList) {
            ((WhiteboardView) whiteboard).touchEnd();
        }
    }

    public void invalidateCurrentPage() {
        if (whiteboardList.isEmpty()) {
            return;
        }
        for (Whiteboard whiteboard : whiteboardList) {
            ((WhiteboardView) whiteboard).invalidateTextBoundary();
        }
    }

    /**
     * Returns false, not true, when no board matches the docId and page.
     */
    public boolean isShapeListEmpty(String docId, int page) {
        int index = getPageIndex(docId, page);
        if (index >= 0 && whiteboardList.get(index) != null) {
            return whiteboardList.get(index).isShapeListEmpty();
        }
        return false;
    }

    /**
     * Destroys the current board and clears the field, then destroys each registered board and
     * empties the list.
     */
    public void onDestroy() {
        if (whiteboard != null) {
            whiteboard.destroy();
        }
        whiteboard = null;
        if (whiteboardList != null && !whiteboardList.isEmpty()) {
            for (Whiteboard w : whiteboardList) {
                w.destroy();
            }
            whiteboardList.clear();
        }
    }

    /**
     * Forwards the motion event only to the first board matching docId and page.
     */
    public void onZXYBMotionEvent(String docId, int page, LPMotionEvent event) {
        for (Whiteboard w : whiteboardList) {
            if (docId.equals(w.getDocId()) && page == w.getPage()) {
                ((WhiteboardView) w).onTouchEvent(event);
                break;
            }
        }
    }

    /**
     * Passes the confirmed text for shapeId to every board, not only the current one.
     */
    public void sendDrawTextConfirmed(String shapeId, String text) {
        if (whiteboardList.isEmpty()) {
            return;
        }
        for (Whiteboard whiteboard : whiteboardList) {
            ((WhiteboardView) whiteboard).sendDrawTextConfirmed(shapeId, text);
        }
    }

    public void setCustomShapeStrokeWidth(float width) {
        if (whiteboardList.isEmpty()) {
            return;
        }
        for (Whiteboard whiteboard : whiteboardList) {
            ((WhiteboardView) whiteboard).setCustomShapeStrokeWidth(width);
        }
    }

    /**
     * Ignored in animated-PPT mode, on an empty list or for a null type.
     */
    public void setCustomShapeType(LPConstants.ShapeType shapeType) {
        if (isAnimPPTEnabled) {
            return;
        }

        if (this.whiteboardList == null || this.whiteboardList.isEmpty()) {
            return;
        }

        if (shapeType == null) {
            return;
        }

        Iterator<Whiteboard> iterator = this.whiteboardList.iterator();

        while (iterator.hasNext()) {
            Whiteboard whiteboard = iterator.next();
            whiteboard.setCustomShapeType(shapeType);
        }

    }

    public void setDoubleTapScaleEnable(boolean enable) {
        if (whiteboardList.isEmpty()) {
            return;
        }
        for (Whiteboard whiteboard : whiteboardList) {
            whiteboard.setDoubleTapScaleEnable(enable);
        }
    }

    /**
     * A null listener is ignored rather than clearing existing ones; boards added later through
     * addWhiteboard do not receive it.
     */
    public void setOnDoubleTapListener(OnDoubleTapListener2 onDoubleTapListener) {
        if (onDoubleTapListener == null || whiteboardList.isEmpty()) {
            return;
        }
        for (Whiteboard whiteboard : whiteboardList) {
            whiteboard.setOnDoubleTapListener(onDoubleTapListener);
        }
    }

    public void setOnViewTapListener(OnViewTapListener onViewTapListener) {
        if (onViewTapListener == null || whiteboardList.isEmpty()) {
            return;
        }
        for (Whiteboard whiteboard : whiteboardList) {
            whiteboard.setOnViewTapListener(onViewTapListener);
        }
    }

    public void setPPTAuth(boolean hasAuth) {
        for (Whiteboard whiteboard : whiteboardList) {
            whiteboard.setPPTAuth(hasAuth);
        }
    }

    /**
     * Skipped in animated-PPT mode, as are flip enable and custom shape type.
     */
    public void setPPTEditMode(LPConstants.PPTEditMode PPTEditMode) {
        if (isAnimPPTEnabled) {
            return;
        }

        if (this.whiteboardList == null || this.whiteboardList.isEmpty()) {
            return;
        }

        Iterator<Whiteboard> iterator = this.whiteboardList.iterator();

        while (iterator.hasNext()) {
            Whiteboard whiteboard = iterator.next();
            whiteboard.setPPTEditMode(PPTEditMode);
        }

    }

    public void setPPTShowWay(LPConstants.LPPPTShowWay PPTShowWay) {
        if (PPTShowWay == null || whiteboardList.isEmpty()) {
            return;
        }
        for (Whiteboard whiteboard : whiteboardList) {
            whiteboard.setPPTShowWay(PPTShowWay);
        }
    }

    public void setPaintColor(int paintColor) {
        if (whiteboardList.isEmpty()) {
            return;
        }
        for (Whiteboard whiteboard : whiteboardList) {
            ((WhiteboardView) whiteboard).setShapeColor(paintColor);
        }
    }

    public void setPaintTextSize(int paintTextSize) {
        if (whiteboardList.isEmpty()) {
            return;
        }
        for (Whiteboard whiteboard : whiteboardList) {
            ((WhiteboardView) whiteboard).setPaintTextSize(paintTextSize);
        }
    }

    public void setShapeStrokeWidth(float paintStrokeWith) {
        if (whiteboardList.isEmpty()) {
            return;
        }
        for (Whiteboard whiteboard : whiteboardList) {
            ((WhiteboardView) whiteboard).setShapeStrokeWidth(paintStrokeWith);
        }
    }

    public void setShowPaintOwnerEnable(boolean isShowPaintOwnerEnable) {
        this.isShowPaintOwnerEnable = isShowPaintOwnerEnable;
        for (Whiteboard whiteboard : whiteboardList) {
            whiteboard.setShowPaintOwnerEnable(isShowPaintOwnerEnable);
        }
    }

    public void setTouchAble(boolean touchAble) {
        if (whiteboardList.isEmpty()) {
            return;
        }
        for (Whiteboard whiteboard : whiteboardList) {
            whiteboard.setTouchAble(touchAble);
        }
    }

    /**
     * For each board, setRealWidthHeight runs in the loop body and resetDisplayRec runs in the
     * for-update clause right after it, so every board gets both calls in that order.
     */
    public void setWhiteboardWidthAndHeight(int originWidth, int originHeight) {
        Whiteboard w;
        for (Iterator iterator = whiteboardList.iterator(); iterator.hasNext(); w.resetDisplayRec(originWidth, originHeight)) {
            w = (Whiteboard) iterator.next();
            ((WhiteboardView) w).setRealWidthHeight(originWidth, originHeight);
        }
    }

    public void setZoomable(boolean zoomable) {
        if (whiteboardList.isEmpty()) {
            return;
        }
        for (Whiteboard whiteboard : whiteboardList) {
            whiteboard.setZoomable(zoomable);
        }
    }

    public void syncZoomAndScroll() {
        if (this.whiteboardList == null || this.whiteboardList.isEmpty()) {
            return;
        }
        Iterator<Whiteboard> iterator = this.whiteboardList.iterator();

        while (iterator.hasNext()) {
            Whiteboard w = iterator.next();
            w.syncZoomAndScroll();
        }

    }

    /**
     * Hands updated versions of shapes to the matching board. Unlike drawAllShape, bitmap shapes
     * start no image load here, even in SBB mode.
     */
    @Override
    public void updateShape(LPResRoomShapeMultipleModel model) {
        String docId = model.docId, layer = null;
        if (isInSbbMode) {
            layer = model.layer;
            docId = layer + "_" + docId;
        }
        if (checkWbStatus(docId, model.page)) {
            // With no size yet, only the raw list is stored through setShapeModels.
            if (whiteboard.getCurrentWidth() == 0) {
                whiteboard.setShapeModels(model.shapeList);
                return;
            }
            List<Shape> shapes = new ArrayList<>();
            Shape shape;
            for (LPShapeModel S : model.shapeList) {
                shape = LPShapeConverter.getShapeFromModel(S, whiteboard.getCurrentWidth(), whiteboard.getCurrentHeight(), whiteboard.getOffsetWidth(), whiteboard.getOffsetHeight());
                if (shape != null) {
                    shapes.add(shape);
                }
            }
            whiteboard.onShapesUpdate(shapes);
        }
    }

    /**
     * Passes one complete shape to the matching board through onShapeAdd.
     */
    @Override
    public void updateShapeInfo(LPResRoomShapeSingleModel model) {
        String docId = model.docId, layer = null;
        if (isInSbbMode) {
            layer = model.layer;
            docId = layer + "_" + docId;
        }
        if (!checkWbStatus(docId, model.page)) {
            return;
        }

        if (whiteboard.getCurrentWidth() == 0) {
            whiteboard.onShapeModelAdd(model.shape);
            return;
        }
        Shape shape = LPShapeConverter.getShapeFromModel(model.shape, whiteboard.getCurrentWidth(), whiteboard.getCurrentHeight(), whiteboard.getOffsetWidth(), whiteboard.getOffsetHeight());
        if (shape != null) {
            // In SBB mode a bitmap shape is added now and, once its image loads, passed to
            // onShapeAdd a second time with the bitmap set.
            if (isInSbbMode && shape instanceof BitmapShape) {
                loadBitmapShape((BitmapShape) shape, model.shape.url);
            }
            whiteboard.onShapeAdd(shape);
        }
    }

    /**
     * Removes one shape by id from the first board matching docId and page, using the same three
     * matching modes as deleteAllShape.
     */
    @Override
    public void deleteShape(LPResRoomShapeDelModel model) {
        if (whiteboardList.isEmpty()) {
            return;
        }

        if (isInSbbMode) {
            Iterator<Whiteboard> iterator = whiteboardList.iterator();
            while (iterator.hasNext()) {
                Whiteboard w = iterator.next();
                String docId = model.layer + "_" + model.docId;
                if (!TextUtils.isEmpty(w.getDocId()) && w.getDocId().equals(docId) && w.getPage() == model.page) {
                    deleteShape(w, model.shapeId);
                    break;
                }
            }
        } else if (isAnimPPTEnabled) {
            whiteboard = whiteboardList.get(0);
            if (model.docId == null || !model.docId.equals(whiteboard.getDocId()) || model.page != whiteboard.getPage()) {
                return;
            }
            deleteShape(whiteboard, model.shapeId);
        } else {
            Iterator<Whiteboard> iterator = whiteboardList.iterator();
            while (iterator.hasNext()) {
                Whiteboard w = iterator.next();
                if (!TextUtils.isEmpty(w.getDocId()) && w.getDocId().equals(model.docId) && w.getPage() == model.page) {
                    deleteShape(w, model.shapeId);
                    break;
                }
            }
        }
    }


    /**
     * Passes the zoom and scroll state to every board whose docId equals extraModel.docId,
     * whatever its page; the outer loop exits after a single pass.
     */
    public void syncZoomAndScroll(LPDocExtraModel extraModel) {
        if (this.whiteboardList == null || this.whiteboardList.isEmpty()) {
            return;
        }
        ListIterator iterator = this.whiteboardList.listIterator();

        while (true) {
            while (iterator.hasNext()) {
                Whiteboard w = (Whiteboard) iterator.next();
                if (TextUtils.equals(w.getDocId(), extraModel.docId)) {
                    w.syncZoomAndScroll(extraModel);
                }
            }

            return;
        }
    }

    /**
     * Clears every board without reading the model's fields; in animated-PPT mode nothing is
     * cleared.
     */
    @Override
    public void deleteAllShape(LPMockClearCacheModel deleteModel) {
        if (whiteboardList.isEmpty()) {
            return;
        }
        if (!isAnimPPTEnabled) {
            for (Whiteboard w : whiteboardList) {

                w.onShapeClear();

            }
        }
    }

    /**
     * Drops all boards without calling destroy on them, and leaves the current board field as it
     * was.
     */
    public void clearWhiteboardList() {
        whiteboardList.clear();
    }

    /**
     * Uses equals, so the argument need not be a Whiteboard; returns -1 when absent.
     */
    public int getIndexOfWhiteboard(Object o) {
        return whiteboardList.indexOf(o);
    }

    public void removeWhiteboard(Whiteboard whiteboard) {
        whiteboardList.remove(whiteboard);
    }

    /**
     * Only changes how later events and settings are routed; boards already registered are not
     * touched.
     */
    public void setAnimPPTEnabled(boolean animPPTEnabled) {
        isAnimPPTEnabled = animPPTEnabled;
    }

    /**
     * Affects docId matching for later events and the replacement check in addWhiteboard.
     */
    public void setIsInSbbMode(boolean isInSbbMode) {
        this.isInSbbMode = isInSbbMode;
    }

}
