/*
 * Hosts document display for playback, choosing between an animated document controller and a
 * static whiteboard, with an optional small-course blackboard layered on top. attachRoom
 * subscribes on the main thread to doc list changes, page index changes and blackboard scroll
 * updates. A doc list change runs attachPPT, which rebuilds the child views when the display mode
 * changes and otherwise passes them the new list. A page change goes to the blackboard, the
 * animated controller or the static view. A request that arrives before the animated controller
 * has loaded, or that is out of range for the static view, is parked in skippedChangeModel. The
 * animation callbacks replay it and rescale the page size for shape drawing.
 */
package com.baijiayun.playback.ppt;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.View;
import android.widget.RelativeLayout;

import com.baijiayun.BJYPlayerSDK;
import com.baijiayun.bjyutils.kt.UtilsKt;
import com.baijiayun.bjyutils.log.LPLogger;
import com.baijiayun.livebase.context.LPError;
import com.baijiayun.livebase.network.alilog.AliYunLogHelper;
import com.baijiayun.livebase.widgets.view.photoview.OnViewTapListener;
import com.baijiayun.playback.PBRoom;
import com.baijiayun.playback.ppt.animppt.LPAnimChangeModel;
import com.baijiayun.playback.ppt.animppt.LPAnimPPTRouterCallbackListener;
import com.baijiayun.videoplayer.AnimationMode;
import com.baijiayun.videoplayer.DocListViewModel;
import com.baijiayun.videoplayer.DocPageController;
import com.baijiayun.videoplayer.SmallCourseBlackboard;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

public class PPTView extends RelativeLayout implements LPAnimPPTRouterCallbackListener {

    private static final String TAG = "PPTView";
    private final Context context;
    private PBRoom pbRoom;

    private OnViewTapListener onViewTapListener;

    private GestureDetector.OnDoubleTapListener onDoubleTapListener;

    // 动画 PPT
    private DocPageController animPPT;
    /**
     * Bounds the page index in static mode and is passed to each child view; attachPPT re-reads it
     * from the room.
     */
    private List<DocListViewModel.DocItem> mDocList = new ArrayList<>();
    /**
     * Turned off by setAnimPPTEnable or by any animation load error whose code is not -2007. It
     * has no effect while the room has H5 documents.
     */
    private boolean isAnimPPTEnable = true;

    private boolean isPPTAttached;

    // 静态 ppt
    private WhiteboardView staticPPT;

    //小班黑板图片窗口
    private SmallCourseBlackboard blackImageWindow;

    // 是否支持双击缩放
    private boolean isDoubleTapScaleEnable = true;

    /**
     * Latest page request, replayed by attachPPT so a freshly built view opens on the current
     * page.
     */
    private LPAnimChangeModel lastPageChangeModel;

    //动标是否加载完成
    private boolean isLoadFinish;
    //跳过的page
    private LPAnimChangeModel skippedChangeModel;

    /**
     * Cache read by the didRoomContains checks; it is filled from the room only while null or
     * empty, so once it holds items those checks never refresh it.
     */
    public List<DocListViewModel.DocItem> docList = new ArrayList<>();

    private int imageHeight, imageWidth;

    /**
     * Page whose width and height are already divided by the controller scale; updated by
     * onAnimPageChangeFinish and onAnimPageSize.
     */
    private LPAnimChangeModel lpAnimChangeModel = new LPAnimChangeModel();
    //黑板滚动位置
    private float currentScrollTop;

    private OnPPTErrorListener onPPTErrorListener;
    private OnPPTCallback callback;

    /**
     * Starts as NOT_INIT, so the first attachPPT always differs from the computed mode and builds
     * the views.
     */
    private AnimationMode pptViewType = AnimationMode.NOT_INIT;

    public PPTView(Context context) {
        this(context, null);
    }

    public PPTView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PPTView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * Needs animPPT to be built; only the animation callbacks call it.
     */
    private void clearShape() {
        animPPT.getWhiteboardView().onShapeClear();
    }

    /**
     * The active document view gets the opposite visibility of the blackboard, so exactly one of
     * them shows. Does nothing when there is no blackboard.
     */
    private void setBlackImageWindowVisibility(int visibility) {
        if (null == blackImageWindow) {
            return;
        }

        blackImageWindow.getView().setVisibility(visibility);
        if (isAnimPPT()) {
            if (animPPT != null) {
                animPPT.setVisibilityAll((visibility == VISIBLE) ? INVISIBLE : VISIBLE);
            }
        } else {
            if (staticPPT != null) {
                staticPPT.setVisibility((visibility == VISIBLE) ? INVISIBLE : VISIBLE);
            }
        }
    }

