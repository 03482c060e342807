/*
 * Shows a scrollable, multi-page blackboard that is drawn on and synced with the room's shape
 * service under document id "0", page 0. The constructor builds a scroll view that wraps a
 * WhiteboardView. Local drawing callbacks turn shapes into models scaled to the board's measured
 * size and send them through the ShapeVM. initListener must run before those sends, because it
 * creates the ShapeVM, requests existing shapes and subscribes to paint-permission and repaint
 * results. Incoming shapes are redrawn only for document "0", and image shapes are loaded before
 * drawing and kept in a list that is published to the router. The scroll position is held as a
 * fraction, ratio, shared by scrolling, touch mapping and page navigation.
 */
package com.baijiayun.groupclassui.window.blackboard;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.baijiayun.bjyutils.reactivex.RxUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.baijiayun.groupclassui.R;
import com.baijiayun.groupclassui.container.ShapePaint;
import com.baijiayun.groupclassui.global.EventKey;
import com.baijiayun.groupclassui.global.IRouter;
import com.baijiayun.groupclassui.global.RouterListener;
import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.network.alilog.AliYunLogHelper;
import com.baijiayun.livebase.utils.AliCloudImageUtil;
import com.baijiayun.livebase.utils.ThemeDataUtil;
import com.baijiayun.livecore.models.LPDocExtraModel;
import com.baijiayun.livecore.models.LPMotionEvent;
import com.baijiayun.livecore.models.LPShapeModel;
import com.baijiayun.livecore.models.LPWhiteboardViewInfo;
import com.baijiayun.livecore.models.roomresponse.LPMockClearCacheModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomDocUpdateModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomShapeDelModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomShapeMultipleModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomShapeSingleModel;
import com.baijiayun.livecore.ppt.util.LPShapeConverter;
import com.baijiayun.livecore.ppt.whiteboard.OnDoubleTapListener2;
import com.baijiayun.livecore.ppt.whiteboard.Whiteboard;
import com.baijiayun.livecore.ppt.whiteboard.WhiteboardView;
import com.baijiayun.livecore.ppt.whiteboard.shape.BitmapShape;
import com.baijiayun.livecore.ppt.whiteboard.shape.DoodleShape;
import com.baijiayun.livecore.ppt.whiteboard.shape.LaserShape;
import com.baijiayun.livecore.ppt.whiteboard.shape.Shape;
import com.baijiayun.livecore.ppt.whiteboard.shape.TextShape;
import com.baijiayun.livecore.viewmodels.impl.LPShapeViewModel;
import com.baijiayun.livecore.viewmodels.impl.ShapeVM;
import com.baijiayun.liveuibase.utils.BaseUtilsKt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import zxyb.TouchDataPacket;

import androidx.annotation.NonNull;

public class BlackImageWindow implements ShapePaint.IShapePaintListener {

    /**
     * Assigned only after the view is built, so onCreateView and its listeners must use their own
     * context parameter rather than this field.
     */
    private Context context;
    private BlackboardScrollView scrollView;
    private WhiteboardView whiteboardView;
    /**
     * Null when the constructor's context is not a RouterListener, and cleared in onDestroy;
     * several callbacks check it and others assume it is set.
     */
    private IRouter iRouter;
    private ShapePaint shapePaint;
    /**
     * Doubles as the guard that makes initListener run its setup only once.
     */
    private ShapeVM.LPShapeReceiverListener lpShapeReceiverListener;
    private ShapeVM shapeVM;
    /**
     * This same list instance is published on the BitmapShapeList subject in the constructor and
     * again after each added image loads, so subscribers see later edits to it.
     */
    private List<Shape> bitmapShapes = new ArrayList<>();
    /**
     * Full pixel height set by initWhiteBoardHeight; touch mapping divides it into page heights,
     * and full-snapshot shapes are scaled against it.
     */
    private int whiteBoardHeight;
    /**
     * Scroll position as a fraction of the scroll view's scroll range; scrollTo sets it, so do
     * scroll stops, and it converts to a pixel offset by multiplying by getScrollViewHeight.
     */
    private float ratio = 0f;
    /**
     * One event object is reused for every injected touch packet rather than allocated per call.
     */
    private final LPMotionEvent lpMotionEvent = new LPMotionEvent();
    private final CompositeDisposable disposables = new CompositeDisposable();
    private Disposable paintAuthDisposable;

