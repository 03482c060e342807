package com.baijiayun.groupclassui.container;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baijiayun.bjyrtcengine.Defines.BJYRtcCommon;
import com.baijiayun.bjyutils.reactivex.RxUtils;
import com.baijiayun.groupclassui.global.EventKey;
import com.baijiayun.groupclassui.layer.BaseLayerOfProfessionalClass;
import com.baijiayun.groupclassui.layer.VideoLayer;
import com.baijiayun.groupclassui.model.PlayerViewActionModel;
import com.baijiayun.groupclassui.util.FECompatUtil;
import com.baijiayun.groupclassui.window.BaseTitledWindow;
import com.baijiayun.groupclassui.window.coursewaremanage.MediaCoursewarePlayerWindow;
import com.baijiayun.groupclassui.window.group.GroupAwardWindow;
import com.baijiayun.groupclassui.window.ppt.PPTTabLayer;
import com.baijiayun.groupclassui.window.ppt.PPTWindow;
import com.baijiayun.groupclassui.window.toolbox.browser.BrowserWindow2;
import com.baijiayun.groupclassui.window.toolbox.quiz.QuizWindow;
import com.baijiayun.groupclassui.window.toolbox.smallblackboard.SmallBlackboardStatus;
import com.baijiayun.groupclassui.window.toolbox.smallblackboard.SmallBlackboardWindow;
import com.baijiayun.groupclassui.window.video.VideoContainerWindow;
import com.baijiayun.groupclassui.window.video.VideoWindow;
import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.models.LPUserModel;
import com.baijiayun.livebase.models.imodels.IUserModel;
import com.baijiayun.livecore.models.LPDocModel;
import com.baijiayun.livecore.models.LPDocViewElementModel;
import com.baijiayun.livecore.models.LPDocViewUpdateModel;
import com.baijiayun.livecore.models.LPDocumentModel;
import com.baijiayun.livecore.models.LPGroupItem;
import com.baijiayun.livecore.models.LPMotionEvent;
import com.baijiayun.livecore.models.LPPlayerViewUpdateModel;
import com.baijiayun.livecore.models.LPSnippetPullResModel;
import com.baijiayun.livecore.ppt.whiteboard.LaserShapeLayer;
import com.baijiayun.liveuibase.base.BaseTitleWindow2;
import com.baijiayun.liveuibase.base.BaseWindow;
import com.baijiayun.liveuibase.toolbox.browser.BrowserWindow;
import com.baijiayun.liveuibase.toolbox.browser.Tuple;
import com.baijiayun.liveuibase.toolbox.responder.ResponderRobButton;
import com.baijiayun.liveuibase.toolbox.responder.ResponderWindow;
import com.baijiayun.liveuibase.toolbox.rollcall.RollCallDialogPresenter;
import com.baijiayun.liveuibase.utils.BaseUtilsKt;

import annotation.NonNull;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

import reactive.RxDisposable;

/**
 * Hosts the synced classroom windows (PPT, small blackboard, browser, video) on separate layers
 * and keeps their max, full-screen and cached states in step through router events.
 */
public class SyncContainer extends BaseLayerOfProfessionalClass {

    private static final float DEFAULT_SHAPE_WIDTH = 2.0F;
    private static final int DEFAULT_SHAPE_COLOR = Color.parseColor("#FF1e5eff");
    private static final int[] graphStrokeWidthArray = {0, 2, 4, 6};

    private final String TAG = SyncContainer.class.getSimpleName();

    // 小黑板容器层
    private BaseLayerOfProfessionalClass smallBlackboardLayer;
    // 文档容器层
    private BaseLayerOfProfessionalClass documentLayer;
    // 工具箱容器层
    private BaseLayerOfProfessionalClass toolBoxLayer;
    // 铺满父布局
    private final ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(-1, -1);
    // 缓存播放器数据
    private LPPlayerViewUpdateModel mediaCachePlayerUpdateModel = new LPPlayerViewUpdateModel();
    private long[] lastTimerSetting;
    private final LPMotionEvent lpMotionEvent = new LPMotionEvent();
    private PointF lastTimerPosition;
    private Dialog remindDialog;
    private View responderPrepareView;
    RxDisposable responderIntervalDisposable;
    RxDisposable responderButtonDisposable;
    private RxDisposable responderButtonDelayDisposable;