    private void updatePage(LPAnimChangeModel changeModel, boolean clearPage) {
        // Hiding the blackboard first makes the document view visible again; the blackboard branch
        // below shows it again.
        setBlackImageWindowVisibility(INVISIBLE);

        lastPageChangeModel = changeModel;

        //小班观看黑板
        if ("0".equals(changeModel.docId) && null != blackImageWindow) {
            int point = changeModel.absoluteIndex;
            setBlackImageWindowVisibility(VISIBLE);
            blackImageWindow.getWhiteboard().updatePage(point, clearPage);
            return;
        }

        if (isAnimPPT()) {
            // Until onLoadFinish the controller cannot navigate, so only the newest request is
            // kept, overwriting older ones, and recoverSkippedPageChange replays it.
            if (!isLoadFinish) {
                skippedChangeModel = changeModel;
                return;
            }
            animPPT.gotoPage(changeModel);
        } else {
            int index = changeModel.absoluteIndex;
            // absoluteIndex indexes mDocList, so with 5 items, index 5 is parked.
            // lastPageChangeModel still holds it, so the next attachPPT retries it after the list
            // grows.
            if (index < mDocList.size()) {
                staticPPT.updatePage(index, clearPage);
            } else {
                skippedChangeModel = changeModel;
                //mDocList 为空时不记录
                if (!mDocList.isEmpty()) {
                    AliYunLogHelper.getInstance().addErrorLog("PPTView updatePage 下标越界 index=" + index + ", mDocList.size()=" + mDocList.size());
                }
            }
        }
    }

    public void attachRoom(PBRoom pbRoom) {
        this.pbRoom = pbRoom;
        // All three streams are observed on the main thread because they touch views. The
        // disposables are gathered so destroy and release can stop them. No child view exists
        // until the first doc list emission.
        compositeDisposable.add(pbRoom.getDocListVM()
                .getObservableOfDocListChanged()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::initDocList));
        compositeDisposable.add(pbRoom
                .getDocListVM()
                .getObservableOfDocPageIndex()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(model -> updatePage(model, false)));