    private Disposable disposableOfBdsRepaint;

    /**
     * The router is fetched before onCreateView runs, so the whiteboard's role and student-paint
     * settings are applied only when the context is a RouterListener.
     */
    public BlackImageWindow(Context context) {
        if (context instanceof RouterListener) {
            iRouter = ((RouterListener) context).getRouter();
            iRouter.getSubjectByKey(EventKey.BitmapShapeList).onNext(bitmapShapes);
        }
        scrollView = onCreateView(context);
        this.context = context;
    }

    /**
     * The one-on-one template takes its page count from live1v1BlackboardPages, and every other
     * template uses liveBlackboardPages. Both depend on iRouter being non-null.
     */
    private int getBlackboardPages() {
        return iRouter.getLiveRoom().getSmallClassTemplateType() == LPConstants.SmallClassTemplateType.ONEONONE ? iRouter.getLiveRoom().getPartnerConfig().live1v1BlackboardPages : iRouter.getLiveRoom().getPartnerConfig().liveBlackboardPages;
    }

    private BlackboardScrollView onCreateView(Context context) {
        BlackboardScrollView mScrollView = new BlackboardScrollView(context);
        mScrollView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // Fill-viewport lets the wrapper stretch to at least the visible height before
        // initWhiteBoardHeight gives the board its real height.
        mScrollView.setFillViewport(true);
        mScrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mScrollView.setSmoothScrollingEnabled(true);

        //初始化可布项
        whiteboardView = new WhiteboardView(context);
        // Starts the board with no shapes before any listeners are attached.
        whiteboardView.onShapeClear();
        whiteboardView.setZoomable(false);
        whiteboardView.setPCBlackboard(true);
        if (iRouter != null) {
            whiteboardView.setUserRole(iRouter.getLiveRoom().getCurrentUser().getType());
            whiteboardView.setEnableStudentOperatePaint(iRouter.getLiveRoom().getPartnerConfig().enableStudentOperatePaint);
        }
        whiteboardView.setAdjustViewBounds(true);
        whiteboardView.setShowPaintOwnerEnable(true);
        whiteboardView.setDrawingRectShapePaintColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_window_main_text_color));

        // A selected image shape is forwarded to the BitmapShapeSelected subject so other UI can
        // act on it.
        whiteboardView.setOnBitmapShapeListener(shape -> iRouter.getSubjectByKey(EventKey.BitmapShapeSelected).onNext(shape));
        whiteboardView.setOnDoubleTapListener(new OnDoubleTapListener2() {
            @Override
            public void onDoubleTapConfirmed() {

            }

            @Override
            public void onDoubleTapOnShape(Shape shape) {
                // A double tap on a shape is treated as a text edit: the shape is cast to
                // TextShape and its text goes to the EditTextShape subject.
                iRouter.getSubjectByKey(EventKey.EditTextShape).onNext(((TextShape) shape).getText());
            }
        });
        // A tap on the background publishes BgSingleTapConfirmed.
        whiteboardView.setOnViewTapListener((view, x, y) -> {
            if (iRouter != null) {
                iRouter.getSubjectByKey(EventKey.BgSingleTapConfirmed).onNext(true);
            }
        });

        whiteboardView.setShapeSendListener(new WhiteboardView.LPShapeSendListener() {
            @Override
            public void laserShapeUpdate(Shape shape, LPWhiteboardViewInfo info) {
                // Hover traces are dropped unless the room config asks for traces to be shown
                // before drawing.
                if (shape == null) {
                    return;
                }
                if (shape.isHoverTrace && !iRouter.getLiveRoom().getPartnerConfig().livePainterShowTraceBeforeDraw) {
                    return;
                }

                LPResRoomShapeSingleModel singleModel = new LPResRoomShapeSingleModel();
                // Laser points are scaled against a single page height, which is the measured
                // height divided by the page count. The vertical offset also adds the current
                // scroll offset in pixels. For example, with 3 pages on a 3000 px board, the page
                // height is 1000. A ratio of 0.5 with a scroll height of 2000 adds 1000 px.
                singleModel.shape = LPShapeConverter.getModelFromShape(shape, whiteboardView.getMeasuredWidth(),
                        whiteboardView.getMeasuredHeight() / getBlackboardPages(),
                        info.offsetWidth, info.offsetHeight + Math.round(ratio * scrollView.getScrollViewHeight()), 1);

                // A permitted hover trace is sent as a Doodle whose stroke color is the paint
                // color in hex.
                if (shape.isHoverTrace &&
                        iRouter.getLiveRoom().getPartnerConfig().livePainterShowTraceBeforeDraw) {
                    singleModel.shape.setShapeType(LPConstants.ShapeType.Doodle);
                    singleModel.shape.strokeStyle = LPShapeConverter.getColorHex(shape.getPaint().getColor());
                }
                singleModel.docId = "0";
                singleModel.page = 0;
                // Only laser shapes are sent here; other shape types reaching this callback build
                // a model that is then discarded.
                if (shape instanceof LaserShape) {
                    shapeVM.requestShapeLaserUpdate(singleModel);
                }
            }

            @Override
            public void sendShape(Shape shape, LPWhiteboardViewInfo info) {
                LPResRoomShapeSingleModel singleModel = new LPResRoomShapeSingleModel();
                // The last converter argument is 0 for doodles and 1 for every other shape, and it
                // is the only difference between the two paths here.
                LPShapeModel shapeModel = LPShapeConverter.getModelFromShape(shape, whiteboardView.getMeasuredWidth(), whiteboardView.getMeasuredHeight(),
                        info.offsetWidth, info.offsetHeight, shape instanceof DoodleShape ? 0 : 1);
                singleModel.shape = shapeModel;
                singleModel.docId = "0";
                singleModel.page = 0;
                shapeModel.dashType = info.dashType;
                // hasAppend tells the service whether this shape was already streamed in pieces
                // through sendShapeAppend.
                shapeVM.requestShapeAdd(singleModel, info.hasAppend);
            }

            @Override
            public void sendShapeAppend(Shape shape, LPWhiteboardViewInfo info, int index) {
                // Streams a doodle in progress: index orders the pieces and isEnd marks the final
                // one.
                LPResRoomShapeSingleModel singleModel = new LPResRoomShapeSingleModel();
                LPShapeModel shapeModel = LPShapeConverter.getModelFromShape(shape, whiteboardView.getMeasuredWidth(), whiteboardView.getMeasuredHeight(),
                        info.offsetWidth, info.offsetHeight, 0);
                singleModel.shape = shapeModel;
                singleModel.docId = "0";
                singleModel.page = 0;
                shapeModel.index = index;
                shapeModel.isEnd = info.isEnd;
                shapeVM.requestShapeAppend(singleModel);
            }

            @Override
            public void shapeUpdate(List<Shape> shapeList, LPWhiteboardViewInfo info) {
                // An empty or null selection sends nothing.
                if (shapeList == null || shapeList.size() == 0) {
                    return;
                }
                LPResRoomShapeMultipleModel shapeModel = new LPResRoomShapeMultipleModel();
                List<LPShapeModel> lpShapeModels = new ArrayList<>();
                for (Shape shape : shapeList) {
                    LPShapeModel tempShapeModel = LPShapeConverter.getModelFromShape(shape, whiteboardView.getMeasuredWidth(), whiteboardView.getMeasuredHeight(),
                            info.offsetWidth, info.offsetHeight, 1);
                    lpShapeModels.add(tempShapeModel);
                }
                shapeModel.shapeList = lpShapeModels;
                shapeModel.docId = "0";
                shapeModel.page = 0;
                shapeVM.requestShapeUpdate(shapeModel);
            }

            @Override
            public boolean eraseShape(Shape shape, String key, int ppt) {
                // Erasing is delegated to the service with the callback's page number; the local
                // board is updated only when the delete event comes back through deleteShape.
                shapeVM.eraseShape(new LPResRoomShapeDelModel("0", ppt, shape.id));
                return true;
            }
        });
        // Selection state changes are forwarded to Action2ShapeSelected.
        whiteboardView.setOnShapeSelectedListener(isSelected -> iRouter.getSubjectByKey(EventKey.Action2ShapeSelected).onNext(isSelected));

        // A ScrollView takes a single child, so the whiteboard sits inside this LinearLayout,
        // whose height initWhiteBoardHeight later sets.
        ViewGroup wrapper = new LinearLayout(context);
        mScrollView.addView(wrapper, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        wrapper.addView(whiteboardView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

        mScrollView.setScrollViewListener(new BlackboardScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(ScrollView scrollView, int x, int y, int oldx, int oldy) {

            }

            @Override
            public void onScrollStopped(float finalY) {
                // Stores the stopped scroll position before broadcasting it, so later touch
                // mapping and page navigation use it.
                ratio = finalY;
                sendScrollSignal(finalY);
            }
        });//增加滑动事件监听器
        return mScrollView;
    }

    private void sendScrollSignal(float finalY) {
        // Only a teacher broadcasts scroll position; other roles have scrolling forbidden in
        // initListener.
        if (iRouter != null && iRouter.getLiveRoom().getCurrentUser().getType() == LPConstants.LPUserType.Teacher) {
            LPResRoomDocUpdateModel model = new LPResRoomDocUpdateModel();
            model.docId = "0";
            LPDocExtraModel docExtraModel = new LPDocExtraModel();
            docExtraModel.page = 0;
            docExtraModel.step = 0;
            // The scroll fraction travels as a string in the doc-update extra for document "0".
            docExtraModel.scrollTop = String.valueOf(finalY);
            model.docUpdateExtraModel = docExtraModel;
            iRouter.getLiveRoom().getDocListVM().requestDocUpdate(model);
        }
    }

    public void bdsRepaintShape(String docId) {
        // The one-on-one template passes an aspect value of 4/3 and other templates pass 2.
        // Requires initListener to have created shapeVM first.
        shapeVM.bdsRepaintShape(docId, getBlackboardPages(),
                iRouter.getLiveRoom().getSmallClassTemplateType() == LPConstants.SmallClassTemplateType.ONEONONE ? 4F / 3F : 2F);
    }

    /**
     * Does nothing if initListener has not created shapeVM yet.
     */
    public void eraseAll() {
        if (shapeVM == null) {
            return;
        }
        shapeVM.eraseAllShape(new LPResRoomShapeDelModel("0", 0));
    }

    /**
     * 擦除指定的图片
     *
     * @param shapeId 图片的id
     */
    public void eraseBitmapShape(String shapeId) {
        // Empty ids and a missing shapeVM are ignored silently.
        if (!TextUtils.isEmpty(shapeId) && shapeVM != null) {
            shapeVM.eraseShape(new LPResRoomShapeDelModel("0", 0, shapeId));
        }
    }

    /**
     * 擦除当前选中的图形
     */
    public void eraseShapes() {
        // The whiteboard returns the selected shapes' id string, and an empty result means nothing
        // was selected, so no request is sent.
        String callbackStr = whiteboardView.eraseShapes();
        if (TextUtils.isEmpty(callbackStr)) {
            return;
        }
        shapeVM.eraseShape(new LPResRoomShapeDelModel("0", 0, callbackStr));
    }

    public void gotoNextPage() {
        // Pages map to fractions 0, 1/total, …, 1. With 4 pages, total is 3; a ratio of 0.5 gives
        // floor(1.5) = 1, so page 2 is sent as about 0.667. With a single page, total is 0, so
        // page stays 0 and nothing is sent.
        int total = getBlackboardPages() - 1;
        int page = (int) Math.floor(ratio * total);
        if (page < total) {
            page += 1;
            // Only broadcasts the target fraction; the local ratio is not changed here.
            sendScrollSignal(page  * (1F) / total);
        }
    }

    public void gotoPrevPage() {
        // Uses the same page mapping as gotoNextPage. With 4 pages and a ratio of 0.5, page 1 goes
        // to page 0 and 0.0 is sent; when already on page 0, nothing is sent.
        int total = getBlackboardPages() - 1;
        int page = (int) Math.floor(ratio * total);
        if (page > 0) {
            page -= 1;
            sendScrollSignal(page  * (1F) / total);
        }
    }

    public void initListener() {
        if (lpShapeReceiverListener != null) {
            return;
        }

        // Non-teachers cannot scroll locally; their position comes from scrollTo.
        if (iRouter.getLiveRoom().getCurrentUser().getType() != LPConstants.LPUserType.Teacher) {
            scrollView.setForbidScroll();
        }

        lpShapeReceiverListener = new ShapeVM.LPShapeReceiverListener() {
            @Override
            public void drawAllShape(LPResRoomShapeMultipleModel shapeModel) {
                // Rebuilds the whole board from a full snapshot. Image shapes are added to the
                // list at once but drawn only after their bitmap loads.
                if ("0".equals(shapeModel.docId)) {

                    final List<Shape> shapes = new ArrayList<>();
                    List<LPShapeModel> shapeModelList;
                    if ((shapeModelList = shapeModel.shapeList) == null) {
                        return;
                    }
                    for (LPShapeModel sModel : shapeModelList) {
                        // Snapshot shapes are scaled against whiteBoardHeight, while every other
                        // conversion uses the view's measured height.
                        final Shape shape = LPShapeConverter.getShapeFromModel(sModel, whiteboardView.getMeasuredWidth(), whiteBoardHeight, 0, 0);
                        if (shape instanceof BitmapShape) {
                            bitmapShapes.add(shape);
                            shapes.add(shape);
                            // Images are requested through the scaled-URL helper with "m_lfit" at
                            // 1080 by 1080, and Glide decodes them as Bitmaps.
                            String imageUrl = AliCloudImageUtil.getScaledUrl(sModel.url, "m_lfit", 1080, 1080);
                            Glide.with(whiteboardView.getContext()).asBitmap().load(imageUrl).into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(@NonNull Bitmap resource, Transition<? super Bitmap> transition) {
                                    AliYunLogHelper.getInstance().addDebugLog("bitmap shape size=" + resource.getAllocationByteCount() / 1024 + "kb");
                                    ((BitmapShape) shape).setBitmap(resource);
                                    // Drawing is posted to the view's thread and skipped if the
                                    // window has been destroyed.
                                    if (getView() != null) {
                                        getView().post(() -> {
                                            if (whiteboardView != null) {
                                                // Redraws everything only when the collected shapes
                                                // match the snapshot count, which holds only if
                                                // every model converted to a non-null shape.
                                                if (shapes.size() == shapeModel.shapeList.size()) {//最后一个buffer回来 再绘制
                                                    whiteboardView.onShapeAll(shapes);
                                                }
                                            }
                                        });
                                    }
                                }
                            });
                        } else if (shape != null) {
                            if (shape instanceof DoodleShape) {
                                ((DoodleShape) shape).isEnd = true;
                            }
                            shapes.add(shape);
                        }
                    }

                    // When the shared image list is empty, no drawing waits on an image callback,
                    // so the snapshot is drawn here; otherwise drawing is left to onResourceReady.
                    if (bitmapShapes.isEmpty()) {
                        whiteboardView.onShapeAll(shapes);
                    }

                    // Strokes still being streamed are replayed as appends on top of the snapshot.
                    if (shapeModel.shapeAppendList != null) {//绘制动态分块线条
                        for (LPShapeModel sModel : shapeModel.shapeAppendList) {
                            Shape shape = LPShapeConverter.getShapeFromModel(sModel, whiteboardView.getMeasuredWidth(), whiteboardView.getMeasuredHeight(), 0, 0);
                            if (shape instanceof DoodleShape) {
                                whiteboardView.onShapeAppend((DoodleShape) shape, sModel.smooth);
                            }
                        }
                    }

                }
            }

            @Override
            public void updateShape(LPResRoomShapeMultipleModel shapeModel) {
                // Replaces changed shapes from the service; any model that fails to convert is
                // skipped.
                if ("0".equals(shapeModel.docId)) {
                    List<Shape> newShapes = new ArrayList<>();
                    for (LPShapeModel item : shapeModel.shapeList) {
                        Shape shape = LPShapeConverter.getShapeFromModel(item, whiteboardView.getMeasuredWidth(), whiteboardView.getMeasuredHeight(), 0, 0);
                        if (shape != null) {
                            newShapes.add(shape);
                        }
                    }
                    whiteboardView.onShapesUpdate(newShapes);
                }
            }

            @Override
            public void updateShapeInfo(LPResRoomShapeSingleModel shapeModel) {
                // An echo of the current user's own shape closes the toolbar window, even when the
                // shape is for another document.
                if (shapeModel.userId.equals(iRouter.getLiveRoom().getCurrentUser().getUserId())) {
                    iRouter.getSubjectByKey(EventKey.ClearToolbarWindow).onNext(true);
                }
                if ("0".equals(shapeModel.docId)) {
                    final Shape shape = LPShapeConverter.getShapeFromModel(shapeModel.shape, whiteboardView.getMeasuredWidth(), whiteboardView.getMeasuredHeight(), 0, 0);
                    // An image joins the shared list right away, but it is drawn and the list
                    // republished only once its bitmap arrives, and only if the window is still
                    // alive.
                    if (shape instanceof BitmapShape) {
                        bitmapShapes.add(shape);
                        String imageUrl = AliCloudImageUtil.getScaledUrl(shapeModel.shape.url, "m_lfit", 1080, 1080);
                        Glide.with(whiteboardView.getContext()).asBitmap().load(imageUrl).into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, Transition<? super Bitmap> transition) {
                                AliYunLogHelper.getInstance().addDebugLog("bitmap shape size=" + resource.getAllocationByteCount() / 1024 + "kb");
                                if (iRouter != null) {
                                    ((BitmapShape) shape).setBitmap(resource);

                                    iRouter.getSubjectByKey(EventKey.BitmapShapeList).onNext(bitmapShapes);

                                    whiteboardView.onShapeAdd(shape);
                                }
                            }
                        });
                    } else {
                        // A non-image shape is added directly; this includes a null result from
                        // the converter.
                        whiteboardView.onShapeAdd(shape);
                    }

                }
            }

            @Override
            public void deleteShape(LPResRoomShapeDelModel shapeModel) {
                // Remote deletes remove the shape from the view and, when it is an image, from the
                // shared list.
                if ("0".equals(shapeModel.docId)) {
                    deleteShape(whiteboardView, shapeModel.shapeId);
                }
            }

            @Override
            public void appendShape(LPResRoomShapeSingleModel shapeModel) {
                if ("0".equals(shapeModel.docId)) {
                    Shape shape = LPShapeConverter.getShapeFromModel(shapeModel.shape, whiteboardView.getMeasuredWidth(), whiteboardView.getMeasuredHeight(), 0, 0);
                    if (shape instanceof DoodleShape) {
                        whiteboardView.onShapeAppend((DoodleShape) shape, shapeModel.shape.smooth);
                    }
                }
            }

            @Override
            public void deleteAllShape(LPResRoomShapeDelModel shapeModel) {
                // Clearing also empties the shared image list, so the next snapshot can be drawn
                // without waiting on images.
                if ("0".equals(shapeModel.docId)) {
                    whiteboardView.onShapeClear();
                    bitmapShapes.clear();
                }
            }

            @Override
            public void deleteAllShape(LPMockClearCacheModel clearCacheModel) {
            }

            //删除某个shape，可能图片
            private void deleteShape(Whiteboard view, String shapeId) {
                // The whole id string goes to the view, and deleteBitmapShape then splits it.
                view.onShapeDelete(shapeId);
                deleteBitmapShape(shapeId);
            }

            //从bitmapShapes删除某个图片shape
            private void deleteBitmapShape(String shapeId) {
                // An empty list or id is a no-op.
                if (bitmapShapes.isEmpty() || TextUtils.isEmpty(shapeId)) {
                    return;
                }
                // shapeId may hold several ids separated by commas, in any order; each is searched
                // for from the start of the list.
                String[] shapeIds = shapeId.split(",");
                for (String sId : shapeIds) {
                    Iterator<Shape> it = bitmapShapes.iterator();
                    while (it.hasNext()) {
                        // Each id removes at most its first matching entry, so duplicates in the
                        // list need one id each.
                        if (sId.equals(it.next().id)) {
                            it.remove();
                            break;
                        }
                    }
                }
            }
        };

        // The view model is created only now, so the send callbacks and the erase methods all
        // depend on this call having run. The first request loads the full snapshot of document
        // "0", page 0.
        shapeVM = iRouter.getLiveRoom().newShapeVM(lpShapeReceiverListener);
        shapeVM.requestPageAllShape("0", 0);

        // Non-admins follow the student drawing-permission stream. Losing permission disables
        // touch and ends any stroke in progress.
        if (!BaseUtilsKt.isAdmin(iRouter.getLiveRoom())) {
            paintAuthDisposable = iRouter.getLiveRoom().getSpeakQueueVM().getPublishSubjectOfStudentDrawingAuth()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(hasPaintAuth -> {
                        whiteboardView.setTouchAble(hasPaintAuth);
                        if (!hasPaintAuth) {
                            whiteboardView.touchEnd();
                        }
                    });
        }

        // Repaint results become a reminder message that reads failure when hasFailed is true and
        // success otherwise.
        disposableOfBdsRepaint = ((LPShapeViewModel) shapeVM).getPublishSubjectOfBdsRepaint()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(hasFailed -> {
                    iRouter.getSubjectByKey(EventKey.ReminderMessage)
                            .onNext(hasFailed ? context.getString(R.string.bjy_group_open_bds_fail) : context.getString(R.string.bjy_group_open_bds_success));
                });
    }

    /**
     * Must be called with the full multi-page height before touches are injected, since page
     * height and snapshot scaling read this value.
     */
    public void initWhiteBoardHeight(int height) {
        whiteBoardHeight = height;

        whiteboardView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
    }

    /**
     * Unregisters from the paint settings, destroys the board and detaches the shape receiver. It
     * clears the image list and disposes every subscription. Nulling the fields makes later calls
     * to most public methods fail, so none should be made after this.
     */
    public void onDestroy() {
        scrollView = null;
        iRouter = null;
        if (shapePaint != null) {
            shapePaint.unregisterShapePaintListener(this);
        }
        whiteboardView.destroy();
        whiteboardView = null;
        if (shapeVM != null) {
            ((LPShapeViewModel) shapeVM).removeShapeReceiver(lpShapeReceiverListener);
        }
        shapeVM = null;
        lpShapeReceiverListener = null;
        if (bitmapShapes != null) {
            bitmapShapes.clear();
        }
        bitmapShapes = null;
        RxUtils.dispose(disposables);
        RxUtils.dispose(paintAuthDisposable);
        RxUtils.dispose(disposableOfBdsRepaint);
    }

    /**
     * Converts the fraction to pixels. For example, 0.5 with a scroll height of 2000 scrolls to y
     * = 1000.
     */
    public void scrollTo(float ratio) {
        this.ratio = ratio;
        scrollView.smoothScrollTo(0, Math.round(ratio * scrollView.getScrollViewHeight()));
    }

    /**
     * Maps a touch packet from one page into full-board coordinates, changing the packet in place.
     * With a 3000 px board and 3 pages, a ty of 1200 is clamped to 1000, then a ratio of 0.5 with
     * a scroll height of 2000 adds 1000, giving 2000.
     */
    public void setOnTouchEvent(TouchDataPacket xyDataPacket) {
        if (whiteboardView != null) {
            float pageHeight = whiteBoardHeight * (1F) / getBlackboardPages();
            if (xyDataPacket.ty >= pageHeight) {
                xyDataPacket.ty = pageHeight;//超过下一页时,暂时不恢复！
            }
            xyDataPacket.ty += Math.round(ratio * scrollView.getScrollViewHeight());
            lpMotionEvent.setXyDataPacket(xyDataPacket);
            whiteboardView.onTouchEvent(lpMotionEvent);
        }
    }

    /**
     * Registers this window for tool changes; onDestroy unregisters it.
     */
    public void setShapePaint(ShapePaint shapePaint) {
        this.shapePaint = shapePaint;
        this.shapePaint.registerShapePaintListener(this);
    }

    public View getView() {
        return scrollView;
    }

    public WhiteboardView getWhiteboardView() {
        return whiteboardView;
    }

    /**
     * The tool callbacks from ShapePaint are forwarded unchanged to the whiteboard view.
     */
    @Override
    public void onSendDrawTextConfirmed(String content, String key) {
        whiteboardView.sendDrawTextConfirmed(content, key);
    }

    @Override
    public void onShapeColorChange(int color) {
        whiteboardView.setShapeColor(color);
    }

    @Override
    public void onShapeCustomStrokeWidthChange(float strokeWidth) {
        whiteboardView.setCustomShapeStrokeWidth(strokeWidth);
    }

    @Override
    public void onShapeDoodleStrokeWidthChange(float strokeWidth) {
        whiteboardView.setShapeStrokeWidth(strokeWidth);
    }

    @Override
    public void onShapeEditModeChange(LPConstants.PPTEditMode editMode) {
        whiteboardView.setPPTEditMode(editMode);
    }

    @Override
    public void onShapeTextSizeChange(int textSize) {
        whiteboardView.setPaintTextSize(textSize);
    }

    @Override
    public void onShapeTypeChange(LPConstants.ShapeType shapeType) {
        whiteboardView.setCustomShapeType(shapeType);
    }

    public void setPPTEditMode(LPConstants.PPTEditMode editMode) {
        whiteboardView.setPPTEditMode(editMode);
    }
}