    private BaseWindow adminRollCallWindow;
    private String bitmapShapeId;
    private BaseLayerOfProfessionalClass blackboardLayer;
    private BaseLayerOfProfessionalClass browserLayer;
    private BrowserWindow2 browserWindow;
    private ConcurrentHashMap<String, LPPlayerViewUpdateModel> cachedViewPositions;
    private PPTWindow destPPTWindow;
    private GroupAwardWindow groupAwardWindow;
    private boolean hasDrawingAuth;
    private boolean isOpenSbb;
    private LaserShapeLayer laserShapeLayer;
    private BaseTitledWindow maximumWindow;
    private MediaCoursewarePlayerWindow mediaPlayerWindow;
    private boolean pptAuth;
    private PPTTabLayer pptTabLayer;
    private ConcurrentLinkedQueue<PPTWindow> pptWindows;
    private QuizWindow quizWindow;
    private BaseLayerOfProfessionalClass randomSelectLayer;
    private BaseWindow randomSelectWindow;
    private ResponderRobButton responderRobButton;
    private ResponderWindow responderWindow;
    private RollCallDialogPresenter rollCallDialogPresenter;
    private BaseWindow rollCallWindow;
    private int selfHeight;
    private int selfWidth;
    private int shapeColorIndex;
    private ShapePaint shapePaint;
    private int shapeStrokeWidthIndex;
    private ConcurrentLinkedQueue<SmallBlackboardWindow> smallBlackboardWindows;
    private LPSnippetPullResModel snippetPullResModel;
    private BaseWindow studentAnswererWindow;
    private BaseWindow studentTimerWindow;
    private RxDisposable subscriptionOfDocDel;
    private RxDisposable subscriptionOfDrawLineMode;
    private RxDisposable subscriptionOfSelectMode;
    private BaseWindow teacherAnswererWindow;
    private BaseWindow teacherTimerWindow;
    private BaseWindow turntableWindow;
    private VideoLayer videoLayer;
    private ConcurrentLinkedQueue<VideoContainerWindow> videoWindows;
    private LPDocViewUpdateModel webpageUpdateModel;
    private final Set<IUserModel> sbbAllUserSet = new HashSet<>();
    LPDocumentModel mPreviewDocModel = null;
    private float writingBoardRatio = 1.0F;
    private List<LPDocViewElementModel> webpageUpdateModeList = new ArrayList<>();
    private Boolean isCheckNotRemind = Boolean.FALSE;
    private boolean isQuizSolution = false;
    private LPConstants.ShapeType lastCustomShapeType = LPConstants.ShapeType.StraightLine;
    /**
     * Forwards each browser window action to the matching router event; it does no work itself.
     */
    private BrowserWindow.BrowserChangeListener browserChangeListener = new BrowserWindow.BrowserChangeListener() {
        @Override
        public void onCloseBrowser() {
            router.getSubjectByKey(EventKey.CloseBrowserDialog).onNext(Boolean.TRUE);
        }

        @Override
        public void onMaxInFull(BaseTitleWindow2 window) {
            router.getSubjectByKey(EventKey.SetFullScreenWindowOn).onNext(window);
        }

        @Override
        public void onMaxInSync(BaseTitleWindow2 window) {
            router.getSubjectByKey(EventKey.SetMaximumWindowOn).onNext(window);
        }

        @Override
        public void onMinInSync(BaseTitleWindow2 window) {
            router.getSubjectByKey(EventKey.MinimizeWindowOn).onNext(window);
        }

        @Override
        public void onOpenBrowser(boolean open) {
            router.getSubjectByKey(EventKey.OpenBrowserWindow).onNext(open);
        }

        @Override
        public void onOpenWebpage(BrowserWindow window) {
            router.getSubjectByKey(EventKey.AddWebpage).onNext(window);
        }

        @Override
        public void onRepositionWebpage(Tuple tuple) {
            router.getSubjectByKey(EventKey.RepositionWebpage).onNext(tuple);
        }

        @Override
        public void onResetInFull(BaseTitleWindow2 window) {
            router.getSubjectByKey(EventKey.SetFullScreenWindowOff).onNext(window);
        }

        @Override
        public void onResetMaxInSync(BaseTitleWindow2 window) {
            router.getSubjectByKey(EventKey.SetMaximumWindowOff).onNext(window);
        }

        @Override
        public void onResetMinInSync(BaseTitleWindow2 window) {
            router.getSubjectByKey(EventKey.MinimizeWindowOff).onNext(window);
        }
    };
    private final Runnable webpageRunnable;
    private boolean isFirstCalledHandleVideoWindowPosition;