        compositeDisposable.add(pbRoom.getDocListVM()
                .getObservableOfDocUpdate()
                .distinctUntilChanged()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(scrollY -> {
                    currentScrollTop = scrollY;
                    if (blackImageWindow != null) {
                        blackImageWindow.scrollToFraction(scrollY);
                    }
                }));
    }

    private void initDocList(List<DocListViewModel.DocItem> docList) {
        mDocList = docList;
        attachPPT();
    }

    /**
     * Runs only for small-course signal playback. It is added after the document view, so it sits
     * above it in drawing order.
     */
    private void initSmallCourseBlackboardView(PBRoom pbRoom) {
        if (!pbRoom.isSmallCourseSignalPlayback()) {
            return;
        }

        blackImageWindow = new SmallCourseBlackboard(context);
        blackImageWindow.attachRoom(pbRoom);
        blackImageWindow.setDocs(mDocList);

        addView(blackImageWindow.getView(), LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    /**
     * Applies the tap, double-tap and scale settings stored earlier, so listeners set before the
     * view was built are not lost.
     */
    private void initStaticPPTView(PBRoom pbRoom) {
        staticPPT = new WhiteboardView(context);
        staticPPT.attachPBRoom(pbRoom);

        addView(staticPPT, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        staticPPT.setOnViewTapListener(onViewTapListener);

        if (onDoubleTapListener != null) {
            staticPPT.setOnDoubleTapListener(onDoubleTapListener);
        }
        staticPPT.setDoubleTapScaleEnable(isDoubleTapScaleEnable);
        staticPPT.setDocList(mDocList);
    }

    private void initAnimPPTView(PBRoom pbRoom) {
        // The controller receives this view as its container and gets the same stored tap
        // listeners and the doc list.
        animPPT = new DocPageController(this);
        animPPT.attachRoom(pbRoom);
        animPPT.setTapListener(onViewTapListener);
        if (onDoubleTapListener != null) {
            animPPT.setDoubleTapListener(onDoubleTapListener);
        }
        animPPT.setDocList(mDocList);
    }

    /**
     * Removes every child, the blackboard included, clears the attached flag and tells the
     * callback. It runs on every mode switch, not only on final teardown.
     */
    private void destroyView() {
        if (staticPPT != null) {
            staticPPT.destroy();
        }
        if (animPPT != null) {
            animPPT.destroy();
        }

        removeAllViews();
        isPPTAttached = false;
        if (callback != null) {
            callback.destroy();
        }
    }

    /**
     * Precedence: H5 documents force animated mode even when the SDK-wide DISABLE_ANIM_PPT flag is
     * set. Otherwise that flag forces static mode, and only then do the local flag and the
     * presence of animated document URLs decide.
     */
    private boolean isAnimPPT() {
        // 包含 H5 PPT 时始终使用动画 ppt
        if (didRoomContainsH5PPT()) {
            return true;
        }
        if(BJYPlayerSDK.DISABLE_ANIM_PPT){
            return false;
        }
        return isAnimPPTEnable && didRoomContainsAnimPPT();
    }

    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    /**
     * Views are rebuilt only when the mode changes. For example, after an animation load error
     * switches to STATIC, the controller is destroyed and a static view and a new blackboard are
     * built. The same mode just receives the new list.
     */
    private void attachPPT() {
        AnimationMode newHostType = isAnimPPT() ? AnimationMode.ANIM : AnimationMode.STATIC;

        // The room's current list replaces the one handed to initDocList.
        mDocList = pbRoom.getDocListVM().getDocList();
        if (newHostType != pptViewType) {
            destroyView();
            pptViewType = newHostType;
            if (pptViewType == AnimationMode.STATIC) {
                initStaticPPTView(pbRoom);
            } else {
                initAnimPPTView(pbRoom);
            }
            initSmallCourseBlackboardView(pbRoom);
        } else {
            if (blackImageWindow != null) {
                blackImageWindow.setDocs(mDocList);
            }
            if (pptViewType == AnimationMode.STATIC) {
                staticPPT.setDocList(mDocList);
            } else {
                animPPT.setDocList(mDocList);
            }
        }

        // Replays the latest page so a rebuilt view shows where playback is.
        if (lastPageChangeModel != null) {
            updatePage(lastPageChangeModel, false);
        }
        isPPTAttached = true;
        if (callback != null) callback.attached();
    }

    /**
     * 表示动标文档展示区域的大小和分辨率发生了变化
     * {@link LPAnimPPTRouterCallbackListener#onAnimPageSize(int, int)}
     */
    public void sizeChange() {
        // The flag arms onAnimPageSize, which ignores size reports that no sizeChange call
        // requested.
        if (isAnimPPT() && animPPT != null) {
            isSizeChange = true;
            animPPT.notifySizeChange();
        }
    }

    private boolean isSizeChange;

    @Override
    public void onAnimPageChangeStart(boolean needClear) {
        if (!needClear) {
            clearShape();
        }
    }

    @Override
    public void onAnimPageChangeFinish(LPAnimChangeModel pageChangeModel) {
        // A step change within a page that already has a drawable and a doc id needs no relayout.
        // That case, like a page with zero size, only replays any skipped page and reports load
        // finish.
        boolean validDoc = pageChangeModel.width > 0 && pageChangeModel.height > 0;
        boolean needReLayout = !(pageChangeModel.isStepChange && animPPT.getWhiteboardView().getDrawable() != null && animPPT.hasDocId());
        if (!validDoc || !needReLayout) {
            recoverSkippedPageChange();
            if (onPPTErrorListener != null) {
                onPPTErrorListener.onAnimPPTLoadFinish();
            }
            return;
        }
        // Converts to unscaled size, for example a width of 1920 at scale 2.0 gives 960. The cast
        // truncates, while onAnimPageSize rounds.
        pageChangeModel.width = (int) (pageChangeModel.width / animPPT.getScale());
        pageChangeModel.height = (int) (pageChangeModel.height / animPPT.getScale());

        lpAnimChangeModel = pageChangeModel;
        imageWidth = lpAnimChangeModel.width;
        imageHeight = lpAnimChangeModel.height;

        // Order: clear old shapes, size the whiteboard and request the page's shapes, render a
        // blank bitmap of the page size, then hand the page to the controller.
        clearShape();
        requestAllShapes(lpAnimChangeModel);

        animPPT.renderBlankBitmap(UtilsKt.getDp(imageWidth), UtilsKt.getDp(imageHeight));

        animPPT.onPageChange(pageChangeModel);

        recoverSkippedPageChange();
        if (onPPTErrorListener != null) {
            onPPTErrorListener.onAnimPPTLoadFinish();
        }
    }

    @Override
    public void onAnimMaxPageChanged(int maxPageCount, boolean stepChange, boolean isSamePage) {

    }

    @Override
    public void onAnimPageLoadStart() {
        if (onPPTErrorListener != null) {
            onPPTErrorListener.onAnimPPTLoadStart();
        }
    }

    @Override
    public void onAnimPageLoadError(LPError lpError) {
        // Code -2007 keeps animated mode. Any other code calls setAnimPPTEnable(false), which
        // rebuilds into static mode unless the room has H5 documents.
        if(lpError.getCode() != -2007){
            setAnimPPTEnable(false);
        }

        if (onPPTErrorListener != null) {
            onPPTErrorListener.onAnimPPTLoadError(lpError.getCode(), lpError.getMessage());
        }
        LPLogger.w(TAG, "onError:" + lpError.getMessage() + "   errorCode:" + lpError.getCode());
    }

    /**
     * The field is cleared after the replay, so a page parked again during the replay is not kept
     * here; lastPageChangeModel still holds it.
     */
    private void recoverSkippedPageChange() {
        if (skippedChangeModel != null) {
            updatePage(skippedChangeModel, false);
            skippedChangeModel = null;
        }
    }

    @Override
    public void onAnimPageSize(int width, int height) {
        // Handles only the first valid report after sizeChange. Sizes are rounded, for example
        // 1366 at scale 1.5 gives 910.67, rounded to 911.
        if (width > 0 && height > 0 && isSizeChange) {
            isSizeChange = false;
            float scale = animPPT.getScale();
            float w = width / scale;
            float h = height / scale;
            lpAnimChangeModel.width = Math.round(w);
            lpAnimChangeModel.height = Math.round(h);
            imageWidth = lpAnimChangeModel.width;
            imageHeight = lpAnimChangeModel.height;

            //带着画笔
            clearShape();
            requestAllShapes(lpAnimChangeModel);
            // Bitmap rendering and zoom sync are deferred to the whiteboard view's message queue
            // instead of running inside this callback.
            animPPT.getWhiteboardView().post(() -> {
                animPPT.renderBlankBitmap(UtilsKt.getDp(imageWidth), UtilsKt.getDp(imageHeight));
                animPPT.syncWhiteboardZoom();
            });
        }
    }

    /**
     * Converts the unscaled page size to dp, sets it on the whiteboard with the page identity,
     * requests every shape of that page, then resets the display rectangle to the same dp size.
     */
    private void requestAllShapes(LPAnimChangeModel pageChangeModel) {
        int widthDp = UtilsKt.getDp(pageChangeModel.width);
        int heightDp = UtilsKt.getDp(pageChangeModel.height);
        animPPT.getWhiteboardView().setCurrentWidth(widthDp);
        animPPT.getWhiteboardView().setCurrentHeight(heightDp);
        animPPT.getWhiteboardView().setIdentity(pageChangeModel);
        animPPT.getWhiteboardView().requestPageAllShapes(pageChangeModel);
        animPPT.getWhiteboardView().resetDisplayRec(widthDp, heightDp);
    }

    /**
     * Marks the controller ready and replays any page parked while it was loading.
     */
    @Override
    public void onLoadFinish() {
        isLoadFinish = true;
        recoverSkippedPageChange();
    }

    /**
     * dispose makes the container reject later subscriptions, so the view cannot be attached to a
     * room again after this.
     */
    public void destroy() {
        onPPTErrorListener = null;
        destroyView();
        callback = null;
        compositeDisposable.dispose();
    }

    /**
     * Unlike destroy, clear keeps the container usable, so attachRoom can subscribe again.
     */
    public void release() {
        onPPTErrorListener = null;
        destroyView();
        callback = null;
        compositeDisposable.clear();
    }

    public void setZoomable(boolean enabled) {
        if (staticPPT != null) {
            staticPPT.setZoomable(enabled);
        }
        if (animPPT != null) {
            animPPT.setZoomable(enabled);
        }
    }

    /**
     * Reads the room's doc list, so attachRoom must come first. Ignored when the room has H5
     * documents; otherwise attachPPT may rebuild the views.
     */
    public void setAnimPPTEnable(boolean animPPTEnable) {
        if (!didRoomContainsH5PPT()) {
            isAnimPPTEnable = animPPTEnable;
            attachPPT();
        }
    }

    /**
     * Only the static view is updated now; the stored value is applied whenever a static view is
     * built later.
     */
    public void setDoubleTapScaleEnable(boolean enabled) {
        this.isDoubleTapScaleEnable = enabled;
        if (staticPPT != null) {
            staticPPT.setDoubleTapScaleEnable(enabled);
        }
    }

    /**
     * Stored so views built later get it, and applied now only to the view of the current mode.
     */
    public void setOnViewTapListener(OnViewTapListener onViewTapListener) {
        this.onViewTapListener = onViewTapListener;
        if (isAnimPPT()) {
            if (animPPT != null) {
                animPPT.setTapListener(this.onViewTapListener);
            }
        } else {
            if (staticPPT != null) {
                staticPPT.setOnViewTapListener(this.onViewTapListener);
            }
        }
    }

    public void setOnDoubleTapListener(GestureDetector.OnDoubleTapListener onDoubleTapListener) {
        this.onDoubleTapListener = onDoubleTapListener;
        if (isAnimPPT()) {
            if (animPPT != null) {
                animPPT.setDoubleTapListener(this.onDoubleTapListener);
            }
        } else {
            if (staticPPT != null) {
                staticPPT.setOnDoubleTapListener(this.onDoubleTapListener);
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (blackImageWindow != null) {
            // Fits a centered 16:9 box. For 1080x1080, fitWidth is 1920, which is wider, so the
            // height becomes 1080*9/16 = 607. For 2400x1080, the width is cut to 1920.
            int allHeight = View.MeasureSpec.getSize(heightMeasureSpec);
            int allWidth = View.MeasureSpec.getSize(widthMeasureSpec);
            if (allHeight == 0 || allWidth == 0) {
                return;
            }
            // 按 16:9 居中适配
            int fitWidth = allHeight * 16 / 9;
            if (allWidth < fitWidth) {
                allHeight = allWidth * 9 / 16;
            } else {
                allWidth = fitWidth;
            }
            RelativeLayout.LayoutParams lp
                    = (RelativeLayout.LayoutParams) blackImageWindow.getView().getLayoutParams();
            lp.width = allWidth;
            lp.height = allHeight;
            lp.addRule(CENTER_IN_PARENT);
            blackImageWindow.getView().setLayoutParams(lp);
            // The blackboard content height is the box height times the room's blackboard page
            // count, so the scroll fraction can move across all pages.
            blackImageWindow.resize(allWidth, allHeight * pbRoom.getSmallCourseBlackboardPage());
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Reapplies the saved scroll fraction, since a layout pass can change the blackboard size.
        super.onLayout(changed, left, top, right, bottom);
        if (blackImageWindow != null) {
            blackImageWindow.scrollToFraction(currentScrollTop);
        }
    }

    /**
     * 根据直播间文档列表判断是否包含动标PPT
     */
    private boolean didRoomContainsAnimPPT() {
        // Returns true as soon as any item has a non-empty animated document URL.
        if (docList == null || docList.isEmpty()) {
            docList = pbRoom.getDocListVM().getDocList();
        }
        if (docList == null || docList.isEmpty()) {
            return false;
        }
        for (DocListViewModel.DocItem item : docList) {
            if (!TextUtils.isEmpty(item.animPptUrl)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 根据直播间文档列表判断是否包含 H5 PPT
     */
    private boolean didRoomContainsH5PPT() {
        if (docList == null || docList.isEmpty()) {
            docList = pbRoom.getDocListVM().getDocList();
        }
        if (docList == null || docList.isEmpty()) {
            return false;
        }

        // Each jump skips the previous item's pageCount, so the loop checks the first entry of
        // each document. For example, an item with pageCount 3 at index 0 makes the next check
        // index 3. The minimum of 1 keeps a pageCount of 0 from stalling the loop.
        int step = 1;
        for (int i = 0; i < docList.size(); i += step) {
            if (docList.get(i).isH5Ppt) {
                return true;
            }
            step = Math.max(1, docList.get(i).pageCount);
        }
        return false;
    }

    public boolean isPPTAttached() {
        return isPPTAttached;
    }

    public void setPPTCallback(OnPPTCallback onPPTCallback) {
        this.callback = onPPTCallback;
    }

    public void setPPTErrorListener(OnPPTErrorListener onPPTErrorListener) {
        this.onPPTErrorListener = onPPTErrorListener;
    }

    /**
     * Reports animated document loading. Finish is also reported when a page change needs no
     * relayout.
     */
    public interface OnPPTErrorListener {

        void onAnimPPTLoadStart();

        void onAnimPPTLoadError(int errorCode, String errorMsg);

        void onAnimPPTLoadFinish();

    }

    /**
     * attached fires after every attachPPT and destroy after every destroyView, including mode
     * switches.
     */
    public interface OnPPTCallback {
        void attached();

        void destroy();
    }
}