    public SyncContainer(@NonNull Context context) {
        super(context);
        // Stored once so the same Runnable instance is reused every time the webpage task runs.
        webpageRunnable = () -> runWebpageTask();
        isFirstCalledHandleVideoWindowPosition = false;
        initBlackboardLayer();
    }

    private void addPPTView(@NonNull LPDocViewUpdateModel model) {
        LPDocViewElementModel docModel = null;
        for (LPDocViewElementModel it : model.all) {
            if (it.docId.equals(model.docId)) {
                docModel = it;
                break;
            }
        }
        PPTWindow tmpWin = null;
        if (docModel != null) {
            tmpWin = newPPTWindow(docModel);
            // Full takes precedence over max when both flags are set.
            if (docModel.full == 1) {
                tmpWin.maxInFull(true);
            } else if (docModel.max == 1) {
                tmpWin.maxInSync(true);
            }
        }
        // 预览窗口：切换到全屏窗口的标签页
        if (tmpWin != null && tmpWin.isPreviewPPT()) {
            PPTWindow fullWin = router.getValueByKey(EventKey.FullScreenPPTWindow, PPTWindow.class);
            if (fullWin != null) {
                fullWin.switchTab(tmpWin);
            }
            return;
        } else {
            // Only a plain window (not max, full or preview) can end up under a maximised preview
            // window, which then needs the others cached behind it.
            if (tmpWin != null
                    && !tmpWin.isMaxInSync()
                    && !tmpWin.isMaxInFull()
                    && !tmpWin.isPreviewPPT()) {
                checkExistTopPreviewPPTWindow();
            }
        }
    }

    private void addSmallBlackboardView(@NonNull LPDocViewUpdateModel model) {
        for (LPDocViewElementModel docElementModel : model.all) {
            if (docElementModel.docId.equals(model.docId)) {
                // Only the element whose docId matches the update is turned into a window; later
                // matches are ignored because of the break.
                SmallBlackboardWindow win = initSmallBlackboardView(true, docElementModel.docId, Float.parseFloat(docElementModel.x), Float.parseFloat(docElementModel.y), Float.parseFloat(docElementModel.width), Float.parseFloat(docElementModel.height));
                LPSnippetPullResModel tmpModel = new LPSnippetPullResModel();
                tmpModel.id = model.docId;
                tmpModel.isActive = true;
                // A window rebuilt from a sync update always starts as active and published to
                // all.
                win.initStatus(tmpModel, SmallBlackboardStatus.PUBLISH_TO_ALL);
                if (docElementModel.full == 1) {
                    win.maxInFull();
                } else if (docElementModel.max == 1) {
                    win.maxInSync();
                }
                smallBlackboardWindows.add(win);
                break;
            }

        }
    }

    /**
     * Does nothing without a full-screen PPT window; every other window is put into the full cache
     * state.
     */
    private void addToFullCache() {
        PPTWindow fullWin = router.getValueByKey(EventKey.FullScreenPPTWindow, PPTWindow.class);
        if (fullWin == null) {
            return;
        }
        boolean hasAdd = false;
        for (PPTWindow window : pptWindows) {
            if (window.isMaxInFull() || window.isCacheStateFull()) {
                continue;
            }
            hasAdd = true;
            window.maxInFullCache(true);
        }
        // The full-screen window is re-maximised only when some window was newly cached, so it
        // stays in front of them.
        if (hasAdd) {
            fullWin.maxInFull(true);
        }
    }

    /**
     * Applies only when no full-screen window exists; full caches are undone first, so a window is
     * never cached as both full and max.
     */
    private void addToMaxCache() {
        PPTWindow fullWin = router.getValueByKey(EventKey.FullScreenPPTWindow, PPTWindow.class);
        if (fullWin != null) {
            return;
        }

        for (PPTWindow window : pptWindows) {
            if (window.isCacheStateFull()) {
                window.resetInFull(true);
            }
        }
        PPTWindow maxWin = router.getValueByKey(EventKey.MaxScreenPPTWindow, PPTWindow.class);
        if (maxWin == null) {
            return;
        }
        for (PPTWindow window : pptWindows) {
            if (window.isMaxInSync() || window.isCacheStateMax()) {
                continue;
            }
            window.maxInSyncCache(true);
        }
        // The max window is raised after the others are cached so it stays on top.
        maxWin.bringToForeground();
    }

    private void addVideoWindow(PlayerViewActionModel model) {
        if (router == null) {
            return;
        }

        LPPlayerViewUpdateModel updateModel = model.getLpPlayerViewUpdateModel();
        final String mediaId = FECompatUtil.getMediaIdFromFEUserId(updateModel.id);

        if (updateModel.all.isEmpty()) {
            return;
        }
        // One container per media id; an update for a media id that already has a window is
        // ignored.
        for (VideoContainerWindow window : videoWindows) {
            if (window.getVideoWindow().getMediaId().equals(mediaId)) {
                return;
            }
        }
        VideoWindow videoWindow = model.getVideoContainerWindow();
        if (videoWindow.isDestroyed()) {
            return;
        }
        videoWindow.setRemoteVideoStreamType(BJYRtcCommon.DualStreamType.VIDEO_STREAM_HIGH);
        VideoContainerWindow window = new VideoContainerWindow(getContext(), videoWindow);
        LPPlayerViewUpdateModel.PlayerPosition position = null;
        for (LPPlayerViewUpdateModel.PlayerPosition it : updateModel.all) {
            if (mediaId.equals(FECompatUtil.getMediaIdFromFEUserId(it.id))) {
                position = it;
                break;
            }
        }
        if (position == null) {
            return;
        }
        FrameLayout.LayoutParams lp = null;
        try {
            // Position fields are fractions of this container, so width "0.25" on a 1200 px wide
            // container gives a 300 px window, and x "0.5" gives a 600 px left margin.
            int toX = Math.round(Float.parseFloat(position.width) * getWidth());
            int toY = Math.round(Float.parseFloat(position.height) * getHeight());
            lp = new FrameLayout.LayoutParams(toX, toY);
            lp.leftMargin = Math.round(Float.parseFloat(position.x) * getWidth());
            lp.topMargin = Math.round(Float.parseFloat(position.y) * getHeight());
        } catch (Exception e) {
            lp = new FrameLayout.LayoutParams(400, 300);
            lp.leftMargin = getMeasuredWidth() / 2 - 200;
            lp.topMargin = getMeasuredHeight() / 2 - 150;
        }
        // Added before bringVideoToFront so the new window is included when media overlay is
        // switched on for it and off for the others.
        videoWindows.add(window);
        bringVideoToFront(updateModel.id);
        videoLayer.addWindow(window, lp);
        // Max and full are checked independently, so a position flagged with both gets both calls,
        // max first.
        if (position.max == 1) {
            maximumVideoWindow(updateModel);
        }
        if (position.full == 1) {
            fulledVideoWindow(updateModel);
        }
        if (!videoWindows.isEmpty()) {
            router.getSubjectByKey(EventKey.ResumeButton).onNext(true);
        }
        window.getView().setVisibility(videoWindow.isShowWindow() ? VISIBLE : GONE);

        //查找该用户所在分组并设置分组颜色
        List<LPGroupItem> list = router.getLiveRoom().getOnlineUserVM().getGroupList();
        if (list != null && list.size() > 0) {
            for (LPGroupItem item : list) {
                // Group id 0 is skipped, so those users keep no group colour.
                if (item.id == 0) {
                    continue;
                }
                List<LPUserModel> userModelList = item.userModelList;
                for (LPUserModel userModel : userModelList) {
                    if (item.groupItemModel != null && TextUtils.equals(userModel.number, model.userNum)) {
                        window.getVideoWindow().setGroupColor(item.groupItemModel.color);
                        break;
                    }
                }
            }
        }
    }

    private void addWebpage(@NonNull LPDocViewUpdateModel model) {
        // The browser window is created once and reused for every later webpage update.
        if (browserWindow == null) {
            browserWindow = new BrowserWindow2(getContext());
            browserWindow.setBrowserChangeListener(browserChangeListener);
        }
        for (LPDocViewElementModel updateModel : model.all) {
            if (!TextUtils.equals(updateModel.docId, model.docId)) {
                continue;
            }
            // Same fractional layout as video windows, for example height "0.5" on an 800 px tall
            // container gives 400 px.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    Math.round(1.0f * Float.parseFloat(updateModel.width) * getWidth()),
                    Math.round(1.0f * Float.parseFloat(updateModel.height) * getHeight()));
            params.leftMargin = Math.round(1.0f * Float.parseFloat(updateModel.x) * getWidth());
            params.topMargin = Math.round(1.0f * Float.parseFloat(updateModel.y) * getHeight());

            // The layer is emptied first so it holds at most one browser window.
            browserLayer.removeAllViews();
            browserLayer.addWindow(browserWindow, params);
            if (updateModel.full == 1) {
                browserWindow.setReceiveOrder(true);
                browserWindow.maxInFull();
            } else if (updateModel.max == 1) {
                browserWindow.setReceiveOrder(true);
                browserWindow.maxInSync();
            }
            break;
        }
    }

    /**
     * Resets the window with this id from full or max, then clears caches if no max or full window
     * remains.
     */
    private void backToNormal(@NonNull String id) {
        PPTWindow ele = null;
        for (PPTWindow window : pptWindows) {
            if (id.equals(window.getId())) {
                ele = window;
                if (window.isMaxInFull()) {
                    window.resetInFull(true);
                } else if (window.isMaxInSync()) {
                    window.resetInSync(true);
                }
                break;
            }
        }
        backToNormalCache();
        // A window still in a cache state is not raised, so it does not cover the max or full
        // window it is cached behind.
        if (ele != null && !ele.isCacheStateMax() && !ele.isCacheStateFull()) {
            ele.bringToForeground();
        }
    }

    /**
     * Cache states are cleared only once neither a max nor a full-screen PPT window is registered
     * with the router.
     */
    private void backToNormalCache() {
        PPTWindow maxWin = router.getValueByKey(EventKey.MaxScreenPPTWindow, PPTWindow.class);
        PPTWindow fullWin = router.getValueByKey(EventKey.FullScreenPPTWindow, PPTWindow.class);
        if (maxWin != null || fullWin != null) {
            return;
        }
        for (PPTWindow window : pptWindows) {
            if (window.isCacheStateFull()) {
                window.resetInFull(true);
            }
            if (window.isCacheStateMax()) {
                window.resetInSync(true);
            }
            // Cache flags are read again after the resets; a window still flagged keeps its title
            // hidden.
            if (window.isCacheStateMax() || window.isCacheStateFull()) {
                continue;
            }
            window.showTitle();
        }
    }

    private void backToNormalWebpage() {
        if (browserWindow == null) {
            return;
        }
        // Min is checked before full and max, so only one reset runs per call.
        if (browserWindow.isMinInSync()) {
            // Each state change is preceded by setReceiveOrder(true), the same as when the window
            // is opened in addWebpage.
            browserWindow.setReceiveOrder(true);
            browserWindow.resetMinInSync();
        } else if (browserWindow.isMaxInFull()) {
            browserWindow.setReceiveOrder(true);
            browserWindow.resetInFull();
        } else if (browserWindow.isMaxInSync()) {
            browserWindow.setReceiveOrder(true);
            browserWindow.resetInSync();
        }
    }

    /**
     * No break: every window with this id is raised.
     */
    private void bringToFront(@NonNull String id) {
        for (PPTWindow window : pptWindows) {
            if (id.equals(window.getId())) {
                window.bringToForeground();
            }
        }
    }

    /**
     * Only windows matching the media id get media overlay z-order; every other window that has it
     * is switched off, so the front window's surface draws above the rest.
     */
    private void bringVideoToFront(@NonNull String id) {
        final String mediaId = FECompatUtil.getMediaIdFromFEUserId(id);
        for (VideoContainerWindow window : videoWindows) {
            VideoWindow rtcWindow = window.getVideoWindow();
            if (FECompatUtil.checkVideoWindowMediaId(rtcWindow, mediaId)) {
                window.bringToForeground();
                if (!window.getVideoWindow().isOverlay()) {
                    rtcWindow.setZOrderMediaOverlay(true);
                }
            } else if (window.getVideoWindow().isOverlay()) {
                rtcWindow.setZOrderMediaOverlay(false);
            }
        }
    }

    private void cancelGroup() {
        for (VideoContainerWindow videoWindow : videoWindows) {
            videoWindow.getVideoWindow().clearGroupColor();
        }
    }

    private void cancelResponder() {
        // Removed only while attached, so repeated calls are harmless.
        if (responderPrepareView != null && responderPrepareView.getParent() != null) {
            toolBoxLayer.removeView(responderPrepareView);
        }
        RxUtils.dispose(responderIntervalDisposable);
        RxUtils.dispose(responderButtonDisposable);
    }

    private void checkExistTopPreviewPPTWindow() {
        PPTWindow fullWin = router.getValueByKey(EventKey.FullScreenPPTWindow, PPTWindow.class);
        PPTWindow maxWin = router.getValueByKey(EventKey.MaxScreenPPTWindow, PPTWindow.class);
        // The full-screen window is preferred over the max window when both exist.
        PPTWindow ele = fullWin != null ? fullWin : maxWin;
        if (ele != null && ele.isPreviewPPT()) {
            if (ele.isMaxInFull()) {
                addToFullCache();
            } else if (ele.isMaxInSync()) {
                addToMaxCache();
            }

            // Tabs are refreshed only for an admin.
            if (BaseUtilsKt.isAdmin(router.getLiveRoom())) {
                pptTabLayer.refreshTabs();
            }
        }
    }

    /**
     * Returns false when the doc list is null or empty or docModel is null; otherwise matches on
     * docId.
     */
    private boolean checkStoreContainsPPT(LPDocViewElementModel docModel) {
        List<LPDocModel> list = router.getLiveRoom().getDocListVM().getDocList();
        if (list == null || list.size() == 0 || docModel == null) {
            return false;
        }

        for (LPDocModel model : list) {
            if (model.docId != null && model.docId.equals(docModel.docId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Each window is destroyed before the queue is cleared; the cache is refreshed even when the
     * queue is null.
     */
    private void clearPPTWindows() {
        if (pptWindows != null) {
            for (PPTWindow window : pptWindows) {
                window.onDestroy();
            }
            pptWindows.clear();
        }
        refreshPPTWindowCache();
    }

    private void clearVideoWindows() {
        if (videoWindows != null) {
            for (VideoContainerWindow window : videoWindows) {
                window.onDestroy();
            }
            videoWindows.clear();
        }
    }

}
