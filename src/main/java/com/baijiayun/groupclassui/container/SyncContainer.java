package com.baijiayun.groupclassui.container;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.PointF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.baijiayun.bjyrtcengine.Defines.BJYRtcCommon;
import com.baijiayun.bjyutils.kt.UtilsKt;
import com.baijiayun.bjyutils.log.LPLogger;
import com.baijiayun.bjyutils.query.QueryPlus;
import com.baijiayun.bjyutils.reactivex.RxUtils;
import com.baijiayun.bjyutils.screen.DisplayUtils;
import com.baijiayun.groupclassui.R;
import com.baijiayun.groupclassui.global.EventKey;
import com.baijiayun.groupclassui.global.GroupClassActivity;
import com.baijiayun.groupclassui.layer.BaseLayerOfProfessionalClass;
import com.baijiayun.groupclassui.layer.BlackboardLayer;
import com.baijiayun.groupclassui.layer.DocumentLayer;
import com.baijiayun.groupclassui.layer.VideoLayer;
import com.baijiayun.groupclassui.model.NotifyAwardModel;
import com.baijiayun.groupclassui.model.PlayerViewActionModel;
import com.baijiayun.groupclassui.model.SbbCloseWindowEvent;
import com.baijiayun.groupclassui.util.FECompatUtil;
import com.baijiayun.groupclassui.window.BaseTitledWindow;
import com.baijiayun.groupclassui.window.blackboard.BlackboardListener;
import com.baijiayun.groupclassui.window.blackboard.BlackboardScrollView;
import com.baijiayun.groupclassui.window.coursewaremanage.MediaCoursewarePlayerWindow;
import com.baijiayun.groupclassui.window.group.GroupAwardWindow;
import com.baijiayun.groupclassui.window.ppt.PPTTabLayer;
import com.baijiayun.groupclassui.window.ppt.PPTWindow;
import com.baijiayun.groupclassui.window.toolbar.DrawLineMode;
import com.baijiayun.groupclassui.window.toolbar.ToolbarWindow;
import com.baijiayun.groupclassui.window.toolbox.browser.BrowserWindow2;
import com.baijiayun.groupclassui.window.toolbox.quiz.QuizWindow;
import com.baijiayun.groupclassui.window.toolbox.randomselect.RandomSelectWindow;
import com.baijiayun.groupclassui.window.toolbox.smallblackboard.SbbUtils;
import com.baijiayun.groupclassui.window.toolbox.smallblackboard.SmallBlackboardStatus;
import com.baijiayun.groupclassui.window.toolbox.smallblackboard.SmallBlackboardWindow;
import com.baijiayun.groupclassui.window.toolbox.timer.StudentTimerWindow;
import com.baijiayun.groupclassui.window.toolbox.timer.TeacherTimerWindow;
import com.baijiayun.groupclassui.window.toolbox.turntable.TurntableWindow;
import com.baijiayun.groupclassui.window.video.VideoContainerWindow;
import com.baijiayun.groupclassui.window.video.VideoWindow;
import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.models.GroupItem;
import com.baijiayun.livebase.models.LPJsonModel;
import com.baijiayun.livebase.models.LPUserModel;
import com.baijiayun.livebase.models.imodels.IUserModel;
import com.baijiayun.livebase.utils.FileUtils;
import com.baijiayun.livebase.utils.ThemeDataUtil;
import com.baijiayun.livebase.widgets.dialog.CommonDialog;
import com.baijiayun.livecore.listener.OnPhoneRollCallListener;
import com.baijiayun.livecore.models.LPAnswerModel;
import com.baijiayun.livecore.models.LPAnswerRacerEndModel;
import com.baijiayun.livecore.models.LPAnswerRacerStartModel;
import com.baijiayun.livecore.models.LPComponentDestroyModel;
import com.baijiayun.livecore.models.LPDataUserModel;
import com.baijiayun.livecore.models.LPDocModel;
import com.baijiayun.livecore.models.LPDocViewElementModel;
import com.baijiayun.livecore.models.LPDocViewUpdateModel;
import com.baijiayun.livecore.models.LPDocumentModel;
import com.baijiayun.livecore.models.LPGroupAwardModel;
import com.baijiayun.livecore.models.LPGroupInfoAwardModel;
import com.baijiayun.livecore.models.LPGroupItem;
import com.baijiayun.livecore.models.LPMotionEvent;
import com.baijiayun.livecore.models.LPPlayerViewUpdateModel;
import com.baijiayun.livecore.models.LPRandomSelectValueModel;
import com.baijiayun.livecore.models.LPRoomRollCallResultModel;
import com.baijiayun.livecore.models.LPSnippetPublishModel;
import com.baijiayun.livecore.models.LPSnippetPullReqModel;
import com.baijiayun.livecore.models.LPSnippetPullResModel;
import com.baijiayun.livecore.models.LPSnippetSubmitModel;
import com.baijiayun.livecore.models.LPTimerModel;
import com.baijiayun.livecore.models.LPTurntableModel;
import com.baijiayun.livecore.models.LPUploadDocModel;
import com.baijiayun.livecore.models.LPWebPageInfoModel;
import com.baijiayun.livecore.models.courseware.LPMediaCoursewareModel;
import com.baijiayun.livecore.models.imodels.IMediaModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomActiveUserAddModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomDocAllModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomDocUpdateModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomUserInModel;
import com.baijiayun.livecore.ppt.PPTView;
import com.baijiayun.livecore.ppt.whiteboard.LaserShapeLayer;
import com.baijiayun.livecore.ppt.whiteboard.shape.BitmapShape;
import com.baijiayun.livecore.utils.LPJsonUtils;
import com.baijiayun.livecore.utils.LPMediaIdUtils;
import com.baijiayun.liveuibase.base.BaseTitleWindow2;
import com.baijiayun.liveuibase.base.BaseUIConstant;
import com.baijiayun.liveuibase.base.BaseWindow;
import com.baijiayun.liveuibase.base.RouterListener;
import com.baijiayun.liveuibase.toolbox.answerer.AdminAnswererWindow;
import com.baijiayun.liveuibase.toolbox.answerer.AnswererWindow;
import com.baijiayun.liveuibase.toolbox.browser.BrowserWindow;
import com.baijiayun.liveuibase.toolbox.browser.Tuple;
import com.baijiayun.liveuibase.toolbox.responder.ResponderRobButton;
import com.baijiayun.liveuibase.toolbox.responder.ResponderWindow;
import com.baijiayun.liveuibase.toolbox.rollcall.AdminRollCallWindow;
import com.baijiayun.liveuibase.toolbox.rollcall.RollCallDialogContract;
import com.baijiayun.liveuibase.toolbox.rollcall.RollCallDialogPresenter;
import com.baijiayun.liveuibase.toolbox.rollcall.RollCallWindow;
import com.baijiayun.liveuibase.utils.BaseUtilsKt;
import com.baijiayun.liveuibase.utils.ToastUtil;
import com.baijiayun.liveuibase.widgets.popupwindow.BaseAutoArrangePopupWindow;
import com.baijiayun.liveuibase.widgets.toolbar.BaseDrawWidthSettingWindow;
import com.baijiayun.liveuibase.widgets.toolbar.BaseGraphMenuWindow;
import com.baijiayun.liveuibase.widgets.toolbar.ColorSelectData;
import com.baijiayun.liveuibase.widgets.toolbar.WidthSelectData;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import kotlin.Unit;

import zxyb.ConnectedBleDevice;
import zxyb.TouchDataPacket;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.TimeUnit;

/**
 *  课群容器，专业大班课和一对一共用的容器类
 *  包含视频组件、工具箱组件、媒体课件组件、抢答器等
 * 大班容器，包含classroom-ui最基础的素材，如ppt，小黑板等
 * 课件/流媒体容器
 * <p>
 * Hosts the synced classroom windows (PPT, small blackboard, browser, video) on separate layers
 * and keeps their max, full-screen and cached states in step through router events.
 * Hosts the synchronized class area: the blackboard, video and toolbox layers, the PPT windows and
 * the small blackboard windows, all driven by router subjects and live room observables that are
 * subscribed in subscribe().
 * Lays out the synced windows: video, PPT, small blackboard, browser and toolbox windows. Remote
 * positions arrive as fractions of this layer's size.
 * Layer for the synchronized area. It keeps the PPT tab layer just above the document layer and
 * the laser layer on top. It reacts to windows being added, maximized, restored and minimized.
 * When a change starts locally (isReceiveOrder is false), it writes the new state into the shared
 * model lists and sends the whole list to the room.
 */
public class SyncContainer extends BaseLayerOfProfessionalClass {

    private static final float DEFAULT_SHAPE_WIDTH = 2.0F;
    /**
     * Initial colour given to the shared ShapePaint that initBlackboardLayer creates.
     */
    private static final int DEFAULT_SHAPE_COLOR = Color.parseColor("#FF1e5eff");
    /**
     * Custom-graph stroke widths for the soft-key width switch in doSoftKeyCallBack. The index
     * wraps with % 4, and the same index also reads BaseDrawWidthSettingWindow.pencilPaintSize and
     * markerPaintSize, so all three arrays are read at positions 0 to 3.
     */
    private static final int[] graphStrokeWidthArray = {0, 2, 4, 6};

    private final String TAG = SyncContainer.class.getSimpleName();

    // 小黑板容器层
    private BaseLayerOfProfessionalClass smallBlackboardLayer;
    // 文档容器层
    private BaseLayerOfProfessionalClass documentLayer;
    // 工具箱容器层
    private BaseLayerOfProfessionalClass toolBoxLayer;
    // 铺满父布局
    private final ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    // 缓存播放器数据
    private LPPlayerViewUpdateModel mediaCachePlayerUpdateModel = new LPPlayerViewUpdateModel();
    /**
     * Timer settings taken from the teacher timer when it is destroyed. initTeacherTimer passes
     * them to recoverTimerSetting when the window is reopened locally without a room model.
     */
    private long[] lastTimerSetting;
    /**
     * A single motion event reused for every writing-board packet passed to the laser layer, so no
     * event is allocated per packet.
     */
    private final LPMotionEvent lpMotionEvent = new LPMotionEvent();
    /**
     * Screen position of the last timer window that was destroyed, teacher or student. A new timer
     * window of either kind opens there instead of at its default place, and it stays null until
     * the first timer closes.
     */
    private PointF lastTimerPosition;
    /**
     * Confirmation dialog for clearing the blackboard. It is built lazily on the first clear-all
     * request and reused afterwards.
     */
    private Dialog remindDialog;
    /**
     * Countdown view shown to students before the responder button appears. It is inflated once
     * and added again for each round.
     */
    private View responderPrepareView;
    /**
     * Prepare countdown ticker from showResponderPrepare. It is disposed by cancelResponder and at
     * the start of a new round.
     */
    Disposable responderIntervalDisposable;
    /**
     * Two-second timer that moves the responder button. It stops once the button is pressed, or
     * when cancelResponder runs.
     */
    Disposable responderButtonDisposable;
    /**
     * Three-second delay after a responder round ends before the student's button is removed. It
     * is disposed when a new round starts, so an old delay cannot remove the new button.
     */
    private Disposable responderButtonDelayDisposable;

    private BaseWindow adminRollCallWindow;
    /**
     * Id of the bitmap shape last selected on the blackboard. The layer-switch, scale and erase
     * handlers return early while it is empty.
     */
    private String bitmapShapeId;
    private BaseLayerOfProfessionalClass blackboardLayer;
    private BaseLayerOfProfessionalClass browserLayer;
    private BrowserWindow2 browserWindow;
    /**
     * Player position updates, keyed by media id, that arrived before their video window existed.
     * handleVideoWindow applies the stored update and removes it once it creates the window for
     * that media id.
     */
    private ConcurrentHashMap<String, LPPlayerViewUpdateModel> cachedViewPositions;
    /**
     * PPT window that receives the current writing-board stroke. It is chosen when a packet with
     * penStatus 1 arrives, reused by the packets that follow, and cleared when penStatus is 3 or
     * 4.
     */
    private PPTWindow destPPTWindow;
    private GroupAwardWindow groupAwardWindow;
    /**
     * Last drawing-auth value received. A second grant in a row is ignored, so the toolbar is not
     * reset again.
     */
    private boolean hasDrawingAuth;
    /**
     * Set when a small blackboard is opened here or an inactive one is kept for restoring.
     * syncSbbWindowsFromDocs checks it before rebuilding the teacher's committed-board window.
     */
    private boolean isOpenSbb;
    private LaserShapeLayer laserShapeLayer;
    /**
     * Window last maximized through SetMaximumWindowOn. A Boolean sent on that key later calls
     * resetInSync(false) on it when it is a PPT window.
     */
    private BaseTitledWindow maximumWindow;
    private MediaCoursewarePlayerWindow mediaPlayerWindow;
    /**
     * Whether this user may edit PPT windows. It starts as the admin check in initPPT and is then
     * replaced each time the student PPT auth list arrives.
     */
    private boolean pptAuth;
    private PPTTabLayer pptTabLayer;
    /**
     * Open PPT windows in the order they were added. refreshPPTWindowCache publishes this same
     * queue under EventKey.PPTWindows. Because it is a concurrent queue, windows can be removed
     * while it is being iterated without a ConcurrentModificationException.
     */
    private ConcurrentLinkedQueue<PPTWindow> pptWindows;
    private QuizWindow quizWindow;
    private BaseLayerOfProfessionalClass randomSelectLayer;
    private BaseWindow randomSelectWindow;
    private ResponderRobButton responderRobButton;
    private ResponderWindow responderWindow;
    private RollCallDialogPresenter rollCallDialogPresenter;
    private BaseWindow rollCallWindow;
    /**
     * selfHeight and selfWidth hold the measured size from onSizeChanged. Both are zero until the
     * first layout, and updateWritingBoardRatio returns early while either is zero.
     */
    private int selfHeight;
    private int selfWidth;
    /**
     * Index used by the colour soft key. It wraps modulo the length of
     * BaseAutoArrangePopupWindow.colorIds.
     */
    private int shapeColorIndex;
    /**
     * Shared drawing state given to the blackboard layer, every PPT window and every small
     * blackboard window. A tool, colour or width change made on it therefore reaches all drawing
     * surfaces at once.
     */
    private ShapePaint shapePaint;
    /**
     * Index into the stroke width arrays for the width soft key. It is advanced after each use and
     * wraps at 4.
     */
    private int shapeStrokeWidthIndex;
    private ConcurrentLinkedQueue<SmallBlackboardWindow> smallBlackboardWindows;
    /**
     * Pull result of an inactive board, kept for a teacher who has no window for it.
     * syncSbbWindowsFromDocs uses it to restore a committed-review window and then sets it back to
     * null.
     */
    private LPSnippetPullResModel snippetPullResModel;
    private BaseWindow studentAnswererWindow;
    private BaseWindow studentTimerWindow;
    /**
     * These three subscriptions are held outside compositeDisposable and are disposed one by one
     * in onDestroy.
     */
    private Disposable subscriptionOfDocDel;
    private Disposable subscriptionOfDrawLineMode;
    private Disposable subscriptionOfSelectMode;
    private BaseWindow teacherAnswererWindow;
    private BaseWindow teacherTimerWindow;
    private BaseWindow turntableWindow;
    private VideoLayer videoLayer;
    private ConcurrentLinkedQueue<VideoContainerWindow> videoWindows;
    /**
     * Webpage update that arrived while no browser window existed or without an element for its
     * own docId. initBrowserWindow replays it once the window is created.
     */
    private LPDocViewUpdateModel webpageUpdateModel;
    /**
     * Users who submitted small blackboards. renameSbbElement looks up owner names here by user
     * number.
     */
    private final Set<IUserModel> sbbAllUserSet = new HashSet<>();
    /**
     * Document shown as a preview window before class starts. Its window id is the document id
     * followed by _preview.
     */
    LPDocumentModel mPreviewDocModel = null;
    /**
     * Factor from writing-board coordinates to this container's pixels, computed by
     * updateWritingBoardRatio. It stays 1 until a board's size is known.
     */
    private float writingBoardRatio = 1.0F;
    /**
     * Shared element list for the webpage window. Local move, scale, max and full changes edit
     * entries in it and send the whole list with requestWebpageUpdate. Each incoming update that
     * carries a list replaces it.
     */
    private List<LPDocViewElementModel> webpageUpdateModeList = new ArrayList<>();
    /**
     * Mirrors the do-not-remind checkbox in the clear dialog. Once it is true, a clear-all request
     * erases the blackboard without asking.
     */
    private Boolean isCheckNotRemind = Boolean.FALSE;
    /**
     * Whether the open quiz window shows a solution. onQuizSolutionFlag closes the window only
     * when CloseQuizDialog carries this same value.
     */
    private boolean isQuizSolution = false;
    /**
     * Last shape picked from the graph menu. It is reused when the custom graph menu is enabled
     * again without a new pick.
     */
    private LPConstants.ShapeType lastCustomShapeType = LPConstants.ShapeType.StraightLine;
    /**
     * Passes each browser window callback on to the router subject with the same meaning. The
     * handlers subscribed in initPPT and initBrowser then treat the browser like any other titled
     * window.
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
    /**
     * Posted by addNewWebPage so the browser window is created after the current layout pass. It
     * is kept as a field so that addNewWebPage and onDestroy can remove a pending post.
     */
    private final Runnable webpageRunnable = () -> initBrowserWindow();
    /**
     * Set by the first player view update after start or reconnect, when that update is expanded
     * to every listed player. onRoomStatusChange on disconnect and onDestroy reset it.
     */
    private boolean isFirstCalledHandleVideoWindowPosition;


    public SyncContainer(@NonNull Context context) {
        // Code-only constructor. Like the three-argument one, it adds just the blackboard layer;
        // the other layers wait for initView.
        super(context);
        isFirstCalledHandleVideoWindowPosition = false;
        initBlackboardLayer();
    }

    /**
     * Creates a PPT window for the element in model.all whose docId equals model.docId and
     * restores that element's full or max state. It then keeps preview windows consistent with the
     * window currently maximized or full screen. When no element matches, no window is created.
     */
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
            // full is checked before max, so an element flagged both ways opens in full screen.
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
            if (tmpWin != null
                    && !tmpWin.isMaxInSync()
                    && !tmpWin.isMaxInFull()
                    && !tmpWin.isPreviewPPT()) {
                // A new plain window opened while a preview sits maximized or full screen joins
                // that state's cache, so it follows the preview instead of floating above it.
                checkExistTopPreviewPPTWindow();
            }
        }
    }

    /**
     * Opens a small blackboard window for the element matching model.docId, treated as a remote
     * board already published to all, and restores its full or max flag. The element's x, y, width
     * and height are parsed with Float.parseFloat, so a missing or malformed value throws.
     */
    private void addSmallBlackboardView(@NonNull LPDocViewUpdateModel model) {
        for (LPDocViewElementModel docElementModel : model.all) {
            if (docElementModel.docId.equals(model.docId)) {
                // The element stores position and size as fractions of this container;
                // initSmallBlackboardView multiplies them back into pixels.
                SmallBlackboardWindow win = initSmallBlackboardView(true, docElementModel.docId, Float.parseFloat(docElementModel.x), Float.parseFloat(docElementModel.y), Float.parseFloat(docElementModel.width), Float.parseFloat(docElementModel.height));
                LPSnippetPullResModel tmpModel = new LPSnippetPullResModel();
                tmpModel.id = model.docId;
                tmpModel.isActive = true;
                // A minimal pull result (the id, active) is enough to put the window into the
                // published-to-all state.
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
     * Does nothing unless a full-screen PPT window exists. Every other window that is neither full
     * nor cached full is marked cached-full so it follows that window. The full-screen window then
     * re-enters full screen so it stays on top.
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
        // The full-screen window is re-applied only when at least one window joined the cache.
        if (hasAdd) {
            fullWin.maxInFull(true);
        }
    }

    /**
     * Runs only when no PPT window is full screen. It first resets windows still cached as full.
     * Then, if a window is maximized, it caches every other window as maximized and brings the
     * maximized one to the foreground.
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
        maxWin.bringToForeground();
    }

    /**
     * Adds a video container for a router PlayerViewAdd request. It is skipped when the update
     * lists no positions, when a window with the same media id already exists, or when the video
     * window has been destroyed. Otherwise the window is placed at its listed fractions, max and
     * full are applied, and the group colour is set.
     */
    private void addVideoWindow(PlayerViewActionModel model) {
        if (router == null) {
            return;
        }

        LPPlayerViewUpdateModel updateModel = model.getLpPlayerViewUpdateModel();
        // The update id is converted with getMediaIdFromFEUserId so it can be compared with the
        // media ids the video windows report.
        final String mediaId = FECompatUtil.getMediaIdFromFEUserId(updateModel.id);

        if (updateModel.all.isEmpty()) {
            return;
        }
        for (VideoContainerWindow window : videoWindows) {
            if (window.getVideoWindow().getMediaId().equals(mediaId)) {
                return;
            }
        }
        VideoWindow videoWindow = model.getVideoContainerWindow();
        if (videoWindow.isDestroyed()) {
            return;
        }
        // The window asks for the high-quality stream of the dual stream.
        videoWindow.setRemoteVideoStreamType(BJYRtcCommon.DualStreamType.VIDEO_STREAM_HIGH);
        VideoContainerWindow window = new VideoContainerWindow(getContext(), videoWindow);
        LPPlayerViewUpdateModel.PlayerPosition position = null;
        for (LPPlayerViewUpdateModel.PlayerPosition it : updateModel.all) {
            if (mediaId.equals(FECompatUtil.getMediaIdFromFEUserId(it.id))) {
                position = it;
                break;
            }
        }
        // With no position entry for this media id, the container created above is never added to
        // the layer.
        if (position == null) {
            return;
        }
        FrameLayout.LayoutParams lp = null;
        // Each fraction is multiplied by the container size, e.g. width 0.25 on a 1600 px
        // container gives 400 px. A missing or unparsable fraction falls back to a fixed 400 by
        // 300 window centred on the measured size.
        try {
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
        // The window joins videoWindows before bringVideoToFront runs, so that call finds it and
        // gives it the media overlay order while clearing the overlay on the others.
        videoWindows.add(window);
        bringVideoToFront(updateModel.id);
        videoLayer.addWindow(window, lp);
        // max and full are checked separately. With both set the window is maximized first and
        // then taken to full screen.
        if (position.max == 1) {
            maximumVideoWindow(updateModel);
        }
        if (position.full == 1) {
            fulledVideoWindow(updateModel);
        }
        if (!videoWindows.isEmpty()) {
            // Tells listeners on ResumeButton that at least one video window is now shown.
            router.getSubjectByKey(EventKey.ResumeButton).onNext(true);
        }
        // The container's visibility follows the inner video window's own show flag.
        window.getView().setVisibility(videoWindow.isShowWindow() ? VISIBLE : GONE);

        //查找该用户所在分组并设置分组颜色
        List<LPGroupItem> list = router.getLiveRoom().getOnlineUserVM().getGroupList();
        // Group 0 is skipped. The window takes the colour of a group whose user list contains the
        // model's user number. The inner break ends only the user loop, so a later group that also
        // matches overwrites the colour.
        if (list != null && list.size() > 0) {
            for (LPGroupItem item : list) {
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

    /**
     * Creates the browser window on first use and places it by the element matching model.docId,
     * replacing whatever the browser layer held. Full and max states are applied with
     * receive-order set, and the state handlers check that flag and send nothing back to the room.
     */
    private void addWebpage(@NonNull LPDocViewUpdateModel model) {
        if (browserWindow == null) {
            browserWindow = new BrowserWindow2(getContext());
            browserWindow.setBrowserChangeListener(browserChangeListener);
        }
        for (LPDocViewElementModel updateModel : model.all) {
            if (!TextUtils.equals(updateModel.docId, model.docId)) {
                continue;
            }
            // Fractions times the container size give pixels, e.g. 0.5 by 0.5 on 1600 by 900 gives
            // an 800 by 450 window. The 1.0f keeps the arithmetic in float before rounding.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    Math.round(1.0f * Float.parseFloat(updateModel.width) * getWidth()),
                    Math.round(1.0f * Float.parseFloat(updateModel.height) * getHeight()));
            params.leftMargin = Math.round(1.0f * Float.parseFloat(updateModel.x) * getWidth());
            params.topMargin = Math.round(1.0f * Float.parseFloat(updateModel.y) * getHeight());

            // The browser layer holds at most this one window; anything left in it is cleared
            // before the add.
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
     * Restores the PPT window with this id from full or maximized state. It then lets
     * backToNormalCache release cached windows if nothing maximized or full remains. The window is
     * brought forward only if it is no longer held in a cache state afterwards.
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
        if (ele != null && !ele.isCacheStateMax() && !ele.isCacheStateFull()) {
            ele.bringToForeground();
        }
    }

    /**
     * Runs only when no PPT window is maximized or full screen. Cached windows are reset, and
     * every window that ends up in neither cache state shows its title again.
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
            if (window.isCacheStateMax() || window.isCacheStateFull()) {
                continue;
            }
            window.showTitle();
        }
    }

    /**
     * Undoes the browser's minimized, full or maximized state, checked in that order with only the
     * first match applied. Receive-order is set first so the change is not broadcast again.
     */
    private void backToNormalWebpage() {
        if (browserWindow == null) {
            return;
        }
        if (browserWindow.isMinInSync()) {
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
     * Brings forward every PPT window whose id matches. The loop has no break, so duplicates are
     * all raised.
     */
    private void bringToFront(@NonNull String id) {
        for (PPTWindow window : pptWindows) {
            if (id.equals(window.getId())) {
                window.bringToForeground();
            }
        }
    }

    /**
     * Brings the video window matching this id to the foreground and sets its media overlay flag.
     * Any other window that had the overlay loses it, so only one video keeps the overlay order.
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

    /**
     * Removes the prepare countdown view if it is attached, then stops both the countdown and the
     * button-moving timer. The rob button itself stays; callers remove it when needed.
     */
    private void cancelResponder() {
        if (responderPrepareView != null && responderPrepareView.getParent() != null) {
            toolBoxLayer.removeView(responderPrepareView);
        }
        RxUtils.dispose(responderIntervalDisposable);
        RxUtils.dispose(responderButtonDisposable);
    }

    /**
     * Takes the full-screen window, or else the maximized one. If it is a preview window, the
     * other PPT windows are put into the matching cache state. Admins also get their tab bar
     * refreshed so it lists the cached windows.
     */
    private void checkExistTopPreviewPPTWindow() {
        PPTWindow fullWin = router.getValueByKey(EventKey.FullScreenPPTWindow, PPTWindow.class);
        PPTWindow maxWin = router.getValueByKey(EventKey.MaxScreenPPTWindow, PPTWindow.class);
        PPTWindow ele = fullWin != null ? fullWin : maxWin;
        if (ele != null && ele.isPreviewPPT()) {
            if (ele.isMaxInFull()) {
                addToFullCache();
            } else if (ele.isMaxInSync()) {
                addToMaxCache();
            }

            if (BaseUtilsKt.isAdmin(router.getLiveRoom())) {
                pptTabLayer.refreshTabs();
            }
        }
    }

    /**
     * True when the room's document list contains an entry with the element's docId. A null or
     * empty list or a null element gives false, so onDocViewUpdate drops elements whose documents
     * the room no longer knows.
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
     * Destroys every PPT window and empties the queue. refreshPPTWindowCache then republishes the
     * emptied queue under PPTWindows.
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



    private FrameLayout.LayoutParams getQuizParams() {
        // Fixed dimension resources, centred in the toolbox layer.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(getContext().getResources().getDimensionPixelSize(R.dimen.bjysc_quiz_width),
                getContext().getResources().getDimensionPixelSize(R.dimen.bjysc_quiz_height));
        params.gravity = Gravity.CENTER;
        return params;
    }


    private boolean containsSbb(String sbbId) {
        if (smallBlackboardWindows != null && !smallBlackboardWindows.isEmpty()) {
            for (SmallBlackboardWindow window : smallBlackboardWindows) {
                if (TextUtils.equals(sbbId, window.getId())) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * Takes the video window matching the update's id to full screen. It returns false when the
     * update lists no position for its own id or when no window matches, and the caller then
     * caches the update for later.
     */
    private boolean fulledVideoWindow(LPPlayerViewUpdateModel playerViewUpdateModel) {
        LPPlayerViewUpdateModel.PlayerPosition position = getCurrentUpdatedPosition(playerViewUpdateModel);

        if (position == null) {
            return false;
        }

        for (VideoContainerWindow videoContainerWindow : videoWindows) {
            String mediaId = FECompatUtil.getMediaIdFromFEUserId(playerViewUpdateModel.id);
            if (FECompatUtil.checkVideoWindowMediaId(videoContainerWindow.getVideoWindow(), mediaId)) {
                // 全屏视频之前，若处于窗口化最大化，需回到窗口化前尺寸
                if (videoContainerWindow.isMaxInSync()) {
                    videoContainerWindow.resetInSync();
                }
                // 将视频窗口移至顶层，确保不被遮挡
                bringVideoToFront(playerViewUpdateModel.id);

                videoContainerWindow.maxInFull();
                return true;
            }
        }

        return false;
    }


    // 视图在父布局中的位置，无父布局时为 -1
    private int getIndexOfParentView(@Nullable View view) {
        if (view == null) {
            return -1;
        }
        ViewParent parent = view.getParent();
        if (!(parent instanceof ViewGroup)) {
            return -1;
        }
        return ((ViewGroup) parent).indexOfChild(view);
    }


    /**
     * Picks the PPT window that the paging soft keys act on. This is the full-screen window if
     * any, else the maximized one, else the window whose view is the document layer's last child.
     * It returns null when there are no PPT windows or when that last child is not a PPT window's
     * view.
     */
    private PPTWindow getTopPPTWindow() {
        if (pptWindows != null && !pptWindows.isEmpty()) {
            PPTWindow topPptWindow = router.getValueByKey(EventKey.MaxScreenPPTWindow, PPTWindow.class);
            PPTWindow fullScreenPptWindow = router.getValueByKey(EventKey.FullScreenPPTWindow, PPTWindow.class);
            if (fullScreenPptWindow != null) {
                topPptWindow = fullScreenPptWindow;
            }
            if (topPptWindow != null) {
                return topPptWindow;
            } else {
                // On an empty document layer the index is -1, getChildAt returns null, and no
                // window matches.
                int currentIndex = documentLayer.getChildCount() - 1;
                View topView = documentLayer.getChildAt(currentIndex);
                for (PPTWindow pptWindow : pptWindows) {
                    if (pptWindow.getView() == topView) {
                        return pptWindow;
                    }
                }
            }
        }
        return null;
    }


    /**
     * Tears down the timers, answerers, group award, browser and responder. It runs on class end,
     * on disconnect and in onDestroy. The timers save their last position and settings before they
     * are removed.
     */
    private void destroyToolBox() {
        destroyTeacherTimer();
        destroyStudentTimer();

        destroyTeacherAnswerer();
        destroyStudentAnswerer();
        removeGroupAwardWindow();

        if (browserWindow != null) {
            browserWindow.onDestroy();
            browserWindow = null;
        }

        cancelResponder();
        if (responderRobButton != null) {
            toolBoxLayer.removeView(responderRobButton);
        }
    }


    /**
     * Saves the window's position and settings before removing it, so initTeacherTimer can reopen
     * it in the same place with the same values.
     */
    private void destroyTeacherTimer() {
        if (teacherTimerWindow != null) {
            lastTimerPosition = new PointF(teacherTimerWindow.getView().getX(), teacherTimerWindow.getView().getY());
            lastTimerSetting = ((TeacherTimerWindow) teacherTimerWindow).getLastTimerSetting();
        }
        destroyToolBoxWindow(teacherTimerWindow);
        teacherTimerWindow = null;
    }


    /**
     * The student timer keeps only its position; its settings come from the room model when it
     * reopens.
     */
    private void destroyStudentTimer() {
        if (studentTimerWindow != null) {
            lastTimerPosition = new PointF(studentTimerWindow.getView().getX(), studentTimerWindow.getView().getY());
        }
        destroyToolBoxWindow(studentTimerWindow);
        studentTimerWindow = null;
    }


    private void destroyTeacherAnswerer() {
        destroyToolBoxWindow(teacherAnswererWindow);
        teacherAnswererWindow = null;
    }


    private void destroyStudentAnswerer() {
        destroyToolBoxWindow(studentAnswererWindow);
        studentAnswererWindow = null;
    }


    /**
     * Null-safe helper: removes the window from the toolbox layer first, then calls onDestroy on
     * it.
     */
    private void destroyToolBoxWindow(BaseWindow window) {
        if (window != null) {
            toolBoxLayer.removeWindow(window);
            window.onDestroy();
        }
    }


    /**
     * Removes the admin roll-call window and forgets it, so the next open builds a fresh one.
     */
    private void dismissAdminRollCallWindow() {
        if (adminRollCallWindow != null) {
            toolBoxLayer.removeWindow(adminRollCallWindow);
            adminRollCallWindow = null;
        }
    }


    private void dismissRollCallWindow() {
        if (rollCallWindow != null) {
            toolBoxLayer.removeWindow(rollCallWindow);
            rollCallWindow = null;
        }
    }


    /**
     * Shows docModel as a maximized preview window before class, only when the partner config
     * enables pre-opening. The same document again is ignored, and a different one replaces the
     * old preview window. After class starts, or for a null document, nothing happens.
     */
    private void handlePreviewDoc(LPDocumentModel docModel) {
        // 若预加载功能开关未打开或者 在上课状态下，不添加预上传文档的视图
        if (router.getLiveRoom().getPartnerConfig().enablePreOpenDoc != 1 || router.getLiveRoom().isClassStarted() || docModel == null) {
            return;
        }

        if (mPreviewDocModel != null) {
            if (TextUtils.equals(docModel.getDocId(), mPreviewDocModel.getDocId())) {
                // 与之前缓存一样，不进行任何处理
                return;
            } else {
                // A different document: the old preview window is removed before the new one is
                // made.
                removeAndDestroyPPTView(mPreviewDocModel.id + "_preview");
            }
        }
        mPreviewDocModel = docModel;



        // Builds a one-element update shaped like a remote max so the preview goes through
        // addPPTView like any other window.
        LPDocViewUpdateModel updateModel = new LPDocViewUpdateModel();

        // 页面在左边
        updateModel.action = "max";

        // 位置信息
        LPDocViewElementModel elementModel = new LPDocViewElementModel();
        elementModel.docId = docModel.id + "_preview";
        elementModel.full = 0;
        elementModel.max = 1;
        elementModel.x = "0";
        elementModel.y = "0";
        // The width is a third of the container. The height fraction is the page's height over its
        // width times 0.66, so it follows the page's shape.
        elementModel.width = "0.3333";
        LPDocumentModel.LPDocPageInfoModel pageInfoModel = docModel.pageInfoModel;
        elementModel.height = String.valueOf(pageInfoModel.height / pageInfoModel.width * 0.66f);


        List<LPDocViewElementModel> allElements = new ArrayList<>();
        allElements.add(elementModel);

        updateModel.all = allElements;
        // 相对最大化窗口的位置
        updateModel.docId = docModel.id + "_preview";// 预开启文档
        updateModel.userId = "-1";// 标志是预开启文档
        addPPTView(updateModel);
    }



    /**
     * Routes extra streams. Screen shares and the extra camera go straight to handleVideoWindow. A
     * Media stream gets a window only when video is on; audio alone shows the music icon and plays
     * without a window. Other source types are ignored here.
     */
    private void handleExtStream(IMediaModel mediaModel) {
        switch (mediaModel.getMediaSourceType()) {
            case MainScreenShare:
            case ExtCamera:
            case ExtScreenShare:
                handleVideoWindow(mediaModel);
                break;
            case Media:
                if (!mediaModel.isAudioOn() && !mediaModel.isVideoOn()) {
                    // 媒体播放器被关闭
                    videoLayer.hideMusicPlayIcon();
                    handleVideoWindow(mediaModel);
                } else if (mediaModel.isVideoOn()) {
                    // 有视频才展示出来
                    handleVideoWindow(mediaModel);
                } else {
                    // 仅有音频播放显示
                    videoLayer.showMusicPlayIcon();
                    // Any audio-video playback of this media id is closed before audio-only
                    // playback starts.
                    router.getLiveRoom().getPlayer().playAVClose(mediaModel.getMediaId());
                    router.getLiveRoom().getPlayer().playAudio(mediaModel.getMediaId());
                }
                break;
        }
    }


    /**
     * Creates, refreshes or removes the video window for a media model. With video on, a missing
     * window is sized, added and given any cached position, while an existing one is refreshed.
     * With video and audio both off, the window is removed and destroyed, or playback is closed
     * when no window exists. Audio alone with no window changes nothing. The group colour and
     * group item are applied at the end.
     */
    private void handleVideoWindow(IMediaModel mediaModel) {
        VideoContainerWindow videoContainerWindow = null;
        for (VideoContainerWindow video : videoWindows) {
            if (video.getVideoWindow().getMediaId().equals(mediaModel.getMediaId())) {
                videoContainerWindow = video;
                break;
            }
        }
        if (mediaModel.isVideoOn()) {
            videoLayer.hideMusicPlayIcon();
            if (videoContainerWindow == null) {
                VideoWindow videoWindow = VideoWindow.newInstance(getContext(), router);
                videoWindow.setAspectRatio(LPConstants.LPAspectRatio.Fit);
                videoContainerWindow = new VideoContainerWindow(getContext(), videoWindow, true);
                videoContainerWindow.initMediaModel(mediaModel);
                // One-on-one rooms hide the window's bottom bar and award label completely; other
                // rooms keep the bottom bar's space but hide it.
                if (router.getLiveRoom().getSmallClassTemplateType() == LPConstants.SmallClassTemplateType.ONEONONE) {
                    videoContainerWindow.getVideoWindow().setBottomVisibility(GONE);
                    videoContainerWindow.getVideoWindow().setAwardTvVisibility(GONE);
                } else {
                    videoContainerWindow.getVideoWindow().setBottomVisibility(INVISIBLE);
                }
                int w = getMeasuredWidth();
                int h = getMeasuredHeight();
                FrameLayout.LayoutParams lp;
                // Screen shares fill the layer. Other streams take 70% of the height at 16:9,
                // centred; e.g. on 1600 by 900 the window is 1120 by 630 with margins 240 and 135.
                // Before measurement (height 0) the size is MATCH_PARENT and no margins are set.
                if (mediaModel.getMediaSourceType() == LPConstants.MediaSourceType.ExtScreenShare
                        || mediaModel.getMediaSourceType() == LPConstants.MediaSourceType.MainScreenShare) {
                    lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                } else {
                    int sh = h == 0 ? ViewGroup.LayoutParams.MATCH_PARENT : (int) (h * 0.7);
                    int sw = w == 0 ? ViewGroup.LayoutParams.MATCH_PARENT : (int) (sh * 16f / 9f);
                    lp = new FrameLayout.LayoutParams(sw, sh);
                    if (h != 0) {
                        //小于满屏幕
                        lp.leftMargin = (w - sw) / 2;
                        lp.topMargin = (h - sh) / 2;
                    }
                }
                videoLayer.addWindow(videoContainerWindow, lp);

                // changeVideoState runs after the add, so the window is already attached when the
                // stream state is applied.
                videoContainerWindow.getVideoWindow().changeVideoState(mediaModel);
                videoWindows.add(videoContainerWindow);
                // A position update that came before this window existed is applied now and then
                // dropped from the cache.
                if (cachedViewPositions.containsKey(mediaModel.getMediaId())) {
                    LPPlayerViewUpdateModel lpPlayerViewUpdateModel = cachedViewPositions.get(mediaModel.getMediaId());
                    handleVideoWindowPosition(lpPlayerViewUpdateModel);
                    cachedViewPositions.remove(mediaModel.getMediaId());
                }
                // A Media stream also replays the last cached media player update unless that
                // update was a REMOVE. Passing true leaves AllPlayerViewList unchanged.
                if (mediaModel.getMediaSourceType() == LPConstants.MediaSourceType.Media &&
                        mediaCachePlayerUpdateModel.action != LPConstants.LPPlayerAction.REMOVE) {
                    handleVideoWindowPosition(mediaCachePlayerUpdateModel, true);
                }

                // 黑板跟学生视频同屏
                if (mediaModel.getMediaSourceType() == LPConstants.MediaSourceType.ExtCamera &&
                        mediaModel.getUser().getType() == LPConstants.LPUserType.Student &&
                        BaseUtilsKt.isAdmin(router.getLiveRoom())) {
                    router.getSubjectByKey(EventKey.VideoWindowToBlackboard).onNext(videoContainerWindow.getVideoWindow());
                }
            } else {
                // An existing window that is minimized shows the music icon again while its model
                // and state are refreshed.
                if (videoContainerWindow.isMinInSync()) {
                    videoLayer.showMusicPlayIcon();
                }
                videoContainerWindow.initMediaModel(mediaModel);
                videoContainerWindow.getVideoWindow().setAspectRatio(LPConstants.LPAspectRatio.Fit);
                videoContainerWindow.getVideoWindow().changeVideoState(mediaModel);

                if (router.getLiveRoom().getSmallClassTemplateType() == LPConstants.SmallClassTemplateType.ONEONONE) {
                    videoContainerWindow.getVideoWindow().setBottomVisibility(GONE);
                    videoContainerWindow.getVideoWindow().setAwardTvVisibility(GONE);
                }
            }
        } else {
            if (!mediaModel.isAudioOn()) {
                // 当没有视频跟音频才不显示窗口
                if (videoContainerWindow == null) {
                    router.getLiveRoom().getPlayer().playAVClose(mediaModel.getMediaId());
                } else {
                    videoLayer.removeWindow(videoContainerWindow);
                    videoWindows.remove(videoContainerWindow);
                    videoContainerWindow.onDestroy();

                    // If the last cached media action was FULL, full screen is left through
                    // RemoveFullScreenWindow when this window closes.
                    if (mediaCachePlayerUpdateModel.action == LPConstants.LPPlayerAction.FULL) {
                        // 若当前开启的视频全屏关闭,需要退出全屏
                        router.getSubjectByKey(EventKey.RemoveFullScreenWindow).onNext(true);
                    }
                }
            }
        }

        // A user with no group entry gets a placeholder group 0, and the colour is set only for
        // real groups (id not 0). The group item is applied only in media-group mode.
        LPGroupItem lpGroupItem = router.getLiveRoom().getOnlineUserVM().getGroupMap().get(mediaModel.getUser().getGroup());
        if (lpGroupItem == null) {
            lpGroupItem = new LPGroupItem(0);
        }
        if (lpGroupItem.groupItemModel == null) {
            lpGroupItem.groupItemModel = new GroupItem(0);
        }
        if (videoContainerWindow != null && videoContainerWindow.getVideoWindow() != null) {

            if (lpGroupItem.groupItemModel != null && lpGroupItem.id != 0) {
                videoContainerWindow.getVideoWindow().setGroupColor(lpGroupItem.groupItemModel.color);
            }

            if (lpGroupItem.groupItemModel != null && router.getLiveRoom().getOnlineUserVM().isMediaGroup()) {
                videoContainerWindow.getVideoWindow().setGroupItem(lpGroupItem.groupItemModel);
            }

            videoContainerWindow.getView().setVisibility(videoContainerWindow.getVideoWindow().isShowWindow() ? VISIBLE : GONE);
        }
    }



    /**
     * Returns the entry in all whose id equals the update's own id, or null. The loop has no
     * break, so with duplicates the last match wins.
     */
    private LPPlayerViewUpdateModel.PlayerPosition getCurrentUpdatedPosition(@NonNull LPPlayerViewUpdateModel playerViewUpdateModel) {
        LPPlayerViewUpdateModel.PlayerPosition position = null;
        for (LPPlayerViewUpdateModel.PlayerPosition playerPosition : playerViewUpdateModel.all) {
            if (playerPosition.id.equals(playerViewUpdateModel.id)) {
                position = playerPosition;
            }
        }
        return position;
    }



    /**
     * Entry point for live player view updates. The first update after start or reconnect also
     * replays every other listed position as a REPOSITION, skipping ids that end in 0 and the
     * update's own id, so those players are placed as well. Later updates apply only themselves.
     */
    private void handleVideoWindowPosition(LPPlayerViewUpdateModel playerViewUpdateModel) {
        handleVideoWindowPosition(playerViewUpdateModel, false);
        if (!isFirstCalledHandleVideoWindowPosition) {
            isFirstCalledHandleVideoWindowPosition = true;
            for (LPPlayerViewUpdateModel.PlayerPosition playerPosition : playerViewUpdateModel.all) {
                if (!playerPosition.id.endsWith("0") && !playerViewUpdateModel.id.equals(playerPosition.id)) {
                    LPPlayerViewUpdateModel cacheModel = new LPPlayerViewUpdateModel();
                    cacheModel.all = playerViewUpdateModel.all;
                    cacheModel.id = playerPosition.id;
                    cacheModel.action = LPConstants.LPPlayerAction.REPOSITION;
                    cacheModel.from = playerViewUpdateModel.from;
                    cacheModel.mediaId = playerPosition.mediaId;
                    handleVideoWindowPosition(cacheModel, false);
                }
            }
        }
    }



    /**
     * Applies a remote webpage window update. Its element list becomes the shared list. With no
     * matching element or no browser window yet, the update is stored for initBrowserWindow to
     * replay. Live updates sent by this user are ignored, while cached ones are applied.
     */
    private void handleWebpageUpdate(LPDocViewUpdateModel updateModel) {
        LPLogger.d(TAG, "handleWebpageUpdate:" + LPJsonUtils.toString(updateModel));
        if (updateModel.all == null) {
            return;
        }
        webpageUpdateModeList = updateModel.all;
        LPDocViewElementModel webpage = null;
        for (LPDocViewElementModel model : updateModel.all) {
            if (TextUtils.equals(updateModel.docId, model.docId)) {
                webpage = model;
                break;
            }
        }
        if (webpage == null || browserWindow == null) {
            webpageUpdateModel = updateModel;
            return;
        }
        webpageUpdateModel = null;

        String action = updateModel.action;
        // A live update carrying this user's id is the echo of a local change and is skipped.
        if (updateModel.isFromCache == false &&
                router.getLiveRoom().getCurrentUser().getUserId().equals(updateModel.userId)) {
            return;
        }
        switch (action) {
            case "add":
                addWebpage(updateModel);
                break;
            case "reposition":
                repositionWebpage(updateModel);
                break;
            case "full":
                fullscreenWebpage();
                break;
            case "min":
                minimumWebpage();
                break;
            case "max":
                maximumWebpage();
                break;
            case "normal":
                // A cached normal state may arrive before any window has been placed, so the
                // window is added before it is restored.
                if (updateModel.isFromCache) {
                    addWebpage(updateModel);
                }
                backToNormalWebpage();
                break;
        }
    }


    /**
     * A minimized browser is restored before it enters full screen. Each step sets receive-order
     * so the change is applied locally without being sent back.
     */
    private void fullscreenWebpage() {
        if (browserWindow != null) {
            if (browserWindow.isMinInSync()) {
                browserWindow.setReceiveOrder(true);
                browserWindow.resetMinInSync();
            }
            if (!browserWindow.isMaxInFull()) {
                browserWindow.setReceiveOrder(true);
                browserWindow.maxInFull();
            }
        }
    }


    /**
     * Only the first window with this id is taken full. addToFullCache then pulls the remaining
     * windows into the full cache.
     */
    private void fullscreenWindow(@NonNull String docId) {
        for (PPTWindow mPPTWindow : pptWindows) {
            if (!docId.equals(mPPTWindow.getId())) {
                continue;
            }
            if (!mPPTWindow.isMaxInFull()) {
                mPPTWindow.maxInFull(true);
            }
            break;
        }
        addToFullCache();
    }




    /**
     * Hides each PPT window's title and footer and the tab bar while a drawing tool is active.
     */
    private void hideTitleFooter() {
        for (PPTWindow pptWindow : getPPTWindows()) {
            pptWindow.hideTitleFooter();
        }
        pptTabLayer.show(false);

    }



    /**
     * Opens the student or teacher answerer by role when an answer starts in the room, and lets
     * router toggles close or open them.
     */
    private void initAnswerer() {
        compositeDisposable.add(router.<Boolean>getSubjectByKey(EventKey.StudentAnswererWindow)
                .ofType(Boolean.class)
                .subscribe(enable -> toggleStudentAnswerer(enable)));

        // These handlers run on the scheduler from AndroidSchedulers.mainThread(). The StudentAnswererWindow subscription
        // has no observeOn and runs on the emitting thread.
        compositeDisposable.add(router.getLiveRoom().getToolBoxVM().getObservableOfAnswerStart()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(answerModel -> onAnswererModel(answerModel)));

        compositeDisposable.add(router.getSubjectByKey(EventKey.TeacherAnswererWindow)
                .ofType(Boolean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(enable -> toggleTeacherAnswerer(enable)));
    }


    /**
     * The blackboard layer is added in the constructor, before initView adds anything, so it stays
     * the bottom child. The shared ShapePaint is created here as well.
     */
    private void initBlackboardLayer() {
        blackboardLayer = new BlackboardLayer(getContext());
        addView(blackboardLayer.getViewGroup());
        shapePaint = new ShapePaint(DEFAULT_SHAPE_COLOR, 2f);
        ((BlackboardLayer) blackboardLayer).setShapePaint(shapePaint);
    }


    /**
     * Shows the award count for the current user's group when it is above zero. The window is
     * created on first use, below a margin equal to the remind label's height.
     */
    private void initGroupAwardWindow() {
        Integer groupNum = router.getLiveRoom().getToolBoxVM().getAwardGroupMap().get(router.getLiveRoom().getCurrentUser().getGroup());
        if (groupNum != null && groupNum > 0) {
            if (groupAwardWindow == null) {
                groupAwardWindow = new GroupAwardWindow(getContext());
                FrameLayout.LayoutParams groupAwardLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                groupAwardLayoutParams.topMargin = getContext().getResources().getDimensionPixelSize(R.dimen.bjysc_remind_label_height);
                toolBoxLayer.addWindow(groupAwardWindow, groupAwardLayoutParams);
            }
            groupAwardWindow.setGroupAwardCount(groupNum);
            groupAwardWindow.updateGroupAwardContent();
        }
    }


    /**
     * Subscribes browser open and close, random select, web-page info, presenter change and
     * duplicate-stream events. If the room already reports the web page as open, the browser is
     * created too.
     */
    private void initBrowser() {
        Disposable rxDisposable = router.getSubjectByKey(EventKey.OpenBrowserWindow)
                .ofType(Boolean.class)
                .subscribe(showClose -> toggleBrowserWindow(showClose));
        Disposable closeBrowserDisposable = router.getSubjectByKey(EventKey.CloseBrowserWindow)
                .ofType(Boolean.class)
                .subscribe(showClose -> closeBrowserWindow(showClose));
        // The local request and the room's random-select broadcast share one handler. ofType after
        // the merge keeps only LPRandomSelectValueModel events.
        Disposable randomSelectDisposable = router.getSubjectByKey(EventKey.OpenRandomSelectWindow)
                .mergeWith(router.getLiveRoom().getObservableOfRandomSelect())
                .observeOn(AndroidSchedulers.mainThread())
                .ofType(LPRandomSelectValueModel.class)
                .subscribe(randomSelectModel -> updateRandomSelect(randomSelectModel));
        Disposable webPageDisposable = router.getLiveRoom().getToolBoxVM().getObservableOfWebPageInfo()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(lpWebPageInfoModel -> onWebPageInfo(lpWebPageInfoModel));
        // A presenter change with an empty id removes a browser window that is in media-publish
        // mode.
        Disposable presenterDisposable = router.getLiveRoom().getSpeakQueueVM().getObservableOfPresenterChange()
                .observeOn(AndroidSchedulers.mainThread()).subscribe(userId -> removeBrowserIfMediaPublish(userId));
        compositeDisposable.add(router.getSubjectByKey(EventKey.CloseDuplicateStream)
                .ofType(String.class)
                .subscribe(streamId -> removeVideoWindowByMediaId(streamId)));
        LPWebPageInfoModel webPageInfo = router.getLiveRoom().getToolBoxVM().getWebPageInfo();
        if (webPageInfo != null && webPageInfo.isOpenStatus()) addNewWebPage();
        compositeDisposable.add(randomSelectDisposable);
        compositeDisposable.add(rxDisposable);
        compositeDisposable.add(closeBrowserDisposable);
        compositeDisposable.add(webPageDisposable);
        compositeDisposable.add(presenterDisposable);
    }


    /**
     * Subscribes every document, drawing-tool, window-state and writing-board stream. It creates
     * pptWindows and sets up the laser layer, so it must run after initSyncContainer and before
     * anything that reads pptWindows.
     */
    private void initPPT() {
        pptAuth = BaseUtilsKt.isAdmin(router.getLiveRoom());
        pptWindows = new ConcurrentLinkedQueue<>();
        laserShapeLayer.setLiveRoom(router.getLiveRoom());
        compositeDisposable.add(router.getLiveRoom().getDocListVM().getObservableOfDocAll()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        doc -> onRoomDocsAll(doc),
                        throwable -> ignoreError(throwable)));
        compositeDisposable.add(router.getLiveRoom().getDocListVM().getObservableOfDocUpdate()
                .observeOn(AndroidSchedulers.mainThread()).subscribe(doc -> onDocUpdate(doc)));
        compositeDisposable.add(router.getLiveRoom().getObservableOfClassStart()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(gdt -> onPreviewDocRemoved(gdt)));
        // Held in its own field and disposed in onDestroy. Empty doc ids are filtered out.
        subscriptionOfDocDel = router.getLiveRoom().getDocListVM().getObservableOfDocDelete()
                .filter(s -> isNonEmptyString(s))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(docId -> removePPTWindowByDocId(docId));
        // Updates with a nextAction are dropped unless they come from the cache.
        Disposable docViewDisposable = router.getLiveRoom().getDocListVM().getObservableOfDocViewUpdate()
                .filter(lpDocModel -> hasNoNextActionOrCached(lpDocModel))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(model -> onDocViewUpdate(model));

        Disposable webpageUpdateDisposable = router.getLiveRoom().getToolBoxVM().getObservableOfWebpageUpdate()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleWebpageUpdate);
        Disposable authPaintColorDisposable = router.getLiveRoom().getObservableOfAuthPaintColor()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(map -> syncPaintColorFromUsers(map));
        Disposable closePPTDisposable = router.getSubjectByKey(EventKey.ClosePPTWindow)
                .ofType(Tuple.class)
                .subscribe(tuple -> handleDocRemoved(tuple));
        // Local PPT moves and scales pass through throttleLast, so at most the latest one per
        // second is broadcast.
        Disposable repositionPPTDisposable = router.getSubjectByKey(EventKey.RepositionPPTWindow)
                .ofType(Tuple.class)
                .filter(tuple -> hasDocId(tuple))
                .throttleLast(1, TimeUnit.SECONDS)
                .subscribe(tuple -> handleDocRepositioned(tuple));
        Disposable addWebpageDisposable = router.getSubjectByKey(EventKey.AddWebpage)
                .ofType(BrowserWindow2.class)
                .subscribe(browserWindow -> handleWebpageWindowChanged(browserWindow));
        Disposable repositionWebpageDisposable = router.getSubjectByKey(EventKey.RepositionWebpage)
                .ofType(Tuple.class)
                .throttleLast(1, TimeUnit.SECONDS)
                .subscribe(tuple -> handleWebpageRepositioned(tuple));
        Disposable resetToolbarDisposable = router.getSubjectByKey(EventKey.ResetToolbarStatus)
                .ofType(Boolean.class)
                .subscribe(reset -> onPencilEditModeChanged(reset));
        subscriptionOfSelectMode = router.getSubjectByKey(EventKey.SelectModeEnable)
                .ofType(Boolean.class)
                .subscribe(showEdit -> onSelectModeChanged(showEdit));
        // Only a list whose first item is a DrawLineMode other than NONE switches to line drawing.
        subscriptionOfDrawLineMode = router.getSubjectByKey(EventKey.DrawLineModeEnable)
                .filter(mode -> isDrawLineModeList(mode))
                .filter(mode -> isNotNoneDrawLineMode(mode))
                .subscribe(mode -> onShapeModeSelected(mode));
        Disposable graphDrawDisposable = router.getSubjectByKey(EventKey.GraphDrawEnable)
                .ofType(BaseGraphMenuWindow.OnShapeChangeModel.class)
                .filter(shape -> isNotInitDrawable(shape))
                .subscribe(shape -> onGraphShapeChanged(shape));
        Disposable drawWidthDisposable = router.getSubjectByKey(EventKey.DrawWidthChange)
                .ofType(WidthSelectData.class)
                .subscribe(width -> applyDoodleStrokeWidth(width));
        Disposable customGraphWidthDisposable = router.getSubjectByKey(EventKey.CustomGraphWidthChange)
                .ofType(WidthSelectData.class)
                .subscribe(width -> applyCustomStrokeWidth(width));
        Disposable graphMenuDisposable = router.getSubjectByKey(EventKey.GraphMenuEnable)
                .filter(mode -> isView(mode))
                .subscribe(mode -> onCustomGraphShapeSelected(mode));
        Disposable graphSelectEraseDisposable = router.getSubjectByKey(EventKey.GraphSelectEraseMode)
                .ofType(Boolean.class)
                .subscribe(erase -> eraseAllShapes(erase));
        compositeDisposable.add(router.getSubjectByKey(EventKey.GraphEraseMode)
                .ofType(Boolean.class)
                .subscribe(erase -> onEraserModeChanged(erase)));
        compositeDisposable.add(router.getSubjectByKey(EventKey.GraphEraseAll)
                .ofType(Boolean.class)
                .subscribe(erase -> onEraseAllRequested(erase)));
        Disposable drawColorDisposable = router.getSubjectByKey(EventKey.DrawColorChange)
                .ofType(ColorSelectData.class)
                .subscribe(color -> applyShapeColor(color));
        Disposable drawTextDisposable = router.getSubjectByKey(EventKey.DrawTextEnable)
                .filter(findText -> isBooleanTrue(findText))
                .subscribe(findText -> onTextModeSelected(findText));
        Disposable drawTextSendDisposable = router.getSubjectByKey(EventKey.DrawTextSend)
                .ofType(HashMap.class)
                .subscribe(obj -> onTextEdited(obj));
        compositeDisposable.add(router.getSubjectByKey(EventKey.ClearEditText)
                .subscribe(enable -> refreshTextBoundary(enable)));
        Disposable drawTextSizeDisposable = router.getSubjectByKey(EventKey.DrawTextSizeChange)
                .ofType(Integer.class)
                .subscribe(size -> applyTextSize(size));
        Disposable graphBitmapDisposable = router.getSubjectByKey(EventKey.GraphBitmapEnable)
                .ofType(LPUploadDocModel.class)
                .subscribe(uploadDoc -> onBitmapShapeSend(uploadDoc));
        Disposable bitmapSelectedDisposable = router.getSubjectByKey(EventKey.BitmapShapeSelected)
                .ofType(BitmapShape.class)
                .subscribe(bitmapShape -> saveBitmapShapeId(bitmapShape));
        Disposable bitmapLayerSwitchDisposable = router.getSubjectByKey(EventKey.BitmapShapeLayerSwitch)
                .ofType(Integer.class)
                .subscribe(dir -> onBitmapLayerSwitched(dir));
        Disposable bitmapScaleDisposable = router.getSubjectByKey(EventKey.BitmapShapeScale)
                .ofType(Integer.class)
                .subscribe(scale -> onBitmapScaled(scale));
        Disposable bitmapEraseDisposable = router.getSubjectByKey(EventKey.BitmapShapeErase)
                .ofType(Boolean.class)
                .subscribe(erase -> onBitmapErased(erase));
        Disposable deleteConfirmDisposable = router.getSubjectByKey(EventKey.CoursewareH5DocumentDeleteConfirm)
                .ofType(List.class)
                .subscribe(needConfirm -> closePPTWindows(needConfirm));
        Disposable laserDrawDisposable = router.getSubjectByKey(EventKey.LaserDrawEnable)
                .ofType(Boolean.class)
                .subscribe(laser -> onLaserDrawEnabled(laser));
        // Full-screen requests pass only while the router's SetFullScreenWindowOn value is false
        // or unset.
        Disposable fullScreenOnDisposable = router.getSubjectByKey(EventKey.SetFullScreenWindowOn)
                .filter(windowId -> isFullScreenWindowOff(windowId))
                .subscribe(windowId -> onWindowFullScreen(windowId));
        Disposable fullScreenOffDisposable = router.getSubjectByKey(EventKey.SetFullScreenWindowOff)
                .ofType(BaseWindow.class)
                .subscribe(window -> onSetFullScreenWindowOff(window));
        Disposable MaximizeWindowOnDisposable = router.getSubjectByKey(EventKey.SetMaximumWindowOn)
                .subscribe(windowId -> onSetMaximumWindowOn(windowId));
        Disposable MaximizeWindowOffDisposable = router.getSubjectByKey(EventKey.SetMaximumWindowOff)
                .subscribe(windowId -> onSetMaximumWindowOff(windowId));
        compositeDisposable.add(router.getSubjectByKey(EventKey.MinimizeWindowOn)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(windowId -> onMinimizeWindowOn(windowId)));
        compositeDisposable.add(router.getSubjectByKey(EventKey.MinimizeWindowOff)
                .ofType(BaseTitledWindow.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(window -> onPPTWindowOpened(window)));
        Disposable bringToFrontDisposable = router.getSubjectByKey(EventKey.PPTWindowBringToFront)
                .ofType(String.class)
                .subscribe(windowId -> onDocStick(windowId));
        // Only students take their PPT edit right from this list. The second subscription on the
        // same subject, further down, updates the auth view for every non-admin.
        Disposable studentPPTAuthDisposable = router.getLiveRoom().getDocListVM().getPublishSubjectOfStudentPPTAuth()
                .filter(pptAuthList -> isCurrentUserStudent(pptAuthList))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(pptAuthList -> updatePPTAuth(pptAuthList));
        Disposable drawingAuthDisposable = router.getLiveRoom().getSpeakQueueVM().getPublishSubjectOfStudentDrawingAuth()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(auth -> onDrawingAuthUpdate(auth));
        // Only the removal of this user as a student clears the PPT auth views and resets the
        // toolbar.
        Disposable activeUserRemoveDisposable = router.getLiveRoom().getOnlineUserVM().getPublishSubjectOfActiveUserRemove()
                .filter(user -> isStudentWithAuth(user))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(user -> onUserDrawingAuthRemoved(user));
        compositeDisposable.add(router.getLiveRoom().getDocListVM().getPublishSubjectOfStudentPPTAuth()
                .filter(pptAuthList -> isNotAdmin(pptAuthList))
                .subscribe(pptAuthList -> onDrawingAuthChanged(pptAuthList)));
        compositeDisposable.add(router.getSubjectByKey(EventKey.CheckSyncPreviewDoc)
                .subscribe(docId -> onPreviewDocShow(docId)));
        compositeDisposable.add(router.getLiveRoom().getZXYBVM().getObservableOfConnectStatus()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(status -> onZxybConnected(status)));
        // A board connected before this point gets its ratio now; later connections go through
        // onZxybConnected.
        ConnectedBleDevice connectedDevice = router.getLiveRoom().getZXYBVM().getConnectedDevice();
        if (connectedDevice != null) {
            calculateWritingBoardRatio(connectedDevice.width, connectedDevice.height);
        }
        compositeDisposable.add(router.getLiveRoom().getZXYBVM().getObservableOfXYDataPacket()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(packet -> onZxybTouchEvent(packet)));
        compositeDisposable.add(router.getLiveRoom().getZXYBVM().getObservableOfSoftKey()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::doSoftKeyCallBack));
        compositeDisposable.add(router.getSubjectByKey(EventKey.BdsRepaint).ofType(String.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(docId -> repaintBlackboardShape(docId)));
        compositeDisposable.add(router.getSubjectByKey(EventKey.DocPreview).ofType(LPDocModel.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(doc -> onPreviewDocAdded(doc)));
        compositeDisposable.add(graphDrawDisposable);
        compositeDisposable.add(drawWidthDisposable);
        compositeDisposable.add(customGraphWidthDisposable);
        compositeDisposable.add(graphSelectEraseDisposable);
        compositeDisposable.add(drawColorDisposable);
        compositeDisposable.add(graphMenuDisposable);
        compositeDisposable.add(drawTextDisposable);
        compositeDisposable.add(drawTextSendDisposable);
        compositeDisposable.add(drawTextSizeDisposable);
        compositeDisposable.add(graphBitmapDisposable);
        compositeDisposable.add(bitmapSelectedDisposable);
        compositeDisposable.add(bitmapLayerSwitchDisposable);
        compositeDisposable.add(bitmapScaleDisposable);
        compositeDisposable.add(bitmapEraseDisposable);
        compositeDisposable.add(laserDrawDisposable);
        compositeDisposable.add(MaximizeWindowOffDisposable);
        compositeDisposable.add(MaximizeWindowOnDisposable);
        compositeDisposable.add(docViewDisposable);
        compositeDisposable.add(authPaintColorDisposable);
        compositeDisposable.add(closePPTDisposable);
        compositeDisposable.add(repositionPPTDisposable);
        compositeDisposable.add(bringToFrontDisposable);
        compositeDisposable.add(fullScreenOnDisposable);
        compositeDisposable.add(fullScreenOffDisposable);
        compositeDisposable.add(resetToolbarDisposable);
        compositeDisposable.add(studentPPTAuthDisposable);
        compositeDisposable.add(drawingAuthDisposable);
        compositeDisposable.add(activeUserRemoveDisposable);
        compositeDisposable.add(deleteConfirmDisposable);
        compositeDisposable.add(webpageUpdateDisposable);
        compositeDisposable.add(repositionWebpageDisposable);
        compositeDisposable.add(addWebpageDisposable);
    }


    /**
     * Quiz start, result, end and solution events are all observed here. Each handler ignores them
     * for teachers.
     */
    private void initQuiz() {
        compositeDisposable.add(router.getLiveRoom().getQuizVM().getObservableOfQuizStart()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(quiz -> onQuizArrivedForStudent(quiz)));
        compositeDisposable.add(router.getLiveRoom().getQuizVM().getObservableOfQuizRes()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(quiz -> onQuizJsonReceived(quiz)));
        compositeDisposable.add(router.getLiveRoom().getQuizVM().getObservableOfQuizEnd()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(quiz -> onQuizEndReceived(quiz)));
        compositeDisposable.add(router.getLiveRoom().getQuizVM().getObservableOfQuizSolution()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(key -> onQuizSolutionReceived(key)));
        compositeDisposable.add(router.getSubjectByKey(EventKey.CloseQuizDialog)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(showClose -> onQuizSolutionFlag(showClose)));
    }


    /**
     * Builds the clear-all dialog: 420 by 230 dp, centred, with the background dimmed to 0.5.
     * Confirm erases the blackboard, and the checkbox or its label sets isCheckNotRemind.
     */
    private void initRemindDialog() {
        // 初始化清空白板弹窗
        View dialogContainer = View.inflate(getContext(), R.layout.bjy_base_ppt_clear_all_dialog, null);
        remindDialog = new Dialog(getContext());
        remindDialog.setContentView(dialogContainer);
        remindDialog.setCancelable(true);
        remindDialog.setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams params = remindDialog.getWindow().getAttributes();
        params.dimAmount = 0.5f;
        params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        params.width = UtilsKt.getDp(420);
        params.height = UtilsKt.getDp(230);
        params.gravity = Gravity.CENTER;
        remindDialog.getWindow().setAttributes(params);
        // 确定
        TextView confirmTv = dialogContainer.findViewById(R.id.dialog_confirm_tv);
        confirmTv.setBackground(ThemeDataUtil.getDrawableProductButtonBg(getContext()));
        confirmTv.setOnClickListener(v -> onRemindDialogConfirm(v));
        CheckBox notRemindCb = dialogContainer.findViewById(R.id.dialog_not_remind_cb);
        notRemindCb.setOnCheckedChangeListener((buttonView, isChecked) -> onNotRemindCheckedChanged(buttonView, isChecked));
        // 不再提示
        dialogContainer.findViewById(R.id.dialog_not_remind_tv).setOnClickListener(v -> toggleCheckBox(notRemindCb, v));
    }


    /**
     * Centres a default-size board, 100 by 50 dp smaller in one-on-one rooms, and converts its
     * size and position into fractions before delegating. E.g. a 600 by 400 board in 1600 by 900
     * gives width 0.375, height about 0.444, left 0.3125 and top about 0.278.
     */
    private SmallBlackboardWindow initSmallBlackboardView(String windowId) {
        // 大小
        float windowWidth = getResources().getDimension(R.dimen.bjysc_default_sbb_width);
        float windowHeight = getResources().getDimension(R.dimen.bjysc_default_sbb_height);
        if (router.getLiveRoom().getSmallClassTemplateType() == LPConstants.SmallClassTemplateType.ONEONONE) {
            windowWidth -= UtilsKt.getDp(100);
            windowHeight -= UtilsKt.getDp(50);
        }
        float widthRatio = windowWidth / getWidth();
        float heightRatio = windowHeight / getHeight();
        // 位置
        float leftRatio = (getWidth() - windowWidth) / 2 / getWidth();
        float topRatio = (getHeight() - windowHeight) / 2 / getHeight();
        return initSmallBlackboardView(false, windowId, leftRatio, topRatio, widthRatio, heightRatio);
    }


    private void initStudentAnswerer(LPAnswerModel answerModel) {
        if (studentAnswererWindow == null) {//此判断有必要，避免多次响应
            studentAnswererWindow = new AnswererWindow(getContext(), answerModel);
        } else {
            return;
        }

        // Placed 12 dp from the top-left corner of the toolbox layer.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.START | Gravity.TOP;
        params.topMargin = UtilsKt.getDp(12);
        params.leftMargin = UtilsKt.getDp(12);
        toolBoxLayer.addWindow(studentAnswererWindow, params);
    }


    /**
     * Opens the student timer only once; models that arrive while it is open do not reach it here.
     * It goes to the last timer position, or to the default margin on both axes.
     */
    private void initStudentTimer(LPTimerModel timerModel) {
        if (studentTimerWindow == null) {
            studentTimerWindow = new StudentTimerWindow(getContext(), timerModel);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    getResources().getDimensionPixelSize(R.dimen.bjysc_student_timer_root_width),
                    getResources().getDimensionPixelSize(R.dimen.bjysc_student_timer_root_height)
            );
            if (lastTimerPosition == null) {
                params.leftMargin = params.topMargin = getResources().getDimensionPixelSize(R.dimen.bjysc_student_timer_default_margin);
            } else {
                params.leftMargin = (int) lastTimerPosition.x;
                params.topMargin = (int) lastTimerPosition.y;
            }
            params.gravity = Gravity.TOP;
            toolBoxLayer.addWindow(studentTimerWindow, params);
        }
    }



    /**
     * Creates the layers and adds them in z-order above the blackboard: documents, the tab bar
     * (admins only), laser, video, random select, browser, small blackboards, and the toolbox on
     * top. Later handlers that detach the laser layer or the tab bar add them back to keep this
     * order.
     */
    private void initSyncContainer() {

        documentLayer = new DocumentLayer(getContext());
        pptTabLayer = new PPTTabLayer(getContext());
        smallBlackboardLayer = new BaseLayerOfProfessionalClass(getContext());
        browserLayer = new BaseLayerOfProfessionalClass(getContext());
        randomSelectLayer = new BaseLayerOfProfessionalClass(getContext());
        videoLayer = new VideoLayer(getContext());
        laserShapeLayer = new LaserShapeLayer(getContext());
        toolBoxLayer = new BaseLayerOfProfessionalClass(getContext());

        addView(documentLayer.getViewGroup());
        if (BaseUtilsKt.isAdmin(router.getLiveRoom())) {
            addView(pptTabLayer.getViewGroup());
        }
        // The laser layer fills the container through the shared MATCH_PARENT params.
        addView(laserShapeLayer, lp);
        addView(videoLayer.getViewGroup());
        addView(randomSelectLayer);
        addView(browserLayer.getViewGroup());
        addView(smallBlackboardLayer.getViewGroup());
        addView(toolBoxLayer.getViewGroup());

        // The tab bar starts hidden and is published so other components can reach it.
        pptTabLayer.show(false);
        router.setObjectByKey(EventKey.PPTTabLayer, pptTabLayer);
        // When the laser layer asks, the page positions of maximized or full-screen PPT windows
        // are filled in by onPositionInfoRequested.
        laserShapeLayer.setOnChangeLaserShapeListener(position -> onPositionInfoRequested(position));
    }



    /**
     * Creates the admin answerer once, passing the model only when it has a messageType. The same
     * window is added again whenever it is not a child of the toolbox layer, sized by room type
     * and centred.
     */
    private void initTeacherAnswerer(LPAnswerModel answerModel) {
        if (teacherAnswererWindow == null) {
            if (TextUtils.isEmpty(answerModel.messageType)) {
                teacherAnswererWindow = new AdminAnswererWindow(getContext());
            } else {
                teacherAnswererWindow = new AdminAnswererWindow(getContext(), answerModel);
            }
        }
        if (toolBoxLayer.indexOfChild(teacherAnswererWindow.getView()) == -1) {
            int answer = (int) getResources().getDimension(R.dimen.bjysc_default_answer_teacher_width);
            if (router.getLiveRoom().getSmallClassTemplateType() == LPConstants.SmallClassTemplateType.ONEONONE) {
                answer = (int) getResources().getDimension(R.dimen.bjysc_default_answer_teacher_width_oneonone);
            }
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    answer,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER;
            toolBoxLayer.addWindow(teacherAnswererWindow, layoutParams);
        }
    }



    /**
     * With no model (opened locally) the last saved settings are restored; with a model, the
     * room's timer state is used. The window is 280 by 180 dp, placed at the last timer position
     * or centred.
     */
    private void initTeacherTimer(LPTimerModel timerModel) {
        if (teacherTimerWindow == null) {
            if (timerModel == null) {
                teacherTimerWindow = new TeacherTimerWindow(getContext());
                ((TeacherTimerWindow) teacherTimerWindow).recoverTimerSetting(lastTimerSetting);
            } else {
                teacherTimerWindow = new TeacherTimerWindow(getContext(), timerModel);
            }
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(UtilsKt.getDp(280), UtilsKt.getDp(180));
            if (lastTimerPosition == null) {
                layoutParams.gravity = Gravity.CENTER;
            } else {
                layoutParams.leftMargin = (int) lastTimerPosition.x;
                layoutParams.topMargin = (int) lastTimerPosition.y;
            }
            toolBoxLayer.addWindow(teacherTimerWindow, layoutParams);
        }
    }


    /**
     * 开启关闭计时器
     */
    private void initTimer() {
        compositeDisposable.add(router.getLiveRoom().getToolBoxVM().getObservableOfTimerStart()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(timerModel -> onTimerUpdated(timerModel)));
        compositeDisposable.add(router.getLiveRoom().getToolBoxVM().getObservableOfTimerRevoke().observeOn(AndroidSchedulers.mainThread())
                .subscribe(revokeModel -> onUserChangedForTimer(revokeModel)));
        // The timer cache request is sent after the start and revoke subscriptions are in place.
        router.getLiveRoom().getToolBoxVM().requestTimerCache();
        compositeDisposable.add(router.getSubjectByKey(EventKey.TeacherTimerWindow)
                .ofType(Boolean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(isShow -> onTeacherTimerToggled(isShow)));

    }



    /**
     * Creates the video collections and subscribes to class end, user leave, player view updates,
     * media publishing, cloud video, layout switches, window visibility and grouping.
     */
    private void initVideo() {
        videoWindows = new ConcurrentLinkedQueue<>();
        cachedViewPositions = new ConcurrentHashMap<>();

        // Class end with code 0 tears down the toolbox.
        Disposable mClassEndDisposable = router.getLiveRoom().getObservableOfClassEnd()
                .observeOn(AndroidSchedulers.mainThread())
                .filter(code -> isZero(code))
                .subscribe(code -> destroyToolBoxOnEvent(code));

        // User-out events and active-user removals are merged into one handler, which maps a
        // removal to its user first.
        Disposable mUserOutDisposable = router.getLiveRoom().getOnlineUserVM().getObservableOfUserOut()
                .mergeWith(router.getLiveRoom().getOnlineUserVM().getPublishSubjectOfActiveUserRemove()
                        .map(userInModel -> getActiveUser(userInModel)))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(user -> onVideoUserRemoved(user));

        Disposable mPlayerViewUpdate = router.getLiveRoom().getMediaVM().getObservableOfPlayerViewUpdate()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleVideoWindowPosition);

        // Active-user removals also remove that user's video window directly by user id.
        compositeDisposable.add(router.getLiveRoom().getOnlineUserVM().getPublishSubjectOfActiveUserRemove()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(userInModel -> removeVideoWindowOfUser(userInModel)));

        Disposable requestCloseVideoWindowDisposable = router.getSubjectByKey(EventKey.CloseVideoWindow)
                .ofType(String.class)
                .subscribe(this::requestVideoWindowRemove);

        // The add is posted so it runs after the current layout pass.
        Disposable requestAddPlayerViewDisposable = router.getSubjectByKey(EventKey.PlayerViewAdd)
                .ofType(PlayerViewActionModel.class)
                .subscribe(model -> postAddVideoWindow(model));

        Disposable requestStickPlayerViewDisposable = router.getSubjectByKey(EventKey.StickVideoWindow)
                .ofType(LPPlayerViewUpdateModel.PlayerPosition.class)
                .subscribe(viewPosition -> updatePlayerViewStick(viewPosition));

        // Local moves of a video window are throttled to the latest per second before being
        // broadcast.
        Disposable requestMovePlayerViewDisposable = router.getSubjectByKey(EventKey.MoveVideoWindow)
                .ofType(LPPlayerViewUpdateModel.PlayerPosition.class)
                .throttleLast(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(viewPosition -> updatePlayerViewReposition(viewPosition));

        // Extra streams of active users are flattened into single media models and merged with
        // newly published media below.
        Observable<IMediaModel> modelObservable = router.getLiveRoom().getSpeakQueueVM().getObservableOfActiveUsers()
                .flatMap(Observable::fromIterable)
                .filter(mediaModel -> hasExtraStreams(mediaModel))
                .flatMap(mediaModel -> extraStreamsSource(mediaModel));

        // Main cameras never get a window here, and neither do main screen shares outside the
        // teacher's and one-on-one cases. Main screen shares are also dropped while the room's web
        // page info reports a screen share.
        Disposable mMediaPublishDisposable = router.getLiveRoom().getSpeakQueueVM().getObservableOfMediaPublish()
                .mergeWith(modelObservable)
                .filter(mediaModel -> isNotMainMediaSource(mediaModel))
                .filter(mediaModel -> isNotScreenShareMedia(mediaModel))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleExtStream);

        compositeDisposable.add(router.getLiveRoom().getMediaVM().getObservableOfCloudVideo()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleVideoWindow));

        //流的模式和比例
        compositeDisposable.add(router.getLiveRoom().getObservableOfRoomLayoutSwitch()
                .map(mode -> isGalleryLayout(mode))
                .mergeWith(router.getLiveRoom().getStudyRoomVM().getObservableOfStudyRoomSwitch().map(LPConstants.StudyRoomMode::isGalleryLayout))
                .filter(isGallery -> isTrue(isGallery))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(isGallery -> onPlayerPositionsToggled(isGallery)));

        // Applies a VideoWindow's own show flag to its container's visibility.
        compositeDisposable.add(router.getSubjectByKey(EventKey.PlayerViewHide)
                .ofType(VideoWindow.class)
                .subscribe(videoWindow -> onVideoWindowShown(videoWindow)));

        compositeDisposable.add(router.getLiveRoom().getOnlineUserVM().getObservableOfOnGroupItem()
                .subscribe(onGroupItems -> onGroupListChanged(onGroupItems)));

        compositeDisposable.add(mClassEndDisposable);
        compositeDisposable.add(mUserOutDisposable);
        compositeDisposable.add(mPlayerViewUpdate);
        compositeDisposable.add(requestAddPlayerViewDisposable);
        compositeDisposable.add(requestCloseVideoWindowDisposable);
        compositeDisposable.add(requestStickPlayerViewDisposable);
        compositeDisposable.add(requestMovePlayerViewDisposable);
        compositeDisposable.add(mMediaPublishDisposable);
    }


    /**
     * Fits the board's width by height to this container. When the board is wider relative to its
     * height than the container, the height ratio is used, otherwise the width ratio. E.g. a 2000
     * by 1000 board in 1600 by 900 gives 900/1000 = 0.9. It returns early until the router is set
     * and the container has been measured.
     */
    private void updateWritingBoardRatio(int width, int height) {
        if (router == null || selfWidth == 0 || selfHeight == 0) return;
        if (width * 1f / height > selfWidth * 1f / selfHeight) {
            /*
             * writingBoardRatio = 窗口的高除以视频的高度
             * */
            this.writingBoardRatio = selfHeight * 1f / height;
        } else {
            /*
             * writingBoardRatio = 窗口的宽除以视频的宽度
             * */
            this.writingBoardRatio = selfWidth * 1f / width;
        }
    }


    /**
     * 学生的答题器
     */
    private void toggleStudentAnswerer(Boolean isOpen) {
        // Only closing is handled here; the window opens from answer-start events.
        if (!isOpen) {
            destroyStudentAnswerer();
        }
    }


    /**
     * Non-admins get the student answerer, admins the teacher answerer.
     */
    private void onAnswererModel(LPAnswerModel answerModel) {
        if (!BaseUtilsKt.isAdmin(router.getLiveRoom())) {
            initStudentAnswerer(answerModel);
        } else {
            initTeacherAnswerer(answerModel);
        }
    }


    /**
     * 老师的答题器
     */
    private void toggleTeacherAnswerer(Boolean isOpen) {
        // Closing removes the window from its layer but keeps the instance, so initTeacherAnswerer
        // adds that same window back next time.
        if (isOpen) {
            initTeacherAnswerer(new LPAnswerModel());
        } else {
            if (teacherAnswererWindow != null) {
                toolBoxLayer.removeWindow(teacherAnswererWindow);
            }
        }
    }


    /**
     * 展示网页
     */
    private void toggleBrowserWindow(Boolean isAddOrOpen) {
        // Opening is ignored while a browser window exists. Closing removes and destroys it after
        // clearing its broadcast cache.
        if (isAddOrOpen) {
            if (browserWindow != null) {
                return;
            }
            addNewWebPage();
        } else {
            browserLayer.removeWindow(browserWindow);
            if (browserWindow != null) {
                browserWindow.clearBroadcastCache();
                browserWindow.onDestroy();
                browserWindow = null;
            }
        }
    }



    /**
     * Closes the browser and tells the room. It sends a closed web-page status with the window id,
     * then emits AddWebpage with isAdd false so handleWebpageWindowChanged broadcasts a remove,
     * and only then destroys the window.
     */
    private void closeBrowserWindow(Boolean removeCurrent) {
        browserLayer.removeWindow(browserWindow);
        if (browserWindow != null) {
            LPWebPageInfoModel webPageInfoModel = new LPWebPageInfoModel();
            webPageInfoModel.status = 0;
            webPageInfoModel.id = browserWindow.getId();
            webPageInfoModel.actionType = 0;
            router.getLiveRoom().getToolBoxVM().requestOpenWebPage(webPageInfoModel);
            browserWindow.isAdd = false;
            router.getSubjectByKey(EventKey.AddWebpage).onNext(browserWindow);
            browserWindow.clearBroadcastCache();
            browserWindow.onDestroy();
            browserWindow = null;
        }
    }


    /**
     * 开启/关闭随机选人
     */
    private void updateRandomSelect(LPRandomSelectValueModel randomSelectModel) {
        // A model with a name list creates the window if needed and starts a new draw; a null name
        // list closes and destroys it.
        if (randomSelectModel.nameList != null) {
            if (randomSelectWindow == null) {
                randomSelectWindow = new RandomSelectWindow(getContext());

                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(UtilsKt.getDp(460), UtilsKt.getDp(240));
                layoutParams.gravity = Gravity.CENTER;
                randomSelectLayer.addWindow(randomSelectWindow, layoutParams);
            }

            ((RandomSelectWindow) randomSelectWindow).initValues(randomSelectModel);
            ((RandomSelectWindow) randomSelectWindow).startMission();
        } else {
            randomSelectLayer.removeWindow(randomSelectWindow);
            if (randomSelectWindow != null) {
                randomSelectWindow.onDestroy();
                randomSelectWindow = null;
            }
        }
    }


    /**
     * 网页工具箱弹窗
     */
    private void onWebPageInfo(LPWebPageInfoModel webPageInfoModel) {
        // An open status creates the browser when it is missing. A close sent by another user
        // removes and destroys it.
        if (webPageInfoModel.isOpenStatus()) {
            if (browserWindow == null) {
                addNewWebPage();
            }
        } else {
            //当前用户自己发出的关闭不处理
            if (TextUtils.equals(router.getLiveRoom().getCurrentUser().getUserId(), webPageInfoModel.userId)) {
                return;
            }
            browserLayer.removeWindow(browserWindow);
            if (browserWindow != null) {
                browserWindow.onDestroy();
                browserWindow = null;
            }
        }
    }


    /**
     * mediaId为空时移除媒体发布中的网页窗口
     */
    private void removeBrowserIfMediaPublish(String mediaId) {
        if (TextUtils.isEmpty(mediaId)) {
            if (browserWindow != null && browserWindow.isMediaPublish()) {
                browserLayer.removeWindow(browserWindow);
                if (browserWindow != null) {
                    browserWindow.onDestroy();
                    browserWindow = null;
                }
            }
        }
    }


    /**
     * Removes and destroys the first video window with this exact media id.
     */
    private void removeVideoWindowByMediaId(String mediaId) {
        VideoContainerWindow videoContainerWindow = null;
        for (VideoContainerWindow window : videoWindows) {
            if (window.getVideoWindow().getMediaId().equals(mediaId)) {
                videoContainerWindow = window;
                break;
            }
        }

        if (videoContainerWindow != null) {
            videoLayer.removeWindow(videoContainerWindow);
            videoWindows.remove(videoContainerWindow);
            videoContainerWindow.onDestroy();
        }
    }


    /**
     * Handles a document deleted in the room. The PPT window whose real doc id matches is removed
     * and destroyed, and its element is dropped from AllDocViewList. The window cache and tabs are
     * refreshed whether or not a window matched.
     */
    private void removePPTWindowByDocId(String docId) {
        for (PPTWindow pptWindow : pptWindows) {
            if (docId.equals(pptWindow.getRealDocId())) {
                documentLayer.removeWindow(pptWindow);
                pptWindows.remove(pptWindow);
                pptWindow.onDestroy();
                List<LPDocViewElementModel> docViewList = router.getListByKey(EventKey.AllDocViewList, LPDocViewElementModel.class);
                for (LPDocViewElementModel model : docViewList) {
                    if (model.docId.equals(docId)) {
                        docViewList.remove(model);
                        break;
                    }
                }
                router.setObjectByKey(EventKey.AllDocViewList, docViewList);
                break;
            }
        }
        refreshPPTWindowCache();
        pptTabLayer.refreshTabs();
    }


    /**
     * Sorts preview windows after all others and the rest by ascending getRealDocIdWithNum.
     */
    private static int comparePPTWindows(PPTWindow o1, PPTWindow o2) {
        if (o1.isPreviewPPT()) return 1;
        if (o2.isPreviewPPT()) return -1;
        return (int) (o1.getRealDocIdWithNum() - o2.getRealDocIdWithNum());
    }


    /**
     * Applies remote document window updates. Elements whose documents are not in the room list
     * are dropped, and the rest are stored as AllDocViewList. With no windows yet (or only a
     * preview), every window in the list is created. Otherwise the single action is applied, and
     * the laser layer is raised afterwards.
     */
    private void onDocViewUpdate(LPDocViewUpdateModel updateModel) {

        if (updateModel.all == null) return;

        List<LPDocViewElementModel> list = new ArrayList<>();
        for (LPDocViewElementModel model : updateModel.all) {
            if (checkStoreContainsPPT(model)) {
                list.add(model);
            }
        }
        updateModel.all = list;
        router.setObjectByKey(EventKey.AllDocViewList, list);

        // A lone window whose id contains _preview also counts as empty, so a pre-class preview
        // does not block building the first full list.
        if (pptWindows.isEmpty() || (pptWindows.size() == 1 && ((PPTWindow) (pptWindows.toArray()[0])).getId()
                .contains("_preview"))) {
            //还没有课件窗口时，按全量列表创建
            boolean hasPPT = false;
            boolean isCacheRecovery = true;
            PPTWindow bigPPT = null;
            for (LPDocViewElementModel model : updateModel.all) {
                PPTWindow pptWindow = newPPTWindow(model);
                // Full windows are applied as they are created. A maximized one is applied after
                // the loop, so with several the last element marked max wins.
                if (model.full == 1) {
                    pptWindow.maxInFull(isCacheRecovery);
                    hasPPT = true;
                } else if (model.max == 1) {
                    bigPPT = pptWindow;
                    hasPPT = true;
                }
            }
            if (bigPPT != null) {
                bigPPT.maxInSync(isCacheRecovery);
            }
            // A cached list with several windows is reordered so previews come last and the rest
            // follow doc number.
            if (pptWindows.size() > 1 && updateModel.isFromCache) {
                ArrayList<PPTWindow> list2 = new ArrayList<>(pptWindows);
                Collections.sort(list2, SyncContainer::comparePPTWindows);
                pptWindows.clear();
                pptWindows.addAll(list2);
            }
            PPTWindow tempFullPPT = router.getValueByKey(EventKey.FullScreenPPTWindow, PPTWindow.class);
            if (tempFullPPT != null) {
                bigPPT = tempFullPPT;
            }
            // When rebuilding from cache with a maximized or full-screen window, an existing
            // preview window is switched in as a tab of that window.
            if (bigPPT != null && !pptWindows.isEmpty() && updateModel.isFromCache) {
                PPTWindow previewPPTWindow = null;
                for (PPTWindow pptWindow : pptWindows) {
                    if (pptWindow.isPreviewPPT()) {
                        previewPPTWindow = pptWindow;
                        break;
                    }
                }
                if (previewPPTWindow != null && previewPPTWindow.isPreviewPPT() && previewPPTWindow != bigPPT) {
                    bigPPT.switchTab(previewPPTWindow);
                }
            }
            //没有最大化或全屏的课件时检查置顶的预览窗口
            if (!hasPPT) {
                // With nothing maximized or full in the list, a preview that is already maximized
                // may still pull the new windows into its cache.
                checkExistTopPreviewPPTWindow();
            }
            return;
        }

        switch (updateModel.action) {
            case "add":
                addPPTView(updateModel);
                break;
            case "max":
                maximumWindow(updateModel.docId);
                break;
            case "full":
                fullscreenWindow(updateModel.docId);
                break;
            case "normal":
                backToNormal(updateModel.docId);
                break;
            case "remove":
                removeAndDestroyPPTView(updateModel.docId);
                break;
            case "stick":
                // Stick is ignored when this user sent it or while SetFullScreenWindowOn is true.
                // It is also skipped when the window on top is a preview.
                if (router.getLiveRoom().getCurrentUser().getUserId().equals(updateModel.userId) ||
                        router.getValueByKey(EventKey.SetFullScreenWindowOn, Boolean.class, false)) {
                    return;
                }
                PPTWindow maximumWindow = router.getValueByKey(EventKey.MaxScreenPPTWindow, PPTWindow.class);
                PPTWindow fullscreenWindow = router.getValueByKey(EventKey.FullScreenPPTWindow, PPTWindow.class);
                if (fullscreenWindow != null) {
                    maximumWindow = fullscreenWindow;
                }
                //最大化窗口是预览窗口时不置顶
                if (maximumWindow != null && maximumWindow.isPreviewPPT()) {
                    break;
                }
                bringToFront(updateModel.docId);
                break;
            case "reposition":
                // This user's own reposition comes back from the room and is ignored.
                if (router.getLiveRoom().getCurrentUser().getUserId().equals(updateModel.userId)) {
                    return;
                }
                repositionWindow(updateModel);
                break;
        }

        // Raising the laser layer after each action keeps it above a window that was just added or
        // moved.
        laserShapeLayer.bringToFront();
    }


    //画图使用颜色
    private void syncPaintColorFromUsers(Map<String, String> linkedTreeMap) throws Exception {
        // Sets this user's drawing colour from the room's colour map, whose keys are colour
        // strings and whose values are user numbers. Teachers, and users who have changed colour
        // themselves, are skipped. Colours cached in the toolbar are applied afterwards, so they
        // take precedence per tool.
        if (router.getLiveRoom().getCurrentUser().getType() == LPConstants.LPUserType.Teacher) {
            return;
        }
        boolean isChangedPaintColor = router.getValueByKey(EventKey.IsChangedPaintColor, Boolean.class, false);
        if (isChangedPaintColor)
            return;

        Set<String> keys = linkedTreeMap.keySet();
        for (String key : keys) {
            if (router.getLiveRoom().getCurrentUser().getNumber().equals(linkedTreeMap.get(key))) {
                router.getSubjectByKey(EventKey.DrawColorAllChange).onNext(key);
                // The assigned colour is set for graph, text, brush and marker alike.
                shapePaint.setShapeColor(new ColorSelectData(BaseUIConstant.SelectSrc.Graph, Color.parseColor(key)));
                shapePaint.setShapeColor(new ColorSelectData(BaseUIConstant.SelectSrc.Text, Color.parseColor(key)));
                shapePaint.setShapeColor(new ColorSelectData(BaseUIConstant.SelectSrc.Brush, Color.parseColor(key)));
                shapePaint.setShapeColor(new ColorSelectData(BaseUIConstant.SelectSrc.Marker, Color.parseColor(key)));
                break;
            }
        }
        //恢复工具栏中缓存的颜色
        if (!ToolbarWindow.preColorCache.isEmpty()) {
            Set<BaseUIConstant.SelectSrc> keySets = ToolbarWindow.preColorCache.keySet();
            for (BaseUIConstant.SelectSrc key : keySets) {
                Integer value = ToolbarWindow.preColorCache.get(key);
                if (value != null)
                    shapePaint.setShapeColor(new ColorSelectData(key, value));
            }
        }
    }


    private void handleDocRemoved(Tuple tuple) throws Exception {
        // Handles a local close. The laser layer is detached and added back on top. Preview
        // windows are removed locally. For other documents the element is removed from the shared
        // list and the list is sent with action remove, unless the list is empty or AllDocViewList
        // is missing.
        updateToolbarWindow();
        //把激光笔图层重新放到最上层
        UtilsKt.removeViewFromParent(laserShapeLayer);
        addView(laserShapeLayer, lp);

        if (tuple.docId.contains("_preview")) {
            removeAndDestroyPPTView(tuple.docId);
        } else {
            List<LPDocViewElementModel> list = getAllDocList();
            if (list == null || list.size() == 0) {
                return;
            }
            LPDocViewUpdateModel model = new LPDocViewUpdateModel();
            model.docId = tuple.docId;
            model.action = "remove";

            ArrayList all = router.getValueByKey(EventKey.AllDocViewList, ArrayList.class);
            // 队列中没有文档 但是又删除文档 取消这次修改
            if (all == null) return;
            for (LPDocViewElementModel docViewElementModel : list) {
                if (docViewElementModel.docId.equals(tuple.docId)) {
                    list.remove(docViewElementModel);
                    model.all = list;
                    router.getLiveRoom().getDocListVM().requestDocViewUpdate(model);
                    break;
                }
            }
        }
    }


    private void handleDocRepositioned(Tuple tuple) throws Exception {
        // Tuple width and height carry pixel x and y for a move, or pixel width and height for a
        // scale. Each is divided by the container size, e.g. a move to 400 px on a 1600 px
        // container stores x as 0.25. The edited list is sent whole.
        List<LPDocViewElementModel> list = getAllDocList();
        if (list == null || list.isEmpty()) {
            return;
        }
        LPDocViewUpdateModel model = new LPDocViewUpdateModel();
        model.docId = tuple.docId;
        model.action = "reposition";

        if (tuple.action.equals("move")) {
            for (LPDocViewElementModel docViewElementModel : list) {
                if (docViewElementModel.docId.equals(tuple.docId)) {
                    docViewElementModel.x = String.valueOf(((float) tuple.width) / getWidth());
                    docViewElementModel.y = String.valueOf(((float) tuple.height) / getHeight());
                    model.all = list;

                    router.getLiveRoom().getDocListVM().requestDocViewUpdate(model);
                    break;
                }
            }
        } else if (tuple.action.equals("scale")) {
            for (LPDocViewElementModel docViewElementModel : list) {
                if (docViewElementModel.docId.equals(tuple.docId)) {
                    docViewElementModel.width = String.valueOf(((float) tuple.width) / getWidth());
                    docViewElementModel.height = String.valueOf(((float) tuple.height) / getHeight());
                    model.all = list;
                    router.getLiveRoom().getDocListVM().requestDocViewUpdate(model);
                    break;
                }
            }
        }
    }


    private void handleWebpageWindowChanged(BrowserWindow2 info) throws Exception {
        // Broadcasts the browser window being added or removed. An added window becomes a
        // one-element list built from its current margins and size as fractions, plus its full and
        // max flags. A removal clears the shared list and sends an empty one.
        LPDocViewUpdateModel model = new LPDocViewUpdateModel();
        model.docId = info.getId();
        model.userId = router.getLiveRoom().getCurrentUser().getUserId();
        if (info.isAdd) {
            LPDocViewElementModel docViewElementModel = new LPDocViewElementModel();
            docViewElementModel.docId = (info.getId());
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) info.getView().getLayoutParams();
            docViewElementModel.x = (String.valueOf(((float) lp.leftMargin) / getWidth()));
            docViewElementModel.y = (String.valueOf(((float) lp.topMargin) / getHeight()));
            docViewElementModel.width = (String.valueOf(((float) info.getView().getWidth()) / getWidth()));
            docViewElementModel.height = (String.valueOf(((float) info.getView().getHeight()) / getHeight()));
            docViewElementModel.full = (info.isMaxInFull() ? 1 : 0);
            docViewElementModel.max = (info.isMaxInSync() ? 1 : 0);

            List<LPDocViewElementModel> list = new ArrayList<>();
            list.add(docViewElementModel);
            model.action = ("add");
            model.all = (list);
            webpageUpdateModeList = list;
        } else {
            webpageUpdateModeList.clear();
            model.action = ("remove");
            model.all = (new ArrayList<LPDocViewElementModel>());
        }
        router.getLiveRoom().getToolBoxVM().requestWebpageUpdate(model);
    }


    private void handleWebpageRepositioned(Tuple tuple) throws Exception {
        // Same conversion as handleDocRepositioned, but on the webpage list. Nothing is sent until
        // that list has an element.
        if (webpageUpdateModeList.isEmpty()) return;
        LPDocViewUpdateModel model = new LPDocViewUpdateModel();
        model.docId = tuple.docId;
        model.userId = router.getLiveRoom().getCurrentUser().getUserId();
        model.action = "reposition";

        if (tuple.action.equals("move")) {
            for (LPDocViewElementModel docViewElementModel : webpageUpdateModeList) {
                if (TextUtils.equals(docViewElementModel.docId, tuple.docId)) {
                    docViewElementModel.x = String.valueOf(((float) tuple.width) / getWidth());
                    docViewElementModel.y = String.valueOf(((float) tuple.height) / getHeight());
                    model.all = webpageUpdateModeList;

                    router.getLiveRoom().getToolBoxVM().requestWebpageUpdate(model);
                    break;
                }
            }
        } else if (tuple.action.equals("scale")) {
            for (LPDocViewElementModel docViewElementModel : webpageUpdateModeList) {
                if (TextUtils.equals(docViewElementModel.docId, tuple.docId)) {
                    docViewElementModel.width = String.valueOf(((float) tuple.width) / getWidth());
                    docViewElementModel.height = String.valueOf(((float) tuple.height) / getHeight());
                    model.all = webpageUpdateModeList;
                    router.getLiveRoom().getToolBoxVM().requestWebpageUpdate(model);
                    break;
                }
            }
        }
    }


    private void onPencilEditModeChanged(Boolean enable) throws Exception {
        // A toolbar reset with true returns to normal drawing, false to PPT touch mode. Titles
        // come back, blackboard scrolling is re-enabled and text boundaries are redrawn.
        if (enable) {
            shapePaint.setPPtEditMode(LPConstants.PPTEditMode.Normal);//设置画笔模式
        } else {
            shapePaint.setPPtEditMode(LPConstants.PPTEditMode.PPTTouchMode);
        }
        showTitleFooter();
        ((BlackboardScrollView) getBlackboardLayer().getBlackImageWindow().getView()).setScrollEnable(true);
        getBlackboardLayer().getBlackImageWindow().getWhiteboardView().invalidateTextBoundary();
    }


    /**
     * 设置选择模式
     */
    private void onSelectModeChanged(Boolean aBoolean) throws Exception {
        // Select mode hides titles and footers; blackboard scrolling is off while the flag is
        // true.
        shapePaint.setPPtEditMode(LPConstants.PPTEditMode.SelectMode);
        hideTitleFooter();
        ((BlackboardScrollView) (getBlackboardLayer().getBlackImageWindow().getView())).setScrollEnable(!aBoolean);
    }


    /**
     * 修改画笔模式
     */
    private void onShapeModeSelected(Object models) throws Exception {
        // The event is a list whose first element is a DrawLineMode, as the filters ensure. Marker
        // mode picks the marker doodle and any other mode the brush doodle. Text and laser are
        // switched off so only one tool stays active.
        List list = (List) models;
        DrawLineMode modelDrawLineMode = (DrawLineMode) list.get(0);
        shapePaint.setPPtEditMode(LPConstants.PPTEditMode.ShapeMode);//设置画笔模式
        if (modelDrawLineMode != DrawLineMode.NONE) {
            if (modelDrawLineMode == DrawLineMode.MARKER_MODE) {
                shapePaint.setShapeType(BaseUIConstant.SelectSrc.Marker, LPConstants.ShapeType.MarkerDoodle);//设置画笔模式
            } else {
                shapePaint.setShapeType(BaseUIConstant.SelectSrc.Brush, LPConstants.ShapeType.Doodle);//设置画笔模式
            }
            router.getSubjectByKey(EventKey.DrawTextEnable).onNext(false);
            router.getSubjectByKey(EventKey.LaserDrawEnable).onNext(false);
        }
        hideTitleFooter();

        ((BlackboardScrollView) (getBlackboardLayer().getBlackImageWindow().getView())).setScrollEnable(false);
    }


    /**
     * 选择图形
     */
    private void onGraphShapeChanged(final BaseGraphMenuWindow.OnShapeChangeModel shapeChangeModel) throws Exception {
        // Remembers the shape so the custom graph menu can reuse it later.
        shapePaint.setPPtEditMode(LPConstants.PPTEditMode.ShapeMode);
        shapePaint.setShapeType(BaseUIConstant.SelectSrc.Graph, shapeChangeModel.getShapeType());
        lastCustomShapeType = shapeChangeModel.getShapeType();
        hideTitleFooter();
        if (getBlackboardLayer().getBlackImageWindow() != null) {
            ((BlackboardScrollView) (getBlackboardLayer().getBlackImageWindow().getView())).setScrollEnable(false);
        }
    }


    /**
     * 选择自定义 图形
     */
    private void onCustomGraphShapeSelected(Object models) throws Exception {
        // Restores the last shape picked from the graph menu; StraightLine until one is picked.
        shapePaint.setPPtEditMode(LPConstants.PPTEditMode.ShapeMode);
        shapePaint.setShapeType(BaseUIConstant.SelectSrc.Graph, lastCustomShapeType);
        hideTitleFooter();
        ((BlackboardScrollView) (getBlackboardLayer().getBlackImageWindow().getView())).setScrollEnable(false);
    }


    private void eraseAllShapes(Boolean models) throws Exception {
        // Calls eraseShapes on every PPT view, the blackboard and every small blackboard.
        for (PPTWindow pptWindow : getPPTWindows()) {
            pptWindow.getPPTView().eraseShapes();
        }
        // 黑板
        getBlackboardLayer().getBlackImageWindow().eraseShapes();
        for (SmallBlackboardWindow smallBlackboardWindow : smallBlackboardWindows) {
            smallBlackboardWindow.eraseShapes();
        }
    }


    /**
     * 橡皮擦
     */
    private void onEraserModeChanged(final Boolean isActive) throws Exception {
        // Sets eraser or normal mode on the shared paint and also directly on every surface.
        // Blackboard scrolling is off while erasing, and text mode is turned off.
        LPConstants.PPTEditMode pptEditMode;
        if (isActive) {
            pptEditMode = LPConstants.PPTEditMode.EraserMode;
            hideTitleFooter();
        } else {
            pptEditMode = LPConstants.PPTEditMode.Normal;
            showTitleFooter();
        }
        if (shapePaint != null)
            shapePaint.setPPtEditMode(pptEditMode);
        for (PPTWindow pptWindow : getPPTWindows()) {
            pptWindow.getPPTView().setPPTEditMode(pptEditMode);
        }
        // 黑板
        getBlackboardLayer().getBlackImageWindow().setPPTEditMode(pptEditMode);
        ((BlackboardScrollView) (getBlackboardLayer().getBlackImageWindow().getView())).setScrollEnable(!isActive);
        for (SmallBlackboardWindow smallBlackboardWindow : smallBlackboardWindows) {
            smallBlackboardWindow.setPPTEditMode(pptEditMode);
        }
        router.getSubjectByKey(EventKey.DrawTextEnable).onNext(false);
    }


    /**
     * 清空所有画布
     */
    private void onEraseAllRequested(final Boolean role) throws Exception {
        // Only the big blackboard is cleared. The confirmation dialog appears unless do-not-remind
        // has been checked.
        if (isCheckNotRemind) {
            // 黑板
            getBlackboardLayer().getBlackImageWindow().eraseAll();
        } else {
            if (remindDialog == null) {
                initRemindDialog();
            }
            remindDialog.show();
        }
    }


    /**
     * 添加文字
     */
    private void onTextModeSelected(Object models) throws Exception {
        // Text is drawn as a shape in shape mode, with the Text shape type.
        shapePaint.setPPtEditMode(LPConstants.PPTEditMode.ShapeMode);//设置画笔模式
        shapePaint.setShapeType(BaseUIConstant.SelectSrc.Text, LPConstants.ShapeType.Text);
        hideTitleFooter();
    }


    /**
     * 文字编辑
     */
    @SuppressWarnings("unchecked")
    private void onTextEdited(HashMap<String, String> edit) throws Exception {
        // The map carries beforeText, afterText and end. Unless end is the string true the edit is
        // sent; otherwise text boundaries are redrawn.
        if (!Objects.equals(edit.get("end"), "true")) {
            shapePaint.sendTextConfirmed(edit.get("beforeText"), edit.get("afterText"));
        } else {
            invalidateTextBoundary();
        }
    }


    private void onBitmapShapeSend(LPUploadDocModel uploadDocModel) throws Exception {
        // Images wider than half the container are scaled down with the same ratio, e.g. 1200 by
        // 800 on a 1600 px container becomes 800 by 533. The image is then sent at the
        // blackboard's current scroll offset.
        float whProportion = (float) uploadDocModel.width / uploadDocModel.height;
        if (uploadDocModel.width > getWidth() / 2) {
            uploadDocModel.width = getWidth() / 2;
            uploadDocModel.height = (int) (uploadDocModel.width / whProportion);
        }
        getBlackboardLayer().getBlackImageWindow().getWhiteboardView().sendBitmapShape(uploadDocModel, getBlackboardLayer().getBlackImageWindow().getView().getScrollY());
    }


    private void onBitmapLayerSwitched(Integer integer) throws Exception {
        if (TextUtils.isEmpty(bitmapShapeId)) {
            return;
        }
        getBlackboardLayer().getBlackImageWindow().getWhiteboardView().switchBitmapLayer(bitmapShapeId, integer);
    }


    private void onBitmapScaled(Integer scaleFactor) throws Exception {
        if (TextUtils.isEmpty(bitmapShapeId)) {
            return;
        }

        // 50 maps to a scale of 1.0, e.g. 75 gives 1.5 and 25 gives 0.5.
        float progress = scaleFactor / 50f;
        getBlackboardLayer().getBlackImageWindow().getWhiteboardView().scaleBitmapShape(bitmapShapeId, progress);
    }


    private void onBitmapErased(Boolean aBoolean) throws Exception {
        if (TextUtils.isEmpty(bitmapShapeId)) {
            return;
        }
        getBlackboardLayer().getBlackImageWindow().eraseBitmapShape(bitmapShapeId);
    }


    private void closePPTWindows(List<String> docIds) throws Exception {
        // Each id goes through ClosePPTWindow, so it is handled by handleDocRemoved like a manual
        // close.
        for (String docId : docIds) {
            router.getSubjectByKey(EventKey.ClosePPTWindow).onNext(new Tuple(docId, true));
        }
    }


    private void onLaserDrawEnabled(Boolean aBoolean) throws Exception {
        if (laserShapeLayer != null) {
            laserShapeLayer.enableDrawLaser(aBoolean);
        }
    }


    private void onWindowFullScreen(Object window) throws Exception {
        // Handles a window entering full screen. PPT windows show the tab bar; a local non-preview
        // window sends full in the doc list, while a preview pulls the others into the full cache.
        // A local browser window sends full in the webpage list and leaves the browser layer. A
        // media player window marks this user's media position full.
        if (window instanceof PPTWindow) {
            router.getSubjectByKey(EventKey.LaserLayerFullScreen).onNext(laserShapeLayer);
            PPTWindow temp = (PPTWindow) window;
            pptTabLayer.show(true);
            pptTabLayer.refreshTabs();
            pptTabLayer.refreshBtn(true);

            // A preview window sends nothing; it only pulls the other windows along.
            if (temp.getId().contains("_preview")) {

                addToFullCache();
            } else {

                String docId = temp.getRealDocId();
                // A receive-order window is following a remote change, so sending would echo it
                // back.
                if (temp.isReceiveOrder()) {
                    return;
                }
                List<LPDocViewElementModel> modelList = getAllDocList();
                LPDocViewUpdateModel model = new LPDocViewUpdateModel();
                model.docId = docId;
                model.action = "full";

                if (modelList == null || modelList.isEmpty()) {
                    return;
                }
                for (LPDocViewElementModel docViewElementModel : modelList) {
                    if (docViewElementModel.docId.equals(model.docId)) {
                        docViewElementModel.full = 1;
                        model.all = modelList;
                        router.getLiveRoom().getDocListVM().requestDocViewUpdate(model);
                        break;
                    }
                }
            }
        }
        // Only the current browser window counts, and it is checked against the field to make
        // sure.
        if (window instanceof BrowserWindow2) {
            if (window == browserWindow && browserWindow != null) {
                if (browserWindow.isReceiveOrder()) {
                    return;
                }

                if (webpageUpdateModeList.isEmpty()) {
                    return;
                }
                LPDocViewUpdateModel model = new LPDocViewUpdateModel();
                model.docId = browserWindow.getId();
                model.userId = router.getLiveRoom().getCurrentUser().getUserId();
                model.action = "full";
                for (LPDocViewElementModel docViewElementModel : webpageUpdateModeList) {
                    if (TextUtils.equals(docViewElementModel.docId, model.docId)) {
                        docViewElementModel.full = 1;
                        model.all = webpageUpdateModeList;
                        router.getLiveRoom().getToolBoxVM().requestWebpageUpdate(model);
                        break;
                    }
                }
                // The browser is taken out of its layer and the field is cleared while it is full
                // screen. onSetFullScreenWindowOff puts it back and sets browserWindow again.
                browserLayer.removeWindow(browserWindow);
                browserWindow = null;
            }
        }
        if (window instanceof MediaCoursewarePlayerWindow) {
            // 将当前媒体窗口标记为全屏
            Set<LPPlayerViewUpdateModel.PlayerPosition> playerPositions =
                    router.getSetByKey(EventKey.AllPlayerViewList, LPPlayerViewUpdateModel.PlayerPosition.class);
            LPPlayerViewUpdateModel model = new LPPlayerViewUpdateModel();
            model.action = LPConstants.LPPlayerAction.FULL;
            // The media player's position id is built from this user's id and the Media source
            // type.
            model.id = model.mediaId = FECompatUtil.getIOSMediaIdFromMediaId(FECompatUtil.getMediaId(router.getLiveRoom().getCurrentUser().getUserId(),
                    LPConstants.MediaSourceType.Media.getValue()));
            for (LPPlayerViewUpdateModel.PlayerPosition playerPosition : playerPositions) {
                if (playerPosition.id.equals(model.id)) {
                    playerPosition.full = 1;
                    model.all = playerPositions;
                    router.getLiveRoom().getMediaVM().requestPlayerViewUpdate(model);
                    break;
                }
            }
        }
    }


    // Handles a request to add a window to the synchronized area
    private void onSetFullScreenWindowOff(BaseWindow window) throws Exception {
        // For a PPT window, admins get the tab bar back directly above the document layer. A local
        // preview returns to maximized, while a local non-preview sends max with full cleared.
        if (window instanceof PPTWindow) {
            if (BaseUtilsKt.isAdmin(router.getLiveRoom())) {
                UtilsKt.removeViewFromParent(pptTabLayer);
                int layerIndex = indexOfChild(documentLayer);
                // indexOfChild + 1 puts the tab bar directly above the document layer.
                addView(pptTabLayer, layerIndex + 1);
                pptTabLayer.refreshBtn(false);
            }
            boolean isReceiveOrder = ((PPTWindow) window).isReceiveOrder();
            if (((PPTWindow) window).isPreviewPPT() && !isReceiveOrder) {
                ((PPTWindow) window).maxInSync();
                addToMaxCache();
            }
            String docId = ((PPTWindow) window).getRealDocId();
            // Leaving full screen sends max, not normal: the element is set to full 0 and max 1.
            if (!isReceiveOrder && !((PPTWindow) window).isPreviewPPT()) {
                List<LPDocViewElementModel> list = getAllDocList();
                LPDocViewUpdateModel model = new LPDocViewUpdateModel();
                model.docId = docId;
                model.action = "max";
                if (list != null && !list.isEmpty()) {
                    for (LPDocViewElementModel item : list) {
                        if (item.docId.equals(model.docId)) {
                            item.full = 0;
                            item.max = 1;
                            model.all = list;
                            router.getLiveRoom().getDocListVM().requestDocViewUpdate(model);
                            break;
                        }
                    }
                }
            }
        }

        // The laser layer and the window's view are detached. PPT windows go back into the
        // document layer, the laser layer's doc info is reset, and the laser is added last so it
        // stays on top.
        UtilsKt.removeViewFromParent(laserShapeLayer);
        UtilsKt.removeViewFromParent(window.getView());
        if (window.getView() != null && (window instanceof PPTWindow)) {
            documentLayer.addWindow(window, window.getView().getLayoutParams());
        }
        laserShapeLayer.setDocInfo("0", 0);
        addView(laserShapeLayer, lp);
        //视频和课件播放窗口，都是视频容器
        if (window instanceof VideoContainerWindow || window instanceof MediaCoursewarePlayerWindow) {
            // Video and media player windows return with their last layout params. The entry for
            // this user's Media id then clears full and sends MAX or NORMAL, depending on its max
            // flag.
            videoLayer.addWindow(window, ((BaseTitledWindow) window).getLastLayoutParams());
            Set<LPPlayerViewUpdateModel.PlayerPosition> playerPositions = router.getSetByKey(EventKey.AllPlayerViewList, LPPlayerViewUpdateModel.PlayerPosition.class);
            LPPlayerViewUpdateModel mediaViewUpdateModel = new LPPlayerViewUpdateModel();
            mediaViewUpdateModel.id = mediaViewUpdateModel.mediaId = FECompatUtil.getIOSMediaIdFromMediaId(FECompatUtil.getMediaId(router.getLiveRoom().getCurrentUser().getUserId(), LPConstants.MediaSourceType.Media.getValue()));
            for (LPPlayerViewUpdateModel.PlayerPosition item : playerPositions) {
                if (item.id.equals(mediaViewUpdateModel.id)) {
                    item.full = 0;
                    if (item.max == 1) {
                        mediaViewUpdateModel.action = LPConstants.LPPlayerAction.MAX;
                    } else {
                        mediaViewUpdateModel.action = LPConstants.LPPlayerAction.NORMAL;
                    }
                    mediaViewUpdateModel.all = playerPositions;
                    router.getLiveRoom().getMediaVM().requestPlayerViewUpdate(mediaViewUpdateModel);
                    break;
                }
            }
        } else if (window instanceof BrowserWindow2) {
            // The browser becomes the only child of its layer again: full size when maximized,
            // otherwise at its small params. A local change then sends max or normal with the
            // small geometry as fractions.
            browserLayer.removeAllViews();
            browserWindow = ((BrowserWindow2) window);
            //最大化的网页特殊对待
            if (browserWindow.isMaxInSync()) {
                browserLayer.addWindow(window);
            } else {
                browserLayer.addWindow(window, browserWindow.getLayoutParamsSmall());
            }
            boolean isReceiveOrder = browserWindow.isReceiveOrder();
            if (isReceiveOrder) {
                return;
            }
            if (webpageUpdateModeList.isEmpty()) {
                return;
            }
            LPDocViewUpdateModel model = new LPDocViewUpdateModel();
            model.docId = browserWindow.getId();
            model.userId = router.getLiveRoom().getCurrentUser().getUserId();
            model.action = browserWindow.isMaxInSync() ? "max" : "normal";
            for (LPDocViewElementModel item : webpageUpdateModeList) {
                if (TextUtils.equals(item.docId, model.docId)) {
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) browserWindow.getLayoutParamsSmall();
                    item.full = 0;
                    item.max = browserWindow.isMaxInSync() ? 1 : 0;
                    item.width = String.valueOf(layoutParams.width / (float) getWidth());
                    item.height = String.valueOf(layoutParams.height / (float) getHeight());
                    item.x = String.valueOf(layoutParams.leftMargin / (float) getWidth());
                    item.y = String.valueOf(layoutParams.topMargin / (float) getHeight());
                    model.all = webpageUpdateModeList;
                    router.getLiveRoom().getToolBoxVM().requestWebpageUpdate(model);
                    break;
                }
            }
        }
    }


    // Handles a window being maximized
    private void onSetMaximumWindowOn(Object value) throws Exception {
        // The value may be a titled window, a Boolean that resets the stored maximized PPT window,
        // or a VideoWindow or BrowserWindow2.
        updateToolbarWindow();
        if (value instanceof BaseTitledWindow) {
            //最大化要最前
            maximumWindow = (BaseTitledWindow) value;
            maximumWindow.bringToForeground();
            if (value instanceof PPTWindow) {
                pptTabLayer.show(true);
                pptTabLayer.refreshTabs();
                pptTabLayer.refreshBtn(false);
                // A preview window only pulls the others into the max cache and sends nothing.
                if (((PPTWindow) value).getId().contains("_preview")) {
                    addToMaxCache();
                    return;
                }
                // Only admins broadcast a maximized PPT window; for other users the local state
                // change is enough.
                if (!BaseUtilsKt.isAdmin(router.getLiveRoom())) {
                    return;
                }
                //查找是否存在
                String docId = maximumWindow.getId();
                boolean isReceiveOrder = maximumWindow.isReceiveOrder();
                if (isReceiveOrder) {
                    return;
                }
                List<LPDocViewElementModel> list = getAllDocList();
                LPDocViewUpdateModel model = new LPDocViewUpdateModel();
                model.docId = docId;
                model.action = "max";
                if (list == null || list.isEmpty()) {
                    return;
                }
                for (LPDocViewElementModel item : list) {
                    if (item.docId.equals(model.docId)) {
                        item.max = 1;
                        model.all = list;
                        router.getLiveRoom().getDocListVM().requestDocViewUpdate(model);
                        break;
                    }
                }
            }
            // Small blackboards send max through the snippet view list, for admins only.
            if (value instanceof SmallBlackboardWindow) {
                if (!BaseUtilsKt.isAdmin(router.getLiveRoom())) {
                    return;
                }
                LPDocViewUpdateModel model = new LPDocViewUpdateModel();
                model.docId = maximumWindow.getId();
                model.action = "max";
                List<LPDocViewElementModel> list = router.getListByKey(EventKey.AllSnippetViewList, LPDocViewElementModel.class);
                if (list == null || list.isEmpty()) {
                    return;
                }
                for (LPDocViewElementModel item : list) {
                    if (item.docId.equals(model.docId)) {
                        item.max = 1;
                        model.all = list;
                        router.getLiveRoom().getToolBoxVM().requestSnippetViewUpdate(model);
                        break;
                    }
                }
            }
            // The media player's entry is found by this user's Media id.
            if (value instanceof MediaCoursewarePlayerWindow) {
                Set<LPPlayerViewUpdateModel.PlayerPosition> playerPositions = router.getSetByKey(EventKey.AllPlayerViewList, LPPlayerViewUpdateModel.PlayerPosition.class);
                LPPlayerViewUpdateModel mediaViewUpdateModel = new LPPlayerViewUpdateModel();
                mediaViewUpdateModel.action = LPConstants.LPPlayerAction.MAX;
                mediaViewUpdateModel.id = mediaViewUpdateModel.mediaId = FECompatUtil.getIOSMediaIdFromMediaId(FECompatUtil.getMediaId(router.getLiveRoom().getCurrentUser().getUserId(), LPConstants.MediaSourceType.Media.getValue()));
                for (LPPlayerViewUpdateModel.PlayerPosition item : playerPositions) {
                    if (item.id.equals(mediaViewUpdateModel.id)) {
                        item.max = 1;
                        mediaViewUpdateModel.all = playerPositions;
                        router.getLiveRoom().getMediaVM().requestPlayerViewUpdate(mediaViewUpdateModel);
                        break;
                    }
                }
            }
        } else if (value instanceof Boolean) {
            if (maximumWindow instanceof PPTWindow) {
                ((PPTWindow) maximumWindow).resetInSync(false);
            }
        } else {
            // A VideoWindow sends MAX for its own media id, mapped with getIOSMediaIdFromMediaId.
            if (value instanceof VideoWindow) {
                Set<LPPlayerViewUpdateModel.PlayerPosition> playerPositions = router.getSetByKey(EventKey.AllPlayerViewList, LPPlayerViewUpdateModel.PlayerPosition.class);
                LPPlayerViewUpdateModel mediaViewUpdateModel = new LPPlayerViewUpdateModel();
                mediaViewUpdateModel.action = LPConstants.LPPlayerAction.MAX;
                mediaViewUpdateModel.id = mediaViewUpdateModel.mediaId = FECompatUtil.getIOSMediaIdFromMediaId(((VideoWindow) value).getMediaId());
                for (LPPlayerViewUpdateModel.PlayerPosition item : playerPositions) {
                    if (item.id.equals(mediaViewUpdateModel.id)) {
                        item.max = 1;
                        mediaViewUpdateModel.all = playerPositions;
                        router.getLiveRoom().getMediaVM().requestPlayerViewUpdate(mediaViewUpdateModel);
                        break;
                    }
                }
                return;
            }
            // A local browser maximize sends max in the webpage list; nothing is sent before that
            // list has an element.
            if (value instanceof BrowserWindow2) {
                BrowserWindow2 browserWindow = ((BrowserWindow2) value);
                boolean isReceiveOrder = browserWindow.isReceiveOrder();
                if (isReceiveOrder) {
                    return;
                }
                if (webpageUpdateModeList.isEmpty()) {
                    return;
                }
                LPDocViewUpdateModel model = new LPDocViewUpdateModel();
                model.docId = browserWindow.getId();
                model.userId = router.getLiveRoom().getCurrentUser().getUserId();
                model.action = "max";
                for (LPDocViewElementModel item : webpageUpdateModeList) {
                    if (TextUtils.equals(item.docId, model.docId)) {
                        item.max = 1;
                        model.all = webpageUpdateModeList;
                        router.getLiveRoom().getToolBoxVM().requestWebpageUpdate(model);
                        break;
                    }
                }
            }
        }
    }


    // Handles a window being restored from the maximized state
    private void onSetMaximumWindowOff(Object value) throws Exception {
        // Mirrors onSetMaximumWindowOn. Each window type clears max in its shared list and sends
        // normal. This happens only for local changes and, for PPT windows and small blackboards,
        // only for admins. A local preview instead releases the cached windows and is raised.
        if (value instanceof PPTWindow) {
            updateToolbarWindow();
            pptTabLayer.show(false);
            PPTWindow pptWindow = (PPTWindow) value;
            if (pptWindow.isPreviewPPT() && !pptWindow.isReceiveOrder()) {
                backToNormalCache();
                pptWindow.bringToForeground();
                return;
            }
            String docId = ((BaseTitledWindow) value).getId();
            boolean isReceiveOrder = ((BaseTitledWindow) value).isReceiveOrder();
            if (isReceiveOrder) {
                return;
            }
            if (!BaseUtilsKt.isAdmin(router.getLiveRoom())) {
                return;
            }
            //查找是否存在
            List<LPDocViewElementModel> list = getAllDocList();
            LPDocViewUpdateModel model = new LPDocViewUpdateModel();
            model.docId = docId;
            model.action = "normal";
            if (list == null || list.isEmpty()) {
                return;
            }
            for (LPDocViewElementModel item : list) {
                if (item.docId.equals(model.docId)) {
                    item.max = 0;
                    model.all = list;
                    router.getLiveRoom().getDocListVM().requestDocViewUpdate(model);
                    break;
                }
            }
        }
        //小黑板恢复小窗的时候
        if (value instanceof SmallBlackboardWindow) {
            updateToolbarWindow();
            if (BaseUtilsKt.isAdmin(router.getLiveRoom())) {
                LPDocViewUpdateModel model = new LPDocViewUpdateModel();
                model.docId = ((SmallBlackboardWindow) value).getId();
                model.action = "normal";
                List<LPDocViewElementModel> list = router.getListByKey(EventKey.AllSnippetViewList, LPDocViewElementModel.class);
                if (list == null || list.isEmpty()) {
                    return;
                }
                for (LPDocViewElementModel item : list) {
                    if (item.docId.equals(model.docId)) {
                        item.max = 0;
                        model.all = list;
                        router.getLiveRoom().getToolBoxVM().requestSnippetViewUpdate(model);
                        break;
                    }
                }
            }
        }
        // Restoring the media player clears max for this user's Media entry and sends NORMAL.
        if (value instanceof MediaCoursewarePlayerWindow) {
            LPPlayerViewUpdateModel playerViewUpdateModel = new LPPlayerViewUpdateModel();
            playerViewUpdateModel.id = FECompatUtil.getIOSMediaIdFromMediaId(FECompatUtil.getMediaId(router.getLiveRoom().getCurrentUser().getUserId(), LPConstants.MediaSourceType.Media.getValue()));
            playerViewUpdateModel.action = LPConstants.LPPlayerAction.NORMAL;
            Set<LPPlayerViewUpdateModel.PlayerPosition> playerPositions = router.getSetByKey(EventKey.AllPlayerViewList, LPPlayerViewUpdateModel.PlayerPosition.class);
            for (LPPlayerViewUpdateModel.PlayerPosition item : playerPositions) {
                if (item.id.equals(playerViewUpdateModel.id)) {
                    item.max = 0;
                    playerViewUpdateModel.all = playerPositions;
                    router.getLiveRoom().getMediaVM().requestPlayerViewUpdate(playerViewUpdateModel);
                    break;
                }
            }
        }
        if (value instanceof VideoWindow) {
            Set<LPPlayerViewUpdateModel.PlayerPosition> playerPositions = router.getSetByKey(EventKey.AllPlayerViewList, LPPlayerViewUpdateModel.PlayerPosition.class);
            LPPlayerViewUpdateModel mediaViewUpdateModel = new LPPlayerViewUpdateModel();
            mediaViewUpdateModel.action = LPConstants.LPPlayerAction.NORMAL;
            mediaViewUpdateModel.id = mediaViewUpdateModel.mediaId = FECompatUtil.getIOSMediaIdFromMediaId(((VideoWindow) value).getMediaId());
            for (LPPlayerViewUpdateModel.PlayerPosition item : playerPositions) {
                if (item.id.equals(mediaViewUpdateModel.id)) {
                    item.max = 0;
                    mediaViewUpdateModel.all = playerPositions;
                    router.getLiveRoom().getMediaVM().requestPlayerViewUpdate(mediaViewUpdateModel);
                    break;
                }
            }
        }
        // The browser entry keeps its small geometry as fractions while max is cleared.
        if (value instanceof BrowserWindow2) {
            BrowserWindow2 browserWindow2 = ((BrowserWindow2) value);
            boolean isReceiveOrder = browserWindow2.isReceiveOrder();
            if (isReceiveOrder) {
                return;
            }
            if (webpageUpdateModeList.isEmpty()) {
                return;
            }
            LPDocViewUpdateModel model = new LPDocViewUpdateModel();
            model.action = "normal";
            model.docId = browserWindow2.getId();
            model.userId = router.getLiveRoom().getCurrentUser().getUserId();
            for (LPDocViewElementModel item : webpageUpdateModeList) {
                if (TextUtils.equals(item.docId, model.docId)) {
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) browserWindow2.getLayoutParamsSmall();
                    item.max = 0;
                    item.width = String.valueOf(layoutParams.width / (float) getWidth());
                    item.height = String.valueOf(layoutParams.height / (float) getHeight());
                    item.x = String.valueOf(layoutParams.leftMargin / (float) getWidth());
                    item.y = String.valueOf(layoutParams.topMargin / (float) getHeight());
                    model.all = webpageUpdateModeList;
                    router.getLiveRoom().getToolBoxVM().requestWebpageUpdate(model);
                    break;
                }
            }
        }
    }


    // Moves a minimized small blackboard or browser window to the bottom-left corner
    private void onMinimizeWindowOn(Object obj) throws Exception {
        // A minimized board or browser becomes a 120 by 30 dp bar at the bottom left, lifted by
        // the navigation bar height plus the bottom menu margin. The cast requires the context to
        // be an AppCompatActivity.
        if (obj instanceof SmallBlackboardWindow) {
            for (SmallBlackboardWindow window : smallBlackboardWindows) {
                if (window.getId().equals(((SmallBlackboardWindow) obj).getId())) {
                    FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(UtilsKt.getDp(120), UtilsKt.getDp(30));
                    lp.gravity = Gravity.BOTTOM | Gravity.START;
                    lp.bottomMargin = (int) (DisplayUtils.getNavigationBarHeight((AppCompatActivity) getContext()) + getContext().getResources().getDimension(R.dimen.bjysc_bottom_menu_window_margin_bottom));
                    lp.leftMargin = UtilsKt.getDp(10);
                    if (window.getView() != null) {
                        window.getView().setLayoutParams(lp);
                    }
                    break;
                }
            }
        }

        if (obj == browserWindow) {
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(UtilsKt.getDp(120), UtilsKt.getDp(30));
            lp.gravity = Gravity.BOTTOM | Gravity.START;
            lp.bottomMargin = (int) (DisplayUtils.getNavigationBarHeight((AppCompatActivity) getContext()) + getContext().getResources().getDimension(R.dimen.bjysc_bottom_menu_window_margin_bottom));
            lp.leftMargin = UtilsKt.getDp(10);
            if (browserWindow.getView() != null) {
                browserWindow.getView().setLayoutParams(lp);
            }
        }
    }


    /**
     * Handles MinimizeWindowOff. For a small blackboard, every board in MinimizeWindows gets its
     * last layout back; boards other than the one restored also leave minimized state without an
     * event, and the list is emptied. A media player returns to its last layout and sends MAX or
     * NORMAL with full cleared.
     */
    private void onPPTWindowOpened(BaseTitledWindow window) throws Exception {
        if (window instanceof SmallBlackboardWindow) {
            List<SmallBlackboardWindow> SmallBlackboardWindows = router.getListByKey(EventKey.MinimizeWindows, SmallBlackboardWindow.class);
            for (SmallBlackboardWindow SmallBlackboardWindow : SmallBlackboardWindows) {
                if (SmallBlackboardWindow.getView() == null) {
                    continue;
                }
                if (window != SmallBlackboardWindow) {
                    SmallBlackboardWindow.resetMinInSyncWithoutEvent();
                }
                SmallBlackboardWindow.resetMinSbbOwner();
                SmallBlackboardWindow.getView().setLayoutParams(SmallBlackboardWindow.getLastLayoutParams());
            }
            SmallBlackboardWindows.clear();
            router.setObjectByKey(EventKey.MinimizeWindows, SmallBlackboardWindows);
        } else if (window instanceof MediaCoursewarePlayerWindow) {
            if (window.getView() != null) {
                window.getView().setLayoutParams(window.getLastLayoutParams());
            }
            LPPlayerViewUpdateModel updateModels = new LPPlayerViewUpdateModel();

            updateModels.id = FECompatUtil.getIOSMediaIdFromMediaId(FECompatUtil.getMediaId(router.getLiveRoom().getCurrentUser().getUserId(), LPConstants.MediaSourceType.Media.getValue()));
            updateModels.action = window.isMaxInSync() ? LPConstants.LPPlayerAction.MAX : LPConstants.LPPlayerAction.NORMAL;

            Set<LPPlayerViewUpdateModel.PlayerPosition> positionsInfo = router.getSetByKey(EventKey.AllPlayerViewList, LPPlayerViewUpdateModel.PlayerPosition.class);
            for (LPPlayerViewUpdateModel.PlayerPosition position : positionsInfo) {
                if (position.id.equals(updateModels.id)) {
                    position.max = window.isMaxInSync() ? 1 : 0;
                    position.full = 0;
                    updateModels.all = positionsInfo;
                    router.getLiveRoom().getMediaVM().requestPlayerViewUpdate(updateModels);
                    break;
                }
            }
        }
    }


    private void onDocStick(String docId) throws Exception {
        // Admins move the element to the end of AllDocViewList and send the list with action
        // stick. Preview docs, and ids not in the list, send nothing.
        if (BaseUtilsKt.isAdmin(router.getLiveRoom()) && (docId == null || !docId.contains("_preview"))) {
            LPDocViewUpdateModel updateModel = new LPDocViewUpdateModel();
            updateModel.docId = docId;
            updateModel.action = "stick";
            List<LPDocViewElementModel> listViewElement = router.getListByKey(EventKey.AllDocViewList, LPDocViewElementModel.class);
            if (docId != null && listViewElement != null && !listViewElement.isEmpty()) {
                LPDocViewElementModel elementNeedSticked = null;
                for (LPDocViewElementModel elementModel : listViewElement) {
                    if (elementModel.docId.equals(docId)) {
                        elementNeedSticked = elementModel;
                        break;
                    }
                }
                if (elementNeedSticked == null) {
                    return;
                }
                // Removing and re-adding moves the element last, which the stick handling treats
                // as topmost.
                listViewElement.remove(elementNeedSticked);
                listViewElement.add(elementNeedSticked);
                updateModel.all = listViewElement;
                router.getLiveRoom().getDocListVM().requestDocViewUpdate(updateModel);
            }
        }
    }


    /**
     * For non-admins, the PPT auth view is on when this user's number is in the list. Drawing mode
     * returns to normal either way.
     */
    private void onDrawingAuthChanged(List drawingNumbers) throws Exception {
        if (drawingNumbers.contains(router.getLiveRoom().getCurrentUser().getNumber())) {
            for (PPTWindow pptWindow : pptWindows) {
                pptWindow.setPPTAuthView(true);
            }
        } else {
            for (PPTWindow pptWindow : pptWindows) {
                pptWindow.setPPTAuthView(false);
            }
        }
        shapePaint.setPPtEditMode(LPConstants.PPTEditMode.Normal);
    }


    private void onDrawingAuthUpdate(Boolean updateAuth) throws Exception {
        // A grant that repeats the current grant is ignored; any other change stores the flag and
        // resets the toolbar.
        if (hasDrawingAuth && updateAuth) {
            return;
        }
        hasDrawingAuth = updateAuth;
        router.getSubjectByKey(EventKey.ResetToolbarStatus).onNext(true);
    }


    /**
     * True when the removed active user is this user and is a student.
     */
    private boolean isStudentWithAuth(LPResRoomUserInModel it) throws Exception {
        return it.getUser().getNumber().equals(router.getLiveRoom().getCurrentUser().getNumber()) &&
                it.getUser().getType() == LPConstants.LPUserType.Student;
    }


    /**
     * Scans the room's full doc list. Doc id 0 carries the blackboard scroll position, which is
     * applied and announced as a page. The previewable doc with the newest lastModified is chosen,
     * ties going to the larger numeric id, e.g. id 30 beats id 12. A stale preview is dropped, and
     * the choice goes to handlePreviewDoc.
     */
    private void onRoomDocsAll(LPResRoomDocAllModel it) throws Exception {
        LPDocumentModel needSelectedDoc = null;
        boolean findPreviewDoc = false;
        for (LPDocumentModel documentModel : it.docList) {
            if ("0".equals(documentModel.id) && documentModel.extraModel != null) {
                getBlackboardLayer().scrollTo(Float.parseFloat(documentModel.extraModel.scrollTop));
                showBlackboardPage(Float.parseFloat(documentModel.extraModel.scrollTop));
            }
            if (!findPreviewDoc) {
                findPreviewDoc = mPreviewDocModel != null && TextUtils.equals(mPreviewDocModel.getDocId(), documentModel.getDocId());
            }

            if (documentModel.lastModified != 0 && FileUtils.checkPreviewFileValid(documentModel.ext)) {
                boolean selected = needSelectedDoc == null || needSelectedDoc.lastModified < documentModel.lastModified;
                if (!selected && needSelectedDoc.lastModified == documentModel.lastModified) {
                    // Ties compare doc ids as integers, so doc ids reaching this line must be
                    // numeric.
                    selected = Integer.parseInt(documentModel.getDocId()) > Integer.parseInt(needSelectedDoc.getDocId());
                }
                if (selected) {
                    needSelectedDoc = documentModel;
                }
            }
        }
        // The preview's document is no longer in the room, so its window is removed.
        if (!findPreviewDoc && mPreviewDocModel != null) {
            removeAndDestroyPPTView(mPreviewDocModel.getDocId() + "_preview");
        }
        handlePreviewDoc(needSelectedDoc);
    }


    /**
     * This user was removed as an active student: PPT auth views go off and the toolbar resets.
     */
    private void onUserDrawingAuthRemoved(LPResRoomUserInModel userInModel) throws Exception {
        for (PPTWindow pptWindow : pptWindows) {
            pptWindow.setPPTAuthView(false);
        }
        router.getSubjectByKey(EventKey.ResetToolbarStatus).onNext(true);
    }


    /**
     * Opens the preview document as a real window. If a window for the doc exists, it is switched
     * into the preview window as a tab. Otherwise a max element is appended to AllDocViewList,
     * with x shifted 0.0125 per existing element (e.g. 4 elements give 0.05), sent with add, and
     * the preview window is removed.
     */
    private void onPreviewDocShow(Object o) throws Exception {
        if (mPreviewDocModel == null) {
            return;
        }
        LPDocModel targetDoc = null;
        for (LPDocModel docModel : router.getLiveRoom().getDocListVM().getDocList()) {
            if (docModel.docId.equals(mPreviewDocModel.id)) {
                targetDoc = docModel;
                break;
            }
        }
        if (targetDoc == null) {
            return;
        }
        PPTWindow targetPPTWindow = null;
        for (PPTWindow pptWindow : pptWindows) {
            if (TextUtils.equals(pptWindow.getId(), mPreviewDocModel.id)) {
                targetPPTWindow = pptWindow;
                break;
            }
        }
        if (targetPPTWindow != null) {
            PPTWindow previewPPTWindow = null;
            for (PPTWindow pptWindow : pptWindows) {
                if (pptWindow.isPreviewPPT()) {
                    previewPPTWindow = pptWindow;
                    break;
                }
            }
            if (previewPPTWindow != null) {
                previewPPTWindow.switchTab(targetPPTWindow);
            }
        } else {
            LPDocViewUpdateModel updatePPTViewModel = new LPDocViewUpdateModel();
            updatePPTViewModel.docId = targetDoc.docId;
            updatePPTViewModel.action = "add";

            LPDocViewElementModel docViewElementModel = new LPDocViewElementModel();
            docViewElementModel.docId = targetDoc.docId;
            docViewElementModel.max = 1;
            docViewElementModel.full = 0;
            docViewElementModel.width = "0.33";
            docViewElementModel.height = String.valueOf(targetDoc.height / targetDoc.width * 0.66f);
            List<LPDocViewElementModel> pptViewElementModels = new ArrayList<>(router.getListByKey(EventKey.AllDocViewList, LPDocViewElementModel.class));
            docViewElementModel.x = String.valueOf(pptViewElementModels.size() * 0.0125);
            docViewElementModel.y = "0";
            // A doc already in the list is not added again, and the preview stays.
            for (LPDocViewElementModel temp : pptViewElementModels) {
                if (targetDoc.docId.equals(temp.docId)) {
                    //如果已经存在了该ppt，则不需要重新添加
                    return;
                }
            }
            pptViewElementModels.add(docViewElementModel);

            updatePPTViewModel.all = pptViewElementModels;
            router.getLiveRoom().getDocListVM().requestDocViewUpdate(updatePPTViewModel);
            removeAndDestroyPPTView(mPreviewDocModel.id + "_preview");
        }
    }


    /**
     * A successful connection recomputes the ratio from the connected board's size.
     */
    private void onZxybConnected(LPConstants.ZXYBConnectStatus status) throws Exception {
        if (status == LPConstants.ZXYBConnectStatus.CONNECT_STATUS_SUCCESS) {
            ConnectedBleDevice bleDevice = router.getLiveRoom().getZXYBVM().getConnectedDevice();
            if (bleDevice != null) {
                calculateWritingBoardRatio(bleDevice.width, bleDevice.height);
            }
        }
    }


    /**
     * Routes writing-board packets. Coordinates are scaled by writingBoardRatio into tx and ty.
     * The laser layer gets every packet while laser drawing is on. At penStatus 1 the target is
     * the full-screen or maximized PPT window, else the topmost PPT window containing the point,
     * else the blackboard. Later packets follow that target until penStatus 3 or 4 clears it.
     */
    private void onZxybTouchEvent(TouchDataPacket dataPacket) throws Exception {
        boolean isZXYBconneded = router.getLiveRoom().getZXYBVM().getConnectedDevice() != null;
        if (isZXYBconneded) {
            dataPacket.tx = dataPacket.x * writingBoardRatio;
            dataPacket.ty = dataPacket.y * writingBoardRatio;
            // 光束笔
            if (laserShapeLayer != null && laserShapeLayer.isEnableDrawLaser()) {
                lpMotionEvent.setXyDataPacket(dataPacket);
                laserShapeLayer.onTouchEvent(lpMotionEvent);
            }

            if (dataPacket.penStatus == 1) {
                //先查看是否存在最大化窗口
                destPPTWindow = router.getValueByKey(EventKey.MaxScreenPPTWindow, PPTWindow.class);
                //判断是否存在全屏窗口，这类窗口的显示优先级高于焦点窗口显示
                PPTWindow fullPPTWindow = router.getValueByKey(EventKey.FullScreenPPTWindow, PPTWindow.class);
                if (fullPPTWindow != null) {
                    destPPTWindow = fullPPTWindow;
                }
                if (destPPTWindow != null) {
                    destPPTWindow.setOnTouchEvent(dataPacket);
                    return;
                }
                for (PPTWindow item : pptWindows) {
                    // Among overlapping windows the one with the higher child index in its parent
                    // wins, e.g. index 3 beats index 1.
                    if (item.contains(dataPacket.tx, dataPacket.ty)) {
                        if (destPPTWindow == null) {
                            destPPTWindow = item;
                        } else {
                            int prevIndex = getIndexOfParentView(destPPTWindow.getView());
                            int currentIndex = getIndexOfParentView(item.getView());
                            if (currentIndex > prevIndex) {
                                destPPTWindow = item;
                            }
                        }
                    }
                }
                if (destPPTWindow != null) {
                    destPPTWindow.setOnTouchEvent(dataPacket);
                } else {
                    getBlackboardLayer().getBlackImageWindow().setOnTouchEvent(dataPacket);
                }
            } else {
                if (destPPTWindow != null) {
                    destPPTWindow.setOnTouchEvent(dataPacket);
                } else {
                    getBlackboardLayer().getBlackImageWindow().setOnTouchEvent(dataPacket);
                }
                if (dataPacket.penStatus == 4 || dataPacket.penStatus == 3) {
                    destPPTWindow = null;
                }
            }
        }
    }


    /**
     * Shows a tip and opens a local preview window for the doc. It starts full or max when any PPT
     * window is currently in that state; a doc already previewed is skipped.
     */
    private void onPreviewDocAdded(LPDocModel docModel) throws Exception {
        router.getSubjectByKey(EventKey.ReminderMessage).onNext(getContext().getString(R.string.bjy_group_doc_preview_tip));

        boolean existPreviewPPT = false;
        boolean currFullplaying = false;
        boolean currMaxPlaying = false;
        for (PPTWindow pptWindow : pptWindows) {
            if (TextUtils.equals(pptWindow.getId(), docModel.docId + "_preview")) {
                existPreviewPPT = true;
            }

            if (pptWindow.isMaxInFull()) {
                currFullplaying = true;
            }
            if (pptWindow.isMaxInSync()) {
                currMaxPlaying = true;
            }
        }
        if (existPreviewPPT) {
            return;
        }
        LPDocViewUpdateModel updatePPTViewModel = new LPDocViewUpdateModel();
        updatePPTViewModel.action = "add";

        LPDocViewElementModel previewDocView = new LPDocViewElementModel();
        previewDocView.docId = docModel.docId + "_preview";
        previewDocView.full = currFullplaying ? 1 : 0;
        previewDocView.max = currMaxPlaying ? 1 : 0;
        previewDocView.width = "0.3333";
        previewDocView.height = String.valueOf(docModel.height / docModel.width * 0.66f);
        previewDocView.x = "0";
        previewDocView.y = "0";
        List<LPDocViewElementModel> pptViewElementModels = new ArrayList<>();
        pptViewElementModels.add(previewDocView);
        updatePPTViewModel.all = pptViewElementModels;
        updatePPTViewModel.docId = docModel.docId + "_preview";
        updatePPTViewModel.userId = "-1";
        addPPTView(updatePPTViewModel);
    }


    /**
     * Only doc 0 updates are used: their scrollTop moves the blackboard and is announced as a
     * page. Updates without extra data or doc id are ignored.
     */
    private void onDocUpdate(LPResRoomDocUpdateModel resModel) throws Exception {
        if (resModel.docUpdateExtraModel == null || resModel.docId == null) {
            return;
        }
        if ("0".equals(resModel.docId)){
            getBlackboardLayer().scrollTo(Float.parseFloat(resModel.docUpdateExtraModel.scrollTop));
            showBlackboardPage(Float.parseFloat(resModel.docUpdateExtraModel.scrollTop));
        }
    }


    /**
     * Class start removes the pre-class preview window.
     */
    private void onPreviewDocRemoved(Integer previewDocId) throws Exception {
        if (mPreviewDocModel != null) {
            removeAndDestroyPPTView(mPreviewDocModel.id + "_preview");
        }
    }


    private void onQuizArrivedForStudent(LPJsonModel model) throws Exception {
        if (router.getLiveRoom().getCurrentUser().getType() != LPConstants.LPUserType.Teacher) {
            onQuizArrived(model, false);
        }
    }


    /**
     * For students, a quiz result reopens the quiz only when it has a quiz id, its solution object
     * is absent or empty, and end_flag is not 1. end_flag must be present in the data.
     */
    private void onQuizJsonReceived(LPJsonModel model) throws Exception {
        if (router.getLiveRoom().getCurrentUser().getType() != LPConstants.LPUserType.Teacher &&
                model != null && model.data != null) {
            String quizId = model.data.has("quiz_id") ? model.data.get("quiz_id").getAsString() : "";
            boolean hasQuiz = !(model.data.has("solution") && !model.data.getAsJsonObject("solution").entrySet().isEmpty() && !model.data.getAsJsonObject("solution").isJsonNull());
            boolean isQuizEnd = model.data.get("end_flag").getAsInt() == 1;
            if (TextUtils.isEmpty(quizId) || !hasQuiz || isQuizEnd) {
                return;
            }
            onQuizArrived(model, false);
        }
    }


    private void onQuizEndReceived(LPJsonModel model) throws Exception {
        if (router.getLiveRoom().getCurrentUser().getType() != LPConstants.LPUserType.Teacher) {
            onQuizEndArrived(model);
        }
    }


    private void onQuizSolutionReceived(LPJsonModel model) throws Exception {
        if (router.getLiveRoom().getCurrentUser().getType() != LPConstants.LPUserType.Teacher) {
            onQuizArrived(model, true);
        }
    }


    /**
     * The XOR returns unless the flag equals isQuizSolution, e.g. true closes an open solution
     * window but leaves a plain quiz window.
     */
    private void onQuizSolutionFlag(Object isShowQuizSolution) throws Exception {
        // 标志与当前窗口类型一致时才关闭测验窗口
        if ((Boolean) isShowQuizSolution ^ isQuizSolution) {
            return;
        }
        if (quizWindow != null) {
            if (toolBoxLayer != null) {
                toolBoxLayer.removeWindow(quizWindow);
            }
            quizWindow.onDestroy();
            quizWindow = null;
        }
    }


    /**
     * Confirm clears only the big blackboard.
     */
    private void onRemindDialogConfirm(View view) {
        getBlackboardLayer().getBlackImageWindow().eraseAll();
        remindDialog.dismiss();
    }


    /**
     * 获取每一个ppt窗口在屏幕中的位置信息
     */
    private void onPositionInfoRequested(LaserShapeLayer.PositionInfo info) {
        // A full-screen window fills the info and sets isFull. A maximized window fills it only
        // while no full-screen window has been found earlier in the queue.
        if (pptWindows == null) {
            return;
        }
        ConcurrentLinkedQueue<PPTWindow> pptwd = getPPTWindows();
        for (PPTWindow pptWindow : pptwd) {
            if (pptWindow.isMaxInFull()) {
                // 设置当前窗口的全屏状态
                info.isFull = true;
                pptWindow.getPPTView().getPPTPagePositionInfo(info);
            } else if (pptWindow.isMaxInSync()) {
                if (!info.isFull) {
                    pptWindow.getPPTView().getPPTPagePositionInfo(info);
                }
            }
        }
    }


    /**
     * Non-admins open the student timer and admins the teacher timer, both with the room's model.
     */
    private void onTimerUpdated(LPTimerModel model) throws Exception {
        if (!BaseUtilsKt.isAdmin(router.getLiveRoom())) {
            initStudentTimer(model);
        } else {
            initTeacherTimer(model);
        }
    }


    /**
     * A timer revoke closes the student timer for non-admins.
     */
    private void onUserChangedForTimer(LPDataUserModel user) throws Exception {
        if (!BaseUtilsKt.isAdmin(router.getLiveRoom())) {
            destroyStudentTimer();
        }
    }


    /**
     * A local open builds the teacher timer without a model, so the last settings are restored.
     */
    private void onTeacherTimerToggled(Boolean isAllowTeacherControl) throws Exception {
        if (isAllowTeacherControl) {
            initTeacherTimer(null);
        } else {
            destroyTeacherTimer();
        }
    }


    /**
     * On a switch to gallery layout, every known player position is replayed as REMOVE, which
     * removes the matching video windows. It is skipped when no list exists or when the user has
     * re-entered a study room. A copy of the set is iterated, and true leaves AllPlayerViewList
     * unchanged.
     */
    private void onPlayerPositionsToggled(Boolean o) throws Exception {
        if (router.getValueByKey(EventKey.AllPlayerViewList, Set.class) == null) {
            return;
        }
        Boolean isAfterReport = router.getValueByKey(EventKey.StudyReEnterRoom, Boolean.class);
        if (isAfterReport != null && isAfterReport) {
            return;
        }

        Set<LPPlayerViewUpdateModel.PlayerPosition> allViewList = new HashSet<>(router.getSetByKey(EventKey.AllPlayerViewList, LPPlayerViewUpdateModel.PlayerPosition.class));

        LPPlayerViewUpdateModel viewUpdateModel = new LPPlayerViewUpdateModel();
        viewUpdateModel.action = LPConstants.LPPlayerAction.REMOVE;

        for (LPPlayerViewUpdateModel.PlayerPosition player : allViewList) {
            viewUpdateModel.all = allViewList;
            viewUpdateModel.id = player.id;
            viewUpdateModel.mediaId = player.mediaId;
            handleVideoWindowPosition(viewUpdateModel, true);
        }
    }


    private void onVideoWindowShown(VideoWindow videoWindow) throws Exception {
        for (VideoContainerWindow videoContainerWindow : videoWindows) {
            if (videoContainerWindow.getVideoWindow() == videoWindow) {
                videoContainerWindow.getView().setVisibility(videoWindow.isShowWindow() ? View.VISIBLE : View.GONE);
                break;
            }
        }
    }


    /**
     * Refreshes the group award first. A non-empty group list recolours windows through setGroup;
     * an empty one clears colours and gives every window the empty group 0 item.
     */
    private void onGroupListChanged(List it) throws Exception {
        updateGroupAwardInfo();
        boolean hasGrouped = it.size() > 0;
        if (hasGrouped) {
            cancelGroup();
            setGroup(router.getLiveRoom().getOnlineUserVM().getGroupList());
        } else {
            cancelGroup();
            for (VideoContainerWindow videoContainerWindow : videoWindows) {
                videoContainerWindow.getVideoWindow().setGroupItem(new GroupItem(0));
            }
        }
    }



    /**
     * Removes a leaving user's video unless that user is the room's teacher. Admins also drop the
     * user's entry from AllPlayerViewList and broadcast REMOVE with the remaining set; mediaId
     * stays null when the user had no entry.
     */
    private void onVideoUserRemoved(IUserModel user) throws Exception {
        if (router.getLiveRoom().getTeacherUser() == null ||
                !TextUtils.equals(user.getUserId(), router.getLiveRoom().getTeacherUser().getUserId())) {
            removeVideoWindow(user.getUserId());
        }
        if (!BaseUtilsKt.isAdmin(router.getLiveRoom())) {
            return;
        }

        Set<LPPlayerViewUpdateModel.PlayerPosition> allPlayers = router.getSetByKey(EventKey.AllPlayerViewList,
                LPPlayerViewUpdateModel.PlayerPosition.class);
        if (allPlayers == null || allPlayers.isEmpty()) {
            return;
        }
        String mediaId = null;
        for (LPPlayerViewUpdateModel.PlayerPosition position : allPlayers) {
            if (position.id.equals(user.getUserId())) {
                mediaId = position.mediaId;
                allPlayers.remove(position);
                break;
            }
        }

        LPPlayerViewUpdateModel removeModel = new LPPlayerViewUpdateModel();
        removeModel.action = LPConstants.LPPlayerAction.REMOVE;
        removeModel.id = user.getUserId();
        removeModel.mediaId = mediaId;
        removeModel.all = allPlayers;
        router.getLiveRoom().getMediaVM().requestPlayerViewUpdate(removeModel);
    }


    /**
     * Replaces the stored position with the new one and broadcasts STICK with the whole set. The
     * STICK broadcast also goes out when no stored entry matched.
     */
    private void updatePlayerViewStick(LPPlayerViewUpdateModel.PlayerPosition playerPosition) throws Exception {
        Set<LPPlayerViewUpdateModel.PlayerPosition> allPlayers = router.getSetByKey(EventKey.AllPlayerViewList, LPPlayerViewUpdateModel.PlayerPosition.class);
        if (allPlayers == null) {
            return;
        }
        for (LPPlayerViewUpdateModel.PlayerPosition position : allPlayers) {
            if (position.id.equals(playerPosition.id)) {
                allPlayers.remove(position);
                allPlayers.add(playerPosition);
                router.setObjectByKey(EventKey.AllPlayerViewList, allPlayers);
                break;
            }
        }
        LPPlayerViewUpdateModel model = new LPPlayerViewUpdateModel();
        model.id = playerPosition.id;
        model.mediaId = playerPosition.mediaId;
        model.action = LPConstants.LPPlayerAction.STICK;
        model.all = allPlayers;
        router.getLiveRoom().getMediaVM().requestPlayerViewUpdate(model);
    }


    /**
     * 更新播放器位置
     */
    private void updatePlayerViewReposition(LPPlayerViewUpdateModel.PlayerPosition playerPosition) throws Exception {
        // Raises the window locally first, then replaces its stored position and broadcasts
        // REPOSITION with the whole set.
        Set<LPPlayerViewUpdateModel.PlayerPosition> allPlayers = router.getSetByKey(EventKey.AllPlayerViewList, LPPlayerViewUpdateModel.PlayerPosition.class);
        if (allPlayers == null) {
            return;
        }

        bringVideoToFront(playerPosition.id);

        for (LPPlayerViewUpdateModel.PlayerPosition position : allPlayers) {
            if (position.id.equals(playerPosition.id)) {
                allPlayers.remove(position);
                allPlayers.add(playerPosition);
                router.setObjectByKey(EventKey.AllPlayerViewList, allPlayers);
                break;
            }
        }
        LPPlayerViewUpdateModel model = new LPPlayerViewUpdateModel();
        model.id = playerPosition.id;
        model.action = LPConstants.LPPlayerAction.REPOSITION;
        model.all = allPlayers;
        router.getLiveRoom().getMediaVM().requestPlayerViewUpdate(model);
    }


    /**
     * 判断是否为非主视频源
     */
    private boolean isNotMainMediaSource(IMediaModel playerSource) throws Exception {
        // For teachers and one-on-one rooms, everything except the main camera passes. For other
        // users the main screen share is excluded too.
        if (playerSource.getUser().getType() == LPConstants.LPUserType.Teacher || router.getLiveRoom().getSmallClassTemplateType() == LPConstants.SmallClassTemplateType.ONEONONE) {
            return playerSource.getMediaSourceType() != LPConstants.MediaSourceType.MainCamera;
        } else {
            return playerSource.getMediaSourceType() != LPConstants.MediaSourceType.MainCamera
                    && playerSource.getMediaSourceType() != LPConstants.MediaSourceType.MainScreenShare;
        }
    }


    /**
     * 判断不是屏幕共享流
     */
    private boolean isNotScreenShareMedia(IMediaModel playerSource) throws Exception {
        return router.getLiveRoom().getToolBoxVM().getWebPageInfo() == null || !router.getLiveRoom().getToolBoxVM().getWebPageInfo().isScreenShare ||
                playerSource.getMediaSourceType() != LPConstants.MediaSourceType.MainScreenShare;
    }


    /**
     * 初始化网页浏览窗口，居中放入浏览层
     */
    private void initBrowserWindow() {
        // Creates the browser window at its default size, centred, e.g. 800 px wide in 1600 px
        // gives a left margin of 400. A webpage update that arrived earlier is then replayed.
        browserWindow = new BrowserWindow2(getContext());
        browserWindow.setBrowserChangeListener(browserChangeListener);
        FrameLayout.LayoutParams inputNameWindowLp = new FrameLayout.LayoutParams((int) getResources().getDimension(R.dimen.bjy_base_default_browser_width),
                (int) getResources().getDimension(R.dimen.bjy_base_default_browser_height));
        inputNameWindowLp.leftMargin = (getWidth() - inputNameWindowLp.width) / 2;
        inputNameWindowLp.topMargin = (getHeight() - inputNameWindowLp.height) / 2;
        browserLayer.addWindow(browserWindow, inputNameWindowLp);
        if (webpageUpdateModel != null) {
            handleWebpageUpdate(webpageUpdateModel);
        }
    }


    /**
     * Chooses a random position inside the layer. A range of zero or less gives 0, since
     * Random.nextInt requires a positive bound.
     */
    private void placeResponderButton(FrameLayout.LayoutParams responderButtonLp, int dx, Random random, int dy) {
        responderButtonLp.leftMargin = dx <= 0 ? 0 : random.nextInt(dx);
        responderButtonLp.topMargin = dy <= 0 ? 0 : random.nextInt(dy);
        toolBoxLayer.addView(responderRobButton, responderButtonLp);
    }


    /**
     * Runs when the rob button is clicked. The button is marked ready to submit and made
     * unclickable, this user's participation is sent, and the button stops moving.
     */
    private void onResponderCountdownEnd(Integer integer) throws Exception {
        responderRobButton.changeRobButtonStatus(ResponderRobButton.RobButtonState.READY_TO_SUBMIT);
        responderRobButton.setClickable(false);
        router.getLiveRoom().getToolBoxVM().requestAnswerRacerParticipate(router.getLiveRoom().getCurrentUser());
        RxUtils.dispose(responderButtonDisposable);
    }

    /**
     * Stops the moving timer if the button is gone, otherwise jumps the button to a new random
     * spot.
     */
    private void onResponderPositionTick(Long aLong) throws Exception {
        if(responderRobButton == null){
            RxUtils.dispose(responderButtonDisposable);
        }else {
            responderRobButton.changePositionRandom(toolBoxLayer);
        }
    }

    /**
     * Ticks run from 0 to prepareTime, and the view shows the seconds left, e.g. 3, 2, 1, 0 for
     * prepareTime 3. At the last tick the view is removed and the button appears.
     */
    private void updateResponderCountdown(final int prepareTime, Long aLong) throws Exception {
        if (aLong == prepareTime) {
            toolBoxLayer.removeView(responderPrepareView);
            showResponderButton();
        }
        QueryPlus.with(responderPrepareView).id(R.id.responder_student_counting_down).text(String.valueOf(prepareTime - aLong));
    }

    /**
     * Close callback for the turntable: sends close to the room and removes the window. It returns
     * null for the Kotlin Unit return type.
     */
    private Unit closeTurntable() {
        LPTurntableModel closeModel = new LPTurntableModel();
        closeModel.action = "close";
        router.getLiveRoom().requestTurntable(closeModel);
        removeTurntableWindow();
        return null;
    }

    /**
     * Sends start with the value produced by the teacher's spin.
     */
    private void onTurntableStart(View view) {
        LPTurntableModel startModel = new LPTurntableModel();
        startModel.action = "start";
        startModel.value = ((TurntableWindow) turntableWindow).teacherTurn();
        router.getLiveRoom().requestTurntable(startModel);
    }


    /**
     * Before playback starts, the room is told to end the current Media extra stream.
     */
    private void onMediaConflictConfirmed(LPMediaCoursewareModel request, DialogInterface dialog, int which) {
        dialog.dismiss();
        router.getLiveRoom().getMediaVM().sendBroadcastOfTerminateExtraStream(LPConstants.MediaSourceType.Media);
        startPlayMediaCourseware(request);
    }


    private void onMediaCoursewareRequested(LPMediaCoursewareModel request) throws Exception {
        boolean hasMediaCourseWare = false;
        VideoContainerWindow mediaWindow = null;
        for (VideoContainerWindow window :
                videoWindows) {
            // Only the first window of Media source type is torn down. This happens once the
            // dialog is confirmed.
            if (LPMediaIdUtils.getMediaSourceType(window.getVideoWindow().getMediaId()) == LPConstants.MediaSourceType.Media) {
                mediaWindow = window;
                hasMediaCourseWare = true;
                break;
            }
        }
        // With a Media video window already open, playing needs confirmation. Confirm removes that
        // window, ends the Media stream and starts playback; cancel only dismisses the dialog.
        if (hasMediaCourseWare) {
            final VideoContainerWindow conflictWindow = mediaWindow;
            new CommonDialog(getContext(), CommonDialog.ChoiceMode.Double_Blue)
                    .setMainDisplayText(getContext().getString(R.string.bjy_group_play_media_conflict_tips))
                    .setSubtitleDisplayText(getContext().getString(R.string.bjy_group_play_media_conflict_detail))
                    .setPositive(getContext().getString(R.string.bjysc_confirm), (dialog, which) -> {
                        videoLayer.removeWindow(conflictWindow);
                        videoWindows.remove(conflictWindow);
                        conflictWindow.onDestroy();
                        onMediaConflictConfirmed(request, dialog, which);
                    })
                    .setNegative(getContext().getString(R.string.bjysc_cancel), (dialog, which) ->
                            dismissDialog(dialog, which)).show();
        } else {
            startPlayMediaCourseware(request);
        }
    }


    /**
     * Removes the media player and asks the room to drop this user's Media player position.
     */
    private void clearMediaPlayerWindow(Boolean aBoolean) throws Exception {
        if (mediaPlayerWindow != null) {
            videoLayer.removeWindow(mediaPlayerWindow);
            mediaPlayerWindow.onDestroy();
            mediaPlayerWindow = null;
            requestVideoWindowRemove(FECompatUtil.getIOSMediaIdFromMediaId(FECompatUtil.getMediaId(router.getLiveRoom().getCurrentUser().getUserId(),
                    LPConstants.MediaSourceType.Media.getValue())));
        }
    }


    /**
     * The group string "2" also closes the media player window. Video windows whose source type
     * maps back to the same string are removed and destroyed.
     */
    private void removeWindowsBySource(String group) throws Exception {
        if ("2".equals(group) && mediaPlayerWindow != null) {
            videoLayer.removeWindow(mediaPlayerWindow);
            mediaPlayerWindow.onDestroy();
            mediaPlayerWindow = null;
        }
        for (VideoContainerWindow window :
                videoWindows) {
            String transferId = LPMediaIdUtils.transferBackMediaId(String.valueOf(LPMediaIdUtils.getMediaSourceType(window.getVideoWindow().getMediaId()).getValue()));
            if (group.equals(transferId)) {
                videoLayer.removeWindow(window);
                videoWindows.remove(window);
                window.onDestroy();
            }
        }
    }


    /**
     * The pair carries the countdown value and a flag, passed through to the admin window.
     */
    private void updateAdminRollCallCountDown(Pair<Integer, Boolean> pair) throws Exception {
        if (adminRollCallWindow != null) {
            ((AdminRollCallWindow) adminRollCallWindow).setRollCallCountDown(pair.first, pair.second);
        }
    }

    private void dismissRollCallWindows(Object object) throws Exception {
        dismissAdminRollCallWindow();
        dismissRollCallWindow();
    }

    /**
     * The open action, and any action other than close, shows the window, closable only by admins.
     * Actions other than open and close also spin it to update.value.
     */
    private void onTurntableUpdate(LPTurntableModel update) throws Exception {
        if ("open".equals(update.action)) {//打开
            showTurntableWindow(BaseUtilsKt.isAdmin(router.getLiveRoom()));
        } else if ("close".equals(update.action)) {//已关闭
            removeTurntableWindow();
        } else {
            showTurntableWindow(BaseUtilsKt.isAdmin(router.getLiveRoom()));
            if (turntableWindow != null) {//新的转盘转动
                ((TurntableWindow) turntableWindow).studentTurn(String.valueOf(update.value));
            }
        }
    }


    /**
     * 开始播放媒体课件后为媒体播放窗口添加播放视图
     */
    private void addPlayerViewForMedia() {
        // Adds the media player's position to AllPlayerViewList, creating the set when it is
        // missing, and broadcasts ADD with the whole set.
        EventKey playerKey = EventKey.AllPlayerViewList;
        Set<LPPlayerViewUpdateModel.PlayerPosition> allPlayers = router.getSetByKey(playerKey, LPPlayerViewUpdateModel.PlayerPosition.class);
        LPPlayerViewUpdateModel addModel = new LPPlayerViewUpdateModel();
        addModel.action = LPConstants.LPPlayerAction.ADD;
        LPPlayerViewUpdateModel.PlayerPosition newPlayer = mediaPlayerWindow.getPlayerPosition();
        addModel.id = addModel.mediaId = newPlayer.id;
        if (allPlayers == null) {
            allPlayers = new HashSet<>();
        }
        allPlayers.add(newPlayer);
        router.setObjectByKey(playerKey, allPlayers);
        addModel.all = allPlayers;
        router.getLiveRoom().getMediaVM().requestPlayerViewUpdate(addModel);
    }


    /**
     * A revoke removes the responder at once and shows a reminder. A normal end shows students
     * ROBED or ROB_FAIL, or a nobody-robbed reminder, then removes the button after three seconds.
     * Admins do nothing on a normal end.
     */
    private void onResponderEnded(LPAnswerRacerEndModel endModel) throws Exception {
        if (endModel.isRevoke) {
            cancelResponder();
            toolBoxLayer.removeView(responderRobButton);
            router.getSubjectByKey(EventKey.ReminderMessage).onNext(getContext().getString(R.string.responder_cancel));
        } else {
            if (!BaseUtilsKt.isAdmin(router.getLiveRoom())) {
                if (endModel.winner != null) {
                    if (endModel.winner.equals(router.getLiveRoom().getCurrentUser())) {
                        responderRobButton.changeRobButtonStatus(ResponderRobButton.RobButtonState.ROBED);
                    } else {
                        responderRobButton.changeRobButtonStatus(ResponderRobButton.RobButtonState.ROB_FAIL);
                    }
                } else {
                    router.getSubjectByKey(EventKey.ReminderMessage).onNext(getContext().getString(R.string.responder_nobody_rob_student));
                }
                // 结果展示 3 秒后再处理
                responderButtonDelayDisposable = Observable.just("").delay(3, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(s ->
                        removeResponderRobButton(s));
                compositeDisposable.add(responderButtonDelayDisposable);
                cancelResponder();
            }
        }
    }


    private void onResponderStarted(LPAnswerRacerStartModel startModel) throws Exception {
        // A pending 3-second result delay and a running prepare countdown from the last round are
        // dropped, so neither can act on the new round.
        RxUtils.dispose(responderButtonDelayDisposable);
        RxUtils.dispose(responderIntervalDisposable);
        // Admins see the responder window in publishing state. Students see a countdown first when
        // prepareTime is positive, otherwise the button at once.
        if (BaseUtilsKt.isAdmin(router.getLiveRoom())) {
            showResponderWindow(true);
            responderWindow.changeStatus(ResponderWindow.ResponderStatus.PUBLISHING, "");
        } else if (startModel.prepareTime > 0) {
            showResponderPrepare(startModel.prepareTime);
        } else {
            showResponderButton();
        }
    }


    /**
     * Reached only for admins. A responder destroy closes its window, an answerer destroy removes
     * the teacher window, and a timer destroy closes the teacher timer unless this user sent it.
     */
    private void onComponentDestroyed(LPComponentDestroyModel componentDestroyModel) throws Exception {
        if (LPConstants.ComponentType.Responder.getComponentType().equals(componentDestroyModel.value.component)) {
            showResponderWindow(false);
        } else if (LPConstants.ComponentType.Answerer.getComponentType().equals(componentDestroyModel.value.component)) {
            if (teacherAnswererWindow != null) {
                toolBoxLayer.removeWindow(teacherAnswererWindow);
            }
        } else if (LPConstants.ComponentType.Timer.getComponentType().equals(componentDestroyModel.value.component)) {
            IUserModel fromUser = router.getLiveRoom().getCurrentUser();
            if (!TextUtils.equals(fromUser.getUserId(), componentDestroyModel.userId)) {
                destroyTeacherTimer();
            }
        }

    }


    /**
     * Finds the awarded user's video window by number and updates its count when positive. The
     * award end point is set to the window's screen centre, e.g. a window at (100, 50) measuring
     * 200 by 150 gives (200, 125). ShowAward fires even without a window, with no end point set.
     */
    private void onNotifyAward(NotifyAwardModel model) throws Exception {
        VideoContainerWindow videoContainerWindow = null;
        for (VideoContainerWindow videoWindow : videoWindows) {
            IUserModel userModel = videoWindow.getVideoWindow().getUserModel();
            if (userModel != null && userModel.getNumber().equals(model.userModel.getNumber())) {
                videoContainerWindow = videoWindow;
                break;
            }
        }
        if (videoContainerWindow != null) {
            if (model.awardCount > 0) {
                videoContainerWindow.getVideoWindow().setAwardCount(model.awardCount);
            }
            int[] userViewLocation = new int[2];
            videoContainerWindow.getView().getLocationOnScreen(userViewLocation);
            userViewLocation[0] += videoContainerWindow.getView().getMeasuredWidth() / 2;
            userViewLocation[1] += videoContainerWindow.getView().getMeasuredHeight() / 2;
            model.endPointLocation = userViewLocation;
        }
        router.getSubjectByKey(EventKey.ShowAward).onNext(model);
    }

    /**
     * An award for this user's group shows the window; any other group refreshes the count.
     */
    private void onGroupAward(LPGroupAwardModel model) throws Exception {
        if (model.group == router.getLiveRoom().getCurrentUser().getGroup()) {
            initGroupAwardWindow();
        } else {
            updateGroupAwardInfo();
        }
    }

    /**
     * Asks for each previously pulled board again by its id.
     */
    private void onSnippetPullResponse(LPSnippetPullResModel lpSnippetPullResModel) throws Exception {
        LPSnippetPullReqModel req = new LPSnippetPullReqModel(lpSnippetPullResModel.id);
        router.getLiveRoom().getToolBoxVM().requestSnippetPullReq(req);
    }


    private void onSbbClick(Object o) throws Exception {

        // The small blackboard layer holds at most 10 children; beyond that an error reminder is
        // shown and nothing opens.
        if (smallBlackboardLayer.getChildCount() >= 10) {
            router.getSubjectByKey(EventKey.ReminderErrorMessage)
                    .onNext(getContext().getString(R.string.bjy_group_sbb_out_of_max_limit));
            return;
        }
        isOpenSbb = true;
        // Only teachers create a board here, with id s_0_ followed by the current time in
        // milliseconds.
        if (BaseUtilsKt.isTeacher(router.getLiveRoom().getCurrentUser())) {
            SmallBlackboardWindow blackboardWindow = initSmallBlackboardView("s_0_" + System.currentTimeMillis());
            smallBlackboardWindows.add(blackboardWindow);
            blackboardWindow.init();
        }
    }


    /**
     * Stores the list as AllSnippetViewList, then applies the action. add, remove and rename are
     * applied even for this user's own updates; the others only for updates from other users.
     */
    private void handleSbbDocViewUpdate(LPDocViewUpdateModel lpDocViewUpdateModel) throws Exception {
        router.setObjectByKey(EventKey.AllSnippetViewList, lpDocViewUpdateModel.all);
        switch (lpDocViewUpdateModel.action) {
            case "add":
                addSmallBlackboardView(lpDocViewUpdateModel);
                break;
            case "full":
                if(!router.getLiveRoom().getCurrentUser().getUserId().equals(lpDocViewUpdateModel.userId)){
                    sbbFullscreenWindow(lpDocViewUpdateModel.docId);
                }
                break;
            case "remove":
                removeAndDestroyBlackboardView(lpDocViewUpdateModel.docId);
                break;
            case "max":
                if(!router.getLiveRoom().getCurrentUser().getUserId().equals(lpDocViewUpdateModel.userId)){
                    sbbMaximumWindow(lpDocViewUpdateModel.docId);
                }
                break;
            case "stick":
                if(!router.getLiveRoom().getCurrentUser().getUserId().equals(lpDocViewUpdateModel.userId)){
                    sbbBringToFront(lpDocViewUpdateModel.docId);
                }
                break;
            case "normal":
                if(!router.getLiveRoom().getCurrentUser().getUserId().equals(lpDocViewUpdateModel.userId)){
                    sbbBackToNormal(lpDocViewUpdateModel.docId);
                }
                break;
            case "reposition":
                if(!router.getLiveRoom().getCurrentUser().getUserId().equals(lpDocViewUpdateModel.userId)){
                    sbbRepositionWindow(lpDocViewUpdateModel);
                }
                break;
            case "rename":
                showSbbWindowName(lpDocViewUpdateModel);
                break;
                default:
        }
    }


    /**
     * Rebuilds boards from the snippet view cache. Every element without a window gets one,
     * published to all, with its full or max state. A docId containing 0_s_0 marks the teacher as
     * posting. For a teacher with a kept pull result, users already shown as windows are dropped
     * from the submitted list and a committed window is added; then the result is cleared.
     */
    private void syncSbbWindowsFromDocs(LPDocViewUpdateModel lpDocViewUpdateModel) throws Exception {
        router.setObjectByKey(EventKey.AllSnippetViewList, lpDocViewUpdateModel.all);
        //如果docViews中有老师自己的，则认为老师在post或者commit
        boolean isTeacherInPostStatus = false;
        for (LPDocViewElementModel docViewElementModel : lpDocViewUpdateModel.all) {
            if(docViewElementModel.docId.contains("0_s_0")){
                isTeacherInPostStatus=true;
            }
            boolean hasContained = false;
            for (SmallBlackboardWindow window : smallBlackboardWindows) {
                if (docViewElementModel.docId.equals(window.getId())) {
                    hasContained = true;
                    break;
                }
            }
            if(!hasContained){
                SmallBlackboardWindow window = initSmallBlackboardView(true,
                        docViewElementModel.docId, Float.parseFloat(docViewElementModel.x),
                        Float.parseFloat(docViewElementModel.y),
                        Float.parseFloat(docViewElementModel.width),
                        Float.parseFloat(docViewElementModel.height));
                LPSnippetPullResModel snippetPullResModel = new LPSnippetPullResModel();
                snippetPullResModel.id = docViewElementModel.docId;
                window.initStatus(snippetPullResModel, SmallBlackboardStatus.PUBLISH_TO_ALL);
                if (1 == docViewElementModel.full) {
                    window.maxInFull();
                } else if (1 == docViewElementModel.max) {
                    window.maxInSync();
                }
                smallBlackboardWindows.add(window);
            }
        }
        //老师进行提交处理
        if (isOpenSbb && BaseUtilsKt.isTeacher(router.getLiveRoom().getCurrentUser()) && snippetPullResModel != null) {
            if(snippetPullResModel.userSubmittedList !=null){
                //在docView中查看是否有已提交的学生，如果有，则在userSubmittedList中删除
                for(SmallBlackboardWindow smallBlackboardWindow : smallBlackboardWindows){
                    IUserModel removeUserModel = null;
                    for(IUserModel iUserModel : snippetPullResModel.userSubmittedList){
                        if(iUserModel.getNumber().equals(smallBlackboardWindow.getId())){
                            removeUserModel = iUserModel;
                            break;
                        }
                    }
                    if(removeUserModel!=null){
                        snippetPullResModel.userSubmittedList.remove(removeUserModel);
                    }
                }
                //exception: 如果老师在docs中有发布的画笔，则说明老师在post或者commit
                snippetPullResModel.isTeacherInPublishStatus = isTeacherInPostStatus;
                SmallBlackboardWindow smallBlackboardWindow = initSmallBlackboardView(snippetPullResModel.id);
                smallBlackboardWindow.cursor = SbbUtils.getLastUserNumber(snippetPullResModel);
                smallBlackboardWindow.initStatus(snippetPullResModel, SmallBlackboardStatus.ALL_COMMITTED);
                smallBlackboardWindows.add(smallBlackboardWindow);
                snippetPullResModel = null;
            }
        }
        // Owner names are applied for the element matching the update's docId.
        showSbbWindowName(lpDocViewUpdateModel);
    }


    /**
     * Adds a submitted board with id sender number, underscore, snippet id, and ignores
     * duplicates. The element starts at 0,0 with the default size as fractions, e.g. 600 px on
     * 1600 px gives width 0.375. The sender is remembered for naming, and the list is sent with
     * add.
     */
    private void requestSbbSnippetAdd(LPSnippetSubmitModel submitModel) throws Exception {
        List<LPDocViewElementModel> allSnippetViewList = router.getListByKey(EventKey.AllSnippetViewList, LPDocViewElementModel.class);
        if (allSnippetViewList == null) {
            allSnippetViewList = new ArrayList<>();
        }
        String id = submitModel.from.getNumber() + "_" + submitModel.id;
        //检查重复
        for (LPDocViewElementModel docViewElementModel : allSnippetViewList) {
            if (docViewElementModel.docId.equals(id)) {
                return;
            }
        }
        LPDocViewUpdateModel lpDocViewUpdateModel = new LPDocViewUpdateModel();
        lpDocViewUpdateModel.docId = id;
        lpDocViewUpdateModel.action = "add";
        LPDocViewElementModel elementModel = new LPDocViewElementModel();
        elementModel.docId = id;
        elementModel.full = 0;
        elementModel.height = String.valueOf(getResources().getDimension(R.dimen.bjysc_default_sbb_height)/ getHeight());
        elementModel.width = String.valueOf(getResources().getDimension(R.dimen.bjysc_default_sbb_width)/getWidth());
        elementModel.max = 0;
        elementModel.x = "0";
        elementModel.y = "0";
        elementModel.name = "";
        allSnippetViewList.add(elementModel);
        lpDocViewUpdateModel.all = allSnippetViewList;
        sbbAllUserSet.add(submitModel.from);
        router.getLiveRoom().getToolBoxVM().requestSnippetViewUpdate(lpDocViewUpdateModel);
    }


    /**
     * Removes the first window with this id from the queue through the iterator and destroys it.
     */
    private void removeAndDestroyBlackboardView(@NonNull String id) {
        Iterator<SmallBlackboardWindow> iterator = smallBlackboardWindows.iterator();
        while (iterator.hasNext()) {
            SmallBlackboardWindow window = iterator.next();
            LPLogger.d(TAG, "removeAndDestroyBlackboardView " + window.getId() + ", toRemove=" + id);
            if (id.equals(window.getId())) {
                iterator.remove();
                window.onDestroy();
                break;
            }
        }
    }


    /**
     * Closes locally and, when asked to broadcast, removes the element from AllSnippetViewList and
     * sends remove. Nothing is sent without a stored list or a matching element.
     */
    private void closeSbbWindowEvent(SbbCloseWindowEvent sbbCloseWindowEvent) throws Exception {
        removeAndDestroyBlackboardView(sbbCloseWindowEvent.windowId);
        LPLogger.d("dev", "sbbCloseWindow " + sbbCloseWindowEvent.windowId + ", broadcast=" + sbbCloseWindowEvent.shouldSendBroadcast);
        if (sbbCloseWindowEvent.shouldSendBroadcast) {
            LPDocViewUpdateModel lpDocViewUpdateModel = new LPDocViewUpdateModel();
            lpDocViewUpdateModel.docId = sbbCloseWindowEvent.windowId;
            lpDocViewUpdateModel.action = "remove";
            if (router.getValueByKey(EventKey.AllSnippetViewList, ArrayList.class) == null) {
                return;
            }
            List<LPDocViewElementModel> docViews = router.getListByKey(EventKey.AllSnippetViewList, LPDocViewElementModel.class);
            LPDocViewElementModel toRemoveModel = null;
            for (LPDocViewElementModel elementModel : docViews) {
                if (elementModel.docId.equals(sbbCloseWindowEvent.windowId)) {
                    toRemoveModel = elementModel;
                    break;
                }
            }
            if(toRemoveModel!=null){
                docViews.remove(toRemoveModel);
                lpDocViewUpdateModel.all = docViews;
                router.getLiveRoom().getToolBoxVM().requestSnippetViewUpdate(lpDocViewUpdateModel);
            }

        }
    }


    //同步bringToFront
    private void stickSbbElement(String id) throws Exception {
        if (!BaseUtilsKt.isAdmin(router.getLiveRoom())) {
            return;
        }
        LPDocViewUpdateModel lpDocViewUpdateModel = new LPDocViewUpdateModel();
        lpDocViewUpdateModel.docId = id;
        lpDocViewUpdateModel.action = "stick";
        List<LPDocViewElementModel> docViews = router.getListByKey(EventKey.AllSnippetViewList, LPDocViewElementModel.class);
                    /*
                1.如果当前不是运营身份，返回
                行为：从all中找到该size，将其移到最后一个，发送ondocviewupdate
                 */
        if (id == null || docViews == null || docViews.isEmpty()) {
            return;
        }
        // The element is moved to the end and the list sent at the first match.
        for (LPDocViewElementModel elementModel : docViews) {
            if (elementModel.docId.equals(id)) {
                docViews.remove(elementModel);
                docViews.add(elementModel);
                lpDocViewUpdateModel.all = docViews;
                router.getLiveRoom().getToolBoxVM().requestSnippetViewUpdate(lpDocViewUpdateModel);
                break;
            }
        }
    }

    //rename或随意处理name
    private void renameSbbElement(SmallBlackboardWindow smallBlackboardWindow) throws Exception {
        // The owner's number is the id up to the first underscore, e.g. 1234_5 gives 1234. The
        // name is cleared when the owner should not be shown, otherwise it is looked up in
        // sbbAllUserSet. Only admins send.
        if (!BaseUtilsKt.isAdmin(router.getLiveRoom())) {
            return;
        }
        LPDocViewUpdateModel lpDocViewUpdateModel = new LPDocViewUpdateModel();
        lpDocViewUpdateModel.docId = smallBlackboardWindow.getId();
        lpDocViewUpdateModel.action = "rename";
        List<LPDocViewElementModel> docViews = router.getListByKey(EventKey.AllSnippetViewList, LPDocViewElementModel.class);
        if (docViews == null || docViews.isEmpty()) {
            return;
        }
        String userNumber = "";
        int index = smallBlackboardWindow.getId().indexOf("_");
        if (index != -1) {
            userNumber = smallBlackboardWindow.getId().substring(0, index);
        }
        for (LPDocViewElementModel elementModel : docViews) {
            if (elementModel.docId.equals(lpDocViewUpdateModel.docId)) {
                if (!smallBlackboardWindow.shouldShowOwnerName()) {
                    elementModel.name = "";
                } else {
                    for (IUserModel userModel : sbbAllUserSet) {
                        LPLogger.e("dev", "userModel= " + userModel.getNumber() + ", elementModel.docId=" + elementModel.docId);
                        if (userModel.getNumber().equals(userNumber)) {
                            elementModel.name = userModel.getName();
                            break;
                        }
                    }
                }

                lpDocViewUpdateModel.all = docViews;
                router.getLiveRoom().getToolBoxVM().requestSnippetViewUpdate(lpDocViewUpdateModel);
                return;
            }
        }

    }


    //同步位置
    private void repositionSbbElement(Tuple tuple) throws Exception {
        // Same fraction conversion as the PPT handler, but on the snippet list: move writes x and
        // y, scale writes width and height.
        LPDocViewUpdateModel lpDocViewUpdateModel = new LPDocViewUpdateModel();
        lpDocViewUpdateModel.docId = tuple.docId;
        lpDocViewUpdateModel.action = "reposition";
        List<LPDocViewElementModel> docViews = router.getListByKey(EventKey.AllSnippetViewList, LPDocViewElementModel.class);
        if (tuple.docId == null || docViews == null || docViews.isEmpty()) {
            return;
        }
        if (tuple.action.equals("move")) {
            for (LPDocViewElementModel elementModel : docViews) {
                if (elementModel.docId.equals(tuple.docId)) {
                    elementModel.x = String.valueOf((float) tuple.width / getWidth());
                    elementModel.y = String.valueOf((float) tuple.height / getHeight());
                    lpDocViewUpdateModel.all = docViews;
                    router.getLiveRoom().getToolBoxVM().requestSnippetViewUpdate(lpDocViewUpdateModel);
                    break;
                }
            }
            return;
        }
        if (tuple.action.equals("scale")) {
            for (LPDocViewElementModel elementModel : docViews) {
                if (elementModel.docId.equals(tuple.docId)) {
                    elementModel.width = String.valueOf((float) tuple.width / getWidth());
                    elementModel.height = String.valueOf((float) tuple.height / getHeight());
                    lpDocViewUpdateModel.all = docViews;
                    router.getLiveRoom().getToolBoxVM().requestSnippetViewUpdate(lpDocViewUpdateModel);
                    return;
                }

            }
        }

    }


    //发布小黑板
    private void showSbbSnippetPublish(LPSnippetPublishModel lpSnippetPublishModel) throws Exception {
        // For non-teachers and operate 1: an empty or missing target list means all users. An
        // active pull result starting now, in seconds, is built and the board opened.
        if (lpSnippetPublishModel.operate == 1 && router.getLiveRoom().getCurrentUser().getType() != LPConstants.LPUserType.Teacher) {
            lpSnippetPublishModel.toAll = lpSnippetPublishModel.toUserList == null || lpSnippetPublishModel.toUserList.isEmpty();
            LPSnippetPullResModel snippetPullResModel = new LPSnippetPullResModel();
            snippetPullResModel.isActive = true;
            snippetPullResModel.duration = lpSnippetPublishModel.duration;
            snippetPullResModel.timeStart = System.currentTimeMillis() / 1000L;
            snippetPullResModel.id = lpSnippetPublishModel.id;
            snippetPullResModel.toAll = lpSnippetPublishModel.toAll;
            showSmallBlackboardWindow(snippetPullResModel);
        }
    }


    /**
     * Leaves full screen if needed, raises the window and maximizes it. It returns false when the
     * update lists no position for its id or no window matches.
     */
    private boolean maximumVideoWindow(LPPlayerViewUpdateModel lpPlayerViewUpdateModel) {
        LPPlayerViewUpdateModel.PlayerPosition currentPosition = getCurrentUpdatedPosition(lpPlayerViewUpdateModel);
        if (currentPosition == null) {
            return false;
        }
        for (VideoContainerWindow videoWindow : videoWindows) {
            String idWithPrefix = FECompatUtil.getMediaIdFromFEUserId(lpPlayerViewUpdateModel.id);
            if (FECompatUtil.checkVideoWindowMediaId(videoWindow.getVideoWindow(), idWithPrefix)) {
                if (videoWindow.isMaxInFull()) {
                    videoWindow.resetInFull();
                }
                bringVideoToFront(lpPlayerViewUpdateModel.id);
                videoWindow.maxInSync();
                return true;
            }
        }
        return false;
    }


    /**
     * Clears full, max and min, then moves and scales to the listed fractions. The window is
     * maximized again if the entry still says max, otherwise raised.
     */
    private boolean normalVideoWindow(LPPlayerViewUpdateModel lpPlayerViewUpdateModel) {
        LPPlayerViewUpdateModel.PlayerPosition currentPosition = getCurrentUpdatedPosition(lpPlayerViewUpdateModel);
        if (currentPosition == null) {
            return false;
        }
        for (VideoContainerWindow videoWindow : videoWindows) {
            String idWithPrefix = FECompatUtil.getMediaIdFromFEUserId(lpPlayerViewUpdateModel.id);
            if (FECompatUtil.checkVideoWindowMediaId(videoWindow.getVideoWindow(), idWithPrefix)) {
                if (videoWindow.isMaxInFull()) {
                    videoWindow.resetInFull();
                }
                if (videoWindow.isMaxInSync()) {
                    videoWindow.resetInSync();
                }
                if (videoWindow.isMinInSync()) {
                    videoWindow.resetMinInSync();
                }
                videoWindow.moveTo(Math.round(Float.parseFloat(currentPosition.x) * getWidth()), Math.round(Float.parseFloat(currentPosition.y) * getHeight()));
                videoWindow.scaleTo(Math.round(Float.parseFloat(currentPosition.width) * getWidth()), Math.round(Float.parseFloat(currentPosition.height) * getHeight()));
                if (currentPosition.max == 1) {
                    maximumVideoWindow(lpPlayerViewUpdateModel);
                } else {
                    bringVideoToFront(lpPlayerViewUpdateModel.id);
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Leaves minimized and full state before maximizing; each step sets receive-order first.
     */
    private void maximumWebpage() {
        if (browserWindow == null) {
            return;
        }
        if (browserWindow.isMinInSync()) {
            browserWindow.setReceiveOrder(true);
            browserWindow.resetMinInSync();
        }
        if (browserWindow.isMaxInFull()) {
            browserWindow.setReceiveOrder(true);
            browserWindow.resetInFull();
        }
        if (!browserWindow.isMaxInSync()) {
            browserWindow.setReceiveOrder(true);
            browserWindow.maxInSync();
        }
    }


    /**
     * Only the first window with this id is changed; addToMaxCache then pulls the others into the
     * max cache.
     */
    private void maximumWindow(@NonNull String id) {
        for (PPTWindow pptWindow : pptWindows) {
            if(!id.equals(pptWindow.getId())){
                continue;
            }
            if (pptWindow.isMaxInFull()) {
                pptWindow.resetInFull(true);
            }
            if (!pptWindow.isMaxInSync()) {
                pptWindow.maxInSync(true);
            }
            break;
        }
        addToMaxCache();
    }


    /**
     * Leaves full screen before minimizing.
     */
    private void minimumWebpage() {
        if (browserWindow == null) {
            return;
        }
        if (browserWindow.isMaxInFull()) {
            browserWindow.setReceiveOrder(true);
            browserWindow.resetInFull();
        }
        if (!browserWindow.isMinInSync()) {
            browserWindow.setReceiveOrder(true);
            browserWindow.minInSync();
        }
    }


    /**
     * 创建新的pptwindow
     */
    private PPTWindow newPPTWindow(LPDocViewElementModel elementModel) {
        if (elementModel == null) {
            return null;
        }
        // Sizes and margins come from fractions and are truncated, e.g. width 0.5 on 1601 px gives
        // 800. The window is queued, published and added to the document layer.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((int) (getWidth() * Float.parseFloat(elementModel.width)), (int) (getHeight() * Float.parseFloat(elementModel.height)));
        layoutParams.topMargin = (int) (Float.parseFloat(elementModel.y) * getHeight());
        layoutParams.leftMargin = (int) (Float.parseFloat(elementModel.x) * getWidth());
        if (pptAuth) {
            shapePaint.setPPtEditMode(shapePaint.getPPtEditMode());
        }
        PPTWindow pptWindow = new PPTWindow(getContext(), elementModel.docId, shapePaint, router.getLiveRoom().getCurrentUser().getType());
        pptWindow.setWindowLayoutParams(layoutParams);
        pptWindows.add(pptWindow);
        refreshPPTWindowCache();
        documentLayer.addWindow(pptWindow,layoutParams);
        return pptWindow;

    }


    /**
     * Publishes the queue itself, so readers of PPTWindows see later changes too.
     */
    private void refreshPPTWindowCache() {
        if (router == null) {
            return;
        }
        router.setObjectByKey(EventKey.PPTWindows, pptWindows);
    }


    // 移除指定的pptwindow
    private void removeAndDestroyPPTView(@NonNull String id) {
        // 1. 最大化？去除缓存区，删除
        // 2. ppttablayer刷新
        int maxType = 0;
        // maxType records the removed window's state as bits: 2 for full and 1 for max. If the
        // last remaining window is a preview, it takes over that state, with full before max.
        Iterator<PPTWindow> it = pptWindows.iterator();
        while (it.hasNext()) {
            PPTWindow pptWindow = it.next();
            if(!id.equals(pptWindow.getId())){
                continue;
            }
            if (pptWindow.isMaxInFull()) {
                pptWindow.resetInFull(true);
                maxType += 2;
            }
            if (pptWindow.isMaxInSync()) {
                pptWindow.resetInSync(true);
                ++maxType;
            }

            ViewGroup viewGroup = pptWindow.getParentViewGroup();
            if (viewGroup != null) {
                viewGroup.removeView(pptWindow.getView());
            }
            pptWindows.remove(pptWindow);
            pptWindow.onDestroy();
            updateToolbarWindow();
            break;
        }
        // 修改/更新 all doc ppt element 数据
        List<LPDocViewElementModel> docViewList = new ArrayList<>(router.getListByKey(EventKey.AllDocViewList, LPDocViewElementModel.class));
        if (!docViewList.isEmpty()) {
            outer:
            for (LPDocViewElementModel elementModel : docViewList) {
                if(TextUtils.equals(elementModel.docId,id)){
                    docViewList.remove(elementModel);
                    router.setObjectByKey(EventKey.AllDocViewList,docViewList);
                    break outer;
                }
            }
        }

        refreshPPTWindowCache();
        if (pptWindows.size() >= 1) {
            List<PPTWindow> pptWindowList = new ArrayList<>(pptWindows);
            PPTWindow pptWindow = pptWindowList.get(pptWindowList.size() - 1);
            if (pptWindow.isPreviewPPT()) {
                if ((maxType & 2) == 2) {
                    pptWindow.maxInFull();
                } else if ((maxType & 1) == 1) {
                    pptWindow.maxInSync();
                }
            }
        }
        pptTabLayer.refreshTabs();
    }


    /**
     * Any open quiz window is replaced, and isQuizSolution records which kind is now shown.
     */
    private void onQuizArrived(LPJsonModel model, boolean isSolution) {
        isQuizSolution = isSolution;
        if (quizWindow != null) {
            if(toolBoxLayer!=null){
                toolBoxLayer.removeWindow(quizWindow);
            }
            quizWindow.onDestroy();
        }
        quizWindow = new QuizWindow(getContext(), isSolution, model);
        if(toolBoxLayer!=null){
            toolBoxLayer.addWindow(quizWindow,getQuizParams());
        }
    }

    /**
     * An end event with no quiz window open is ignored.
     */
    private void onQuizEndArrived(LPJsonModel model) {
        if (quizWindow == null) {
            return;
        }
        quizWindow.onEndArrived(model);
    }


    private void removeGroupAwardWindow() {
        if (groupAwardWindow != null) {
            toolBoxLayer.removeWindow(groupAwardWindow);
            groupAwardWindow.dismissInfoWindow();
            groupAwardWindow = null;
        }
    }


    private void removeTurntableWindow() {
        if (turntableWindow != null) {
            turntableWindow.onDestroy();
            toolBoxLayer.removeWindow(turntableWindow);
            turntableWindow = null;
        }
    }


    /**
     * A full-screen match is reset first. The window is then removed from the layer and queue and
     * sent on PlayerViewRemove. Teachers hide the resume button once no video remains.
     */
    private void removeVideoWindow(@NonNull String fullUserId) {
        String mediaId = FECompatUtil.getMediaIdFromFEUserId(fullUserId);
        for (VideoContainerWindow win : videoWindows) {
            VideoWindow videoWindow = win.getVideoWindow();
            if (FECompatUtil.isTargetWindow(videoWindow, mediaId)) {// 匹配视频窗口
                if (win.isMaxInFull()) {
                    win.resetInFull();
                }
                videoLayer.removeWindow(win);
                videoWindows.remove(win);
                router.getSubjectByKey(EventKey.PlayerViewRemove).onNext(videoWindow);
                break;
            }
        }
        if (BaseUtilsKt.isTeacher(router.getLiveRoom().getCurrentUser())) {
            if (videoWindows.isEmpty()) {
                router.getSubjectByKey(EventKey.ResumeButton).onNext(false);//当视频被移除时且视频列表为空，需要隐藏继续上课按钮
            }
        }
    }


    /**
     * Brings the full and max flags in line with the entry, applying max only when full is not
     * set. The window is then moved and scaled to the listed fractions and raised. It returns
     * false when no position or window matches.
     */
    private boolean repositionVideoWindow(@NonNull LPPlayerViewUpdateModel model) {
        final LPPlayerViewUpdateModel.PlayerPosition playerPosition = getCurrentUpdatedPosition(model);
        if (playerPosition == null) {
            return false;
        }
        for (VideoContainerWindow win : videoWindows) {
            String mediaId = FECompatUtil.getMediaIdFromFEUserId(model.id);
            if (FECompatUtil.checkVideoWindowMediaId(win.getVideoWindow(), mediaId)) {
                if (win.isMaxInFull() && playerPosition.full == 0) {// 识别:全屏状态只有窗口可以拖动或被放大缩小
                    win.resetInFull();
                } else if (!win.isMaxInFull() && playerPosition.full == 1) {
                    win.maxInFull();
                }
                if (win.isMaxInSync() && playerPosition.max == 0) {// 识别:最大化状态只能被缩小
                    win.resetInSync();
                } else if (!win.isMaxInSync() && playerPosition.max == 1 && playerPosition.full != 1) {// 识别:全屏状态不能被放大
                    win.maxInSync();
                }

                win.moveTo(
                        Math.round(Float.parseFloat(playerPosition.x) * getWidth()),
                        Math.round(Float.parseFloat(playerPosition.y) * getHeight()));
                win.scaleTo(
                        Math.round(Float.parseFloat(playerPosition.width) * getWidth()),
                        Math.round(Float.parseFloat(playerPosition.height) * getHeight()));
                bringVideoToFront(model.id);
                return true;
            }
        }
        return false;
    }


    /**
     * Scales and then moves the browser to the matching element's fractions.
     */
    private void repositionWebpage(@NonNull LPDocViewUpdateModel model) {
        LPDocViewElementModel tempDocElement = null;
        for (LPDocViewElementModel element : model.all) {
            if (TextUtils.equals(model.docId, element.docId)) {
                tempDocElement = element;
                break;
            }
        }
        if (tempDocElement != null) {
            if (browserWindow != null) {
                browserWindow.scaleTo(
                        Math.round(Float.parseFloat(tempDocElement.width) * getWidth()),
                        Math.round(Float.parseFloat(tempDocElement.height) * getHeight()));
                browserWindow.moveTo(
                        Math.round(Float.parseFloat(tempDocElement.x) * getWidth()),
                        Math.round(Float.parseFloat(tempDocElement.y) * getHeight()));
            }
        }
    }


    /**
     * Moves, then scales, the first PPT window whose id matches the element.
     */
    private void repositionWindow(@NonNull LPDocViewUpdateModel model) {
        LPDocViewElementModel tempDocElement = null;
        for (LPDocViewElementModel element : model.all) {
            if (model.docId.equals(element.docId)) {
                tempDocElement = element;
                break;
            }
        }
        if (tempDocElement == null) {
            return;
        }

        for (PPTWindow win : pptWindows) {
            if (tempDocElement.docId.equals(win.getId())) {
                win.moveTo(
                        Math.round(Float.parseFloat(tempDocElement.x) * getWidth()),
                        Math.round(Float.parseFloat(tempDocElement.y) * getHeight()));
                win.scaleTo(
                        Math.round(Float.parseFloat(tempDocElement.width) * getWidth()),
                        Math.round(Float.parseFloat(tempDocElement.height) * getHeight()));
                break;
            }
        }
    }


    /**
     * Local close: removes the player's entry and sends REMOVE with the remaining set. Nothing is
     * sent when the id is not listed.
     */
    private void requestVideoWindowRemove(String fullUserId) {
        Set<LPPlayerViewUpdateModel.PlayerPosition> playerPositions = router.getSetByKey(EventKey.AllPlayerViewList, LPPlayerViewUpdateModel.PlayerPosition.class);
        if (playerPositions == null) {
            return;
        }

        LPPlayerViewUpdateModel updateModel = new LPPlayerViewUpdateModel();
        updateModel.id = fullUserId;
        updateModel.action = LPConstants.LPPlayerAction.REMOVE;
        for (LPPlayerViewUpdateModel.PlayerPosition player : playerPositions) {
            if (player.id.equals(fullUserId)) {
                playerPositions.remove(player);
                updateModel.mediaId = player.mediaId;
                updateModel.all = playerPositions;
                router.getLiveRoom().getMediaVM().requestPlayerViewUpdate(updateModel);
                break;
            }
        }
    }


    /**
     * Maximized is checked before full, and only one of them is reset.
     */
    private void sbbBackToNormal(@NonNull String id) {
        for (SmallBlackboardWindow window : smallBlackboardWindows) {
            if (id.equals(window.getId())) {
                if (window.isMaxInSync()) {
                    window.resetInSync();
                } else if (window.isMaxInFull()) {
                    window.resetInFull();
                }
                break;
            }
        }
    }


    private void sbbBringToFront(@NonNull String id) {
        for (SmallBlackboardWindow window : smallBlackboardWindows) {
            if (id.equals(window.getId())) {
                window.bringToForeground();
            }
        }
    }


    private void sbbFullscreenWindow(@NonNull String id) {
        for (SmallBlackboardWindow window : smallBlackboardWindows) {
            if (id.equals(window.getId())) {
                if (!window.isMaxInFull()) {
                    window.maxInFull();
                }
                break;
            }
        }
    }


    private void sbbMaximumWindow(@NonNull String id) {
        for (SmallBlackboardWindow window : smallBlackboardWindows) {
            if (id.equals(window.getId())) {
                if (window.isMaxInFull()) {
                    window.resetInFull();
                }
                if (!window.isMaxInSync()) {
                    window.maxInSync();
                }
                break;
            }
        }
    }


    private void sbbRepositionWindow(@NonNull LPDocViewUpdateModel model) {
        LPDocViewElementModel tempDocElement = null;
        for (LPDocViewElementModel element : model.all) {
            if (model.docId.equals(element.docId)) {
                tempDocElement = element;
                break;
            }
        }
        if (tempDocElement == null) {
            return;
        }

        for (SmallBlackboardWindow win : smallBlackboardWindows) {
            if (tempDocElement.docId.equals(win.getId())) {
                win.moveTo(
                        Math.round(Float.parseFloat(tempDocElement.x) * getWidth()),
                        Math.round(Float.parseFloat(tempDocElement.y) * getHeight()));
                win.scaleTo(
                        Math.round(Float.parseFloat(tempDocElement.width) * getWidth()),
                        Math.round(Float.parseFloat(tempDocElement.height) * getHeight()));
                break;
            }
        }
    }


    /**
     * Maps video windows by user number. Each grouped user's window takes the group colour
     * (non-zero groups) and, in media-group mode or for group 0, the group item. Windows left
     * unmatched get the empty group 0 item. When all group counts sum to zero, every window is
     * reset first.
     */
    private void setGroup(List<LPGroupItem> lpGroupItemList) {
        Map<String, VideoContainerWindow> videoWindowMap = new HashMap<>();
        for (VideoContainerWindow videoWindow : videoWindows) {
            if (videoWindow.getMediaModel() == null) {
                continue;
            }
            videoWindowMap.put(videoWindow.getMediaModel().getUser().getNumber(), videoWindow);
        }

        int count = 0;
        for (LPGroupItem lpGroupItem : lpGroupItemList) {
            count += lpGroupItem.count;
        }
        if (count == 0) {
            for (VideoContainerWindow videoWindow : videoWindows) {
                videoWindow.getVideoWindow().setGroupItem(new GroupItem(0));
            }
        }

        for (LPGroupItem lpGroupItem : lpGroupItemList) {
            for (LPUserModel user : lpGroupItem.userModelList) {
                GroupItem groupItem = lpGroupItem.groupItemModel;
                if (groupItem != null) {
                    if (videoWindowMap.containsKey(user.number)) {
                        VideoContainerWindow videoWindow = videoWindowMap.remove(user.number);
                        if (videoWindow != null) {
                            if (groupItem.id != 0) {
                                videoWindow.getVideoWindow().setGroupColor(groupItem.color);
                            }
                            if (router.getLiveRoom().getOnlineUserVM().isMediaGroup()) {
                                videoWindow.getVideoWindow().setGroupItem(groupItem);
                            } else {
                                if (groupItem.id == 0) {
                                    videoWindow.getVideoWindow().setGroupItem(groupItem);
                                }
                            }
                        }
                    }
                }
            }
        }

        for (VideoContainerWindow videoWindow : videoWindowMap.values()) {
            if (videoWindow != null) {
                videoWindow.getVideoWindow().setGroupItem(new GroupItem(0));
            }
        }
    }


    /**
     * A new window is built with duration and result. An open one is updated and its state redrawn
     * with the current roll-call status.
     */
    private void showAdminRollCallWindow(int rollCallDuration, LPRoomRollCallResultModel rollCallResultModel) {
        if (adminRollCallWindow == null) {
            adminRollCallWindow = new AdminRollCallWindow(getContext());
            ((AdminRollCallWindow) adminRollCallWindow).setRouterListener((RouterListener) getContext());
            ((AdminRollCallWindow) adminRollCallWindow).setDuration(rollCallDuration);
            ((AdminRollCallWindow) adminRollCallWindow).setRollCallResultModel(rollCallResultModel);
            ((AdminRollCallWindow) adminRollCallWindow).init();
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(getContext().getResources().getDimensionPixelSize(R.dimen.bjy_base_live_roll_call_width), ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER;
            toolBoxLayer.addWindow(adminRollCallWindow, layoutParams);
        } else {
            ((AdminRollCallWindow) adminRollCallWindow).setRollCallResultModel(rollCallResultModel);
            ((AdminRollCallWindow) adminRollCallWindow).setDuration(rollCallDuration);
            ((AdminRollCallWindow) adminRollCallWindow).showRollCallState(BaseUtilsKt.getRollCallStatus(), rollCallDuration);
        }
    }


    /**
     * Creates the 80 dp button once and places it randomly in the toolbox layer; before the layer
     * is measured, placement is posted. Each call adds a click subscription and a two-second move
     * timer.
     */
    private void showResponderButton() {
        if (responderRobButton == null) {
            responderRobButton = new ResponderRobButton(getContext());
            responderRobButton.setDefaultSize(80);
        }
        if (responderRobButton.getParent() == null) {
            int dSize = UtilsKt.getDp(80);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            Random random = new Random();
            int xMax = toolBoxLayer.getWidth() - dSize;
            int yMax = toolBoxLayer.getHeight() - dSize;
            if (toolBoxLayer.getWidth() == 0) {
                // 布局尚未完成，等测量后再随机放置
                post(() -> placeResponderButton(layoutParams, toolBoxLayer.getWidth() - dSize, random, toolBoxLayer.getHeight() - dSize));
            } else {
                layoutParams.leftMargin = xMax <= 0 ? 0 : random.nextInt(xMax);
                layoutParams.topMargin = yMax <= 0 ? 0 : random.nextInt(yMax);
                toolBoxLayer.addView(responderRobButton, layoutParams);
            }
        }
        responderRobButton.changeRobButtonStatus(ResponderRobButton.RobButtonState.NORMAL);
        if (router.getLiveRoom().isAudition()) {
            responderRobButton.setEnabled(false);
        }
        compositeDisposable.add(RxUtils.clicks(responderRobButton)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> onResponderCountdownEnd(o)));

        responderButtonDisposable = Observable.interval(2, 2, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> onResponderPositionTick(aLong));
        compositeDisposable.add(responderButtonDisposable);
    }


    private void showResponderPrepare(int prepareTime) {
        if (responderPrepareView == null) {
            responderPrepareView = LayoutInflater.from(getContext()).inflate(R.layout.uibase_layout_responder_student_prepare_tip, null);
        }
        if (responderPrepareView.getParent() != null) {
            toolBoxLayer.removeView(responderPrepareView);
        }
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        toolBoxLayer.addView(responderPrepareView, layoutParams);
        // take(prepareTime + 1) gives ticks 0 to prepareTime, one per second, the first at once.
        responderIntervalDisposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(prepareTime + 1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> updateResponderCountdown(prepareTime, aLong));
        compositeDisposable.add(responderIntervalDisposable);
    }


    private void showResponderWindow(boolean isAllow) {
        if (isAllow) {
            if (responderWindow == null) {
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(UtilsKt.getDp(400), UtilsKt.getDp(220));
                params.gravity = Gravity.CENTER;
                responderWindow = new ResponderWindow(getContext());
                toolBoxLayer.addWindow(responderWindow, params);
            }
        } else {
            if (responderWindow != null) {
                toolBoxLayer.removeWindow(responderWindow);
                responderWindow.onDestroy();
                responderWindow = null;
            }
        }
    }


    /**
     * The window's width is the shorter screen side; its height wraps its content.
     */
    private void showRollCallWindow(int rollCallTimes, OnPhoneRollCallListener.RollCall mRollCall) {
        if (rollCallWindow == null) {
            rollCallWindow = new RollCallWindow(getContext());
            rollCallDialogPresenter = new RollCallDialogPresenter((RollCallDialogContract.View) rollCallWindow);
            rollCallDialogPresenter.setRollCallInfo(rollCallTimes, mRollCall);
            ((RollCallDialogContract.View) rollCallWindow).setPresenter(rollCallDialogPresenter);
            int mainWidth = DisplayUtils.getScreenWidthPixels(getContext());
            int mainHeight = DisplayUtils.getScreenHeightPixels(getContext());
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(Math.min(mainHeight, mainWidth), ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER;
            toolBoxLayer.addWindow(rollCallWindow, layoutParams);
        }
    }


    /**
     * Shows owner names on the window matching the update's docId.
     */
    private void showSbbWindowName(LPDocViewUpdateModel model) {
        LPDocViewElementModel tempDocElement = null;
        for (LPDocViewElementModel element : model.all) {
            if (model.docId.equals(element.docId)) {
                tempDocElement = element;
                break;
            }
        }
        if (tempDocElement == null) {
            return;
        }

        for (SmallBlackboardWindow win : smallBlackboardWindows) {
            if (tempDocElement.docId.equals(win.getId())) {
                win.showWindowOwnerName(tempDocElement);
                break;
            }
        }
    }


    /**
     * A teacher gets one window per snippet id, with no duplicates. A student gets a writing
     * window unless already in the submitted list. A null submitted or participated list counts as
     * empty. A board that is no longer active asks for the view cache; a teacher without its window
     * keeps the result, which syncSbbWindowsFromDocs then restores as a committed window.
     */
    private void showSmallBlackboardWindow(LPSnippetPullResModel sbbModel) {
        boolean isTeacherUser = BaseUtilsKt.isTeacher(router.getLiveRoom().getCurrentUser());
        String sbbId = sbbModel.id;
        if (sbbModel.isActive) {
            if (isTeacherUser) { // 老师端
                if (!containsSbb(sbbId)) {
                    SmallBlackboardWindow win = initSmallBlackboardView(sbbId);
                    win.cursor = SbbUtils.getLastUserNumber(sbbModel);
                    smallBlackboardWindows.add(win);
                    win.initStatus(sbbModel, SmallBlackboardStatus.TEACHER_REVIEW);
                }
            } else { // 学生端
                String currentNumber = router.getLiveRoom().getCurrentUser().getNumber();
                // 已提交的学生不再弹出小黑板
                boolean isSubmitted = false;
                if (sbbModel.userSubmittedList != null) {
                    for (LPUserModel model : sbbModel.userSubmittedList) {
                        if (model.getNumber().equals(currentNumber)) {
                            isSubmitted = true;
                            break;
                        }
                    }
                }
                if (!isSubmitted) {
                    boolean isParticipated = false;
                    if (sbbModel.userParticipatedList != null) {
                        for (LPUserModel model : sbbModel.userParticipatedList) {
                            if (model.getNumber().equals(currentNumber)) {
                                isParticipated = true;
                                break;
                            }
                        }
                    }
                    if (!isSubmitted) {
                        SmallBlackboardWindow win = initSmallBlackboardView(sbbId);
                        smallBlackboardWindows.add(win);
                        win.setToAll(sbbModel.toAll);
                        win.initStatus(sbbModel, SmallBlackboardStatus.STUDENT_WRITING);
                        // 学生没有参与时，才去请求参与
                        if (!isParticipated) {
                            LPSnippetSubmitModel submitModel = new LPSnippetSubmitModel();
                            submitModel.id = sbbId;
                            submitModel.from = (LPUserModel) router.getLiveRoom().getCurrentUser();
                            submitModel.isActive = true;
                            router.getLiveRoom().getToolBoxVM().requestSnippetParticipate(submitModel);
                        }
                    }
                }
            }
        } else if (!isTeacherUser) { // 学生端
            router.getLiveRoom().getToolBoxVM().requestSnippetViewUpdateCache();
        } else if (!containsSbb(sbbId)) { // 老师端：已收回的小黑板，取到缓存后还原
            isOpenSbb = true;
            snippetPullResModel = sbbModel;
            router.getLiveRoom().getToolBoxVM().requestSnippetViewUpdateCache();
        }
    }


    /**
     * Shows titles and footers on all PPT windows and redraws their pages. With more than one
     * window and one maximized or full, titles are hidden again.
     */
    private void showTitleFooter() {
        PPTWindow maxScreenWindow = router.getValueByKey(EventKey.MaxScreenPPTWindow, PPTWindow.class);
        PPTWindow fullScreenWindow = router.getValueByKey(EventKey.FullScreenPPTWindow, PPTWindow.class);
        boolean isMaxInScreen = !pptWindows.isEmpty() && pptWindows.size() > 1 && (maxScreenWindow != null || fullScreenWindow != null);
        for (PPTWindow pptWindow : getPPTWindows()) {
            pptWindow.showTitleFooter();
            pptWindow.getPPTView().invalidateCurrentPage();

            if (isMaxInScreen) {
                pptWindow.hideTitle();
            }
        }
        pptTabLayer.show(true);
    }


    /**
     * Admins opening it also tell the room. The close button and spinning are enabled only for
     * admins.
     */
    private void showTurntableWindow(boolean clickable) {
        if (turntableWindow == null) {
            if (clickable) {
                LPTurntableModel turntableModel = new LPTurntableModel();
                turntableModel.action = "open";
                router.getLiveRoom().requestTurntable(turntableModel);
            }
            TurntableWindow window = new TurntableWindow(getContext());
            turntableWindow = window;
            window.setCloseEnable(clickable);
            ((TurntableWindow) turntableWindow).setCloseListener(() -> closeTurntable());
            ((TurntableWindow) turntableWindow).setOnClickListener(v -> onTurntableStart(v));
            ((TurntableWindow) turntableWindow).setClickable(clickable);
            FrameLayout.LayoutParams turnParams = new FrameLayout.LayoutParams(UtilsKt.getDp(280), UtilsKt.getDp(280));
            turnParams.gravity = Gravity.CENTER;
            toolBoxLayer.addWindow(turntableWindow, turnParams);
        }
    }


    /**
     * Media courseware open and close requests and the room's terminate-stream events.
     */
    private void startMediaCoursewareObservable() {
        compositeDisposable.add(router.getSubjectByKey(EventKey.openMediaPlayerWindow)
                .ofType(LPMediaCoursewareModel.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(lpMediaCoursewareModel -> onMediaCoursewareRequested(lpMediaCoursewareModel)));

        compositeDisposable.add(router.getSubjectByKey(EventKey.closeMediaPlayerWindow)
                .ofType(Boolean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(isFullScreen -> clearMediaPlayerWindow(isFullScreen)));

        compositeDisposable.add(router.getLiveRoom().getMediaVM().getObservableOfTerminateExtraStream()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(uid -> removeWindowsBySource(uid)));
    }


    private void startOtherObservable() {
        final Disposable subscribe = router.getSubjectByKey(EventKey.RollCallCountDown)
                .ofType(Pair.class)
                .subscribe(o -> updateAdminRollCallCountDown(o));

        final Disposable subscribe2 = router.getSubjectByKey(EventKey.OpenAdminRollCallWindow)
                .ofType(Pair.class)
                .subscribe(o -> showAdminRollCallFromPair(o));
        final Disposable subscribe3 = router.getSubjectByKey(EventKey.OpenStudentRollCallWindow)
                .ofType(Pair.class)
                .subscribe(o -> showRollCallFromPair(o));
        final Disposable subscribe4 = router.getSubjectByKey(EventKey.CloseRollCallWindow)
                .subscribe(o -> dismissRollCallWindows(o));

        final Disposable subscribe5 = router.getSubjectByKey(EventKey.Turntable)
                .subscribe(o -> openTurntableWindow(o));

        final Disposable subscribe6 = router.getLiveRoom().getObservableOfTurntable().observeOn(AndroidSchedulers.mainThread())
                .subscribe(lpTurntableModel -> onTurntableUpdate(lpTurntableModel));

        compositeDisposable.add(subscribe);
        compositeDisposable.add(subscribe2);
        compositeDisposable.add(subscribe3);
        compositeDisposable.add(subscribe4);
        compositeDisposable.add(subscribe6);
        compositeDisposable.add(subscribe5);
    }


    /**
     * The player is 0.45413 of the measured width wide and that width divided by 1.6667 tall, e.g.
     * 1600 px gives 726 by 435. An existing player is raised and restarted instead.
     */
    private void startPlayMediaCourseware(LPMediaCoursewareModel model) {
        int playerWindowHeightNeed = (int) (getMeasuredWidth() * 0.45413f);
        if (mediaPlayerWindow == null) {
            mediaPlayerWindow = new MediaCoursewarePlayerWindow(getContext(), model);
            videoLayer.addWindow(mediaPlayerWindow, new FrameLayout.LayoutParams(playerWindowHeightNeed, (int) (playerWindowHeightNeed / 1.66666666667f)));
        } else {
            mediaPlayerWindow.bringToForeground();
            mediaPlayerWindow.startPlay(model);
        }

        Runnable updateToolbarRunnable = () -> addPlayerViewForMedia();
        // The ADD broadcast waits for the player's view to be laid out, or one second on the root
        // view when the view is missing.
        if (mediaPlayerWindow.getView() != null) {
            mediaPlayerWindow.getView().post(updateToolbarRunnable);
        } else {
            getRootView().postDelayed(updateToolbarRunnable, 1000);
        }
    }


    /**
     * The responder window opens only for admins. Responder, component destroy, award and group
     * award streams are also subscribed.
     */
    private void startResponderObservable() {
        compositeDisposable.add(router.getSubjectByKey(EventKey.Responder)
                .ofType(Boolean.class)
                .filter(show -> isAdminOnResponderStart(show))
                .subscribe(show -> {
                    showResponderWindow(show);
                }));

        compositeDisposable.add(router.getLiveRoom().getToolBoxVM().getObservableOfAnswerRacerEnd().observeOn(AndroidSchedulers.mainThread())
                .subscribe(model -> onResponderEnded(model)));

        compositeDisposable.add(router.getLiveRoom().getToolBoxVM().getObservableOfAnswerRacerStart().observeOn(AndroidSchedulers.mainThread())
                .subscribe(model -> onResponderStarted(model)));

        compositeDisposable.add(router.getLiveRoom().getToolBoxVM().getObservableOfComponentDestroy()
                .filter(model -> isAdminOnComponentDestroy(model))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(componentDestroyModel -> onComponentDestroyed(componentDestroyModel)));

        compositeDisposable.add(router.getSubjectByKey(EventKey.ShowAwardTransfer).ofType(NotifyAwardModel.class)
                .subscribe(notifyAwardModel -> onNotifyAward(notifyAwardModel)));

        compositeDisposable.add(router.getLiveRoom().getToolBoxVM().getObservableOfGroupInfoAward()
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(lpGroupInfoAwardModel -> awardGroupsSource(lpGroupInfoAwardModel))
                .filter(groupsBean -> isOwnGroup(groupsBean))
                .filter(groupsBean -> hasAward(groupsBean))
                .subscribe(groupsBean -> showGroupAward(groupsBean)));

        compositeDisposable.add(router.getSubjectByKey(EventKey.GroupAward).ofType(LPGroupAwardModel.class)
                .subscribe(awardModel -> onGroupAward(awardModel)));
    }


    /**
     * 小黑板的事件
     */
    private void startSbbObservable() {
        // The queue is created before the pull-all request so restored boards have somewhere to
        // go.
        smallBlackboardWindows = new ConcurrentLinkedQueue<>();
        router.getLiveRoom().getToolBoxVM().requestSnippetPullAllReq();

        //先将之前的小黑板还原
        compositeDisposable.add(router.getLiveRoom().getToolBoxVM().getObservableOfSnippetPullAllRes()
                .flatMap(Observable::fromIterable)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(lpSnippetPullResModel -> onSnippetPullResponse(lpSnippetPullResModel)));

        final Disposable subscribe = router.getSubjectByKey(EventKey.SbbOpenWindow)
                .subscribe(o -> onSbbClick(o));
        // 打开小黑板的窗口
        final Disposable subscribe2 = router.getLiveRoom().getToolBoxVM().getObservableOfSnippetPullRes()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(lpSnippetPushResModel -> {
                    showSmallBlackboardWindow(lpSnippetPushResModel);
                });

        // 更新小黑板窗口
        final Disposable subscribe3 = router.getLiveRoom().getToolBoxVM().getObservableOfSnippetViewUpdate()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(lpDocViewUpdateModel -> handleSbbDocViewUpdate(lpDocViewUpdateModel));

        // 更新小黑板窗口
        final Disposable subscribe4 = router.getLiveRoom().getToolBoxVM().getObservableOfSnippetViewUpdateCache()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(lpDocViewUpdateModel -> syncSbbWindowsFromDocs(lpDocViewUpdateModel));

        //小黑板互动
        final Disposable subscribe5 = router.getSubjectByKey(EventKey.SbbAddWindow)
                .ofType(LPSnippetSubmitModel.class)
                .filter(snippetSubmitModel -> hasSender(snippetSubmitModel))
                .subscribe(model -> requestSbbSnippetAdd(model));

        final Disposable subscribe6 = router.getSubjectByKey(EventKey.SbbCloseWindow).ofType(SbbCloseWindowEvent.class)
                .subscribe(event -> closeSbbWindowEvent(event));

        final Disposable subscribe7 = router.getSubjectByKey(EventKey.SbbRepositionWindow).ofType(Tuple.class)
                .throttleLast(1, TimeUnit.SECONDS)
                .subscribe(tuple -> repositionSbbElement(tuple));

        final Disposable subscribe8 = router.getSubjectByKey(EventKey.SbbBringToFront).ofType(String.class)
                .subscribe(docId -> stickSbbElement(docId));
        final Disposable subscribe9 = router.getSubjectByKey(EventKey.SbbShowName).ofType(SmallBlackboardWindow.class)
                .subscribe(smallBlackboardWindow -> renameSbbElement(smallBlackboardWindow));

        final Disposable subscription10 = router.getLiveRoom().getToolBoxVM().getObservableOfSnippetPublish().observeOn(AndroidSchedulers.mainThread())
                .subscribe(lpSnippetPublishResModel -> showSbbSnippetPublish(lpSnippetPublishResModel));

        compositeDisposable.add(subscribe2);
        compositeDisposable.add(subscribe3);
        compositeDisposable.add(subscribe7);
        compositeDisposable.add(subscribe8);
        compositeDisposable.add(subscribe6);
        compositeDisposable.add(subscribe5);
        compositeDisposable.add(subscription10);
        compositeDisposable.add(subscribe9);
        compositeDisposable.add(subscribe);
        compositeDisposable.add(subscribe4);
    }


    /**
     * Order matters: initPPT creates pptWindows, initVideo the video collections and
     * startSbbObservable the board queue, which later handlers use. AllSnippetViewList starts
     * empty before board events arrive. Nothing is subscribed without a live room.
     */
    private void subscribe() {
        if (router.getLiveRoom() == null) {
            return;
        }
        initPPT();
        initBrowser();
        initVideo();
        initTimer();
        initAnswerer();
        initQuiz();
        router.setObjectByKey(EventKey.AllSnippetViewList, new ArrayList());

        startSbbObservable();
        startResponderObservable();
        startMediaCoursewareObservable();

        startOtherObservable();
    }



    /**
     * Shows the group's award count for a grouped user with a positive count; otherwise removes
     * the window.
     */
    private void updateGroupAwardInfo() {
        Integer count = router.getLiveRoom().getToolBoxVM().getAwardGroupMap().get(router.getLiveRoom().getCurrentUser().getGroup());
        if (router.getLiveRoom().getCurrentUser().getGroup() != 0 && count != null && count > 0) {
            if (groupAwardWindow != null) {
                groupAwardWindow.setGroupAwardCount(count);
            } else {
                initGroupAwardWindow();
            }
            groupAwardWindow.updateGroupAwardContent();
        } else {
            removeGroupAwardWindow();
        }
    }


    /**
     * 有PPT窗口最大化时隐藏激光笔，否则显示
     */
    private void updateToolbarWindow() {
        // Admins only. With no PPT windows, the laser state is left as it was.
        if (!BaseUtilsKt.isAdmin(router.getLiveRoom())) {
            return;
        }
        if(pptWindows == null || pptWindows.size() == 0) {
            return;
        }
        for (PPTWindow pptWindow : pptWindows) {
            if (pptWindow.isMaxInFull() || pptWindow.isMaxInSync()) {
                router.getSubjectByKey(EventKey.LaserShowState).onNext(false);
                return;
            }
        }
        router.getSubjectByKey(EventKey.LaserShowState).onNext(true);
    }


    /**
     * Handles writing-board soft keys. Paging goes to the top PPT window or the blackboard. The
     * colour and width keys act only in shape mode and cycle their indexes. Teachers, assistants
     * and users with drawing auth then forward the key on ZXYBSoftKey; the early returns skip
     * that.
     */
    public void doSoftKeyCallBack(int keyCode) {
        switch (keyCode) {
            // 上一页
            case 102: {
                PPTWindow curShowPPTWindow = getTopPPTWindow();
                if (curShowPPTWindow != null && pptWindows != null && !pptWindows.isEmpty()) {
                    curShowPPTWindow.gotoPrevPage();
                } else {
                    getBlackboardLayer().getBlackImageWindow().gotoPrevPage();
                }
            }
            break;
            // 下一页
            case 103: {
                PPTWindow curShowPPTWindow = getTopPPTWindow();
                if (curShowPPTWindow != null && pptWindows != null && !pptWindows.isEmpty()) {
                    curShowPPTWindow.gotoNextPage();
                } else {
                    getBlackboardLayer().getBlackImageWindow().gotoNextPage();
                }
            }
            break;
            // 切换画笔颜色
            case 109: {
                if (shapePaint.getPPtEditMode() != LPConstants.PPTEditMode.ShapeMode) {
                    return;
                }
                if (getContext() instanceof GroupClassActivity) {
                    ((GroupClassActivity) getContext()).checkColorIndex(shapeColorIndex);
                }
                // The index advances after the activity reads it, wrapping at the array length.
                shapeColorIndex = (shapeColorIndex + 1) % BaseAutoArrangePopupWindow.colorIds.length;
            }
            break;
            // 切换画笔粗细
            case 110: {
                if (shapePaint.getPPtEditMode() != LPConstants.PPTEditMode.ShapeMode) {
                    return;
                }
                // Widths are read at the current index before it advances, e.g. index 3 uses the
                // fourth sizes and then wraps to 0. The doodle width changes only for Doodle or
                // MarkerDoodle.
                float pencilStrokeWidth = BaseDrawWidthSettingWindow.pencilPaintSize[shapeStrokeWidthIndex];
                float markerStrokeWidth = BaseDrawWidthSettingWindow.markerPaintSize[shapeStrokeWidthIndex];
                float customStrokeWidth = graphStrokeWidthArray[shapeStrokeWidthIndex];
                if (getContext() instanceof GroupClassActivity) {
                    ((GroupClassActivity) getContext()).checkIndex(shapeStrokeWidthIndex);
                }
                if (shapePaint.getShapeType() == LPConstants.ShapeType.Doodle) {
                    shapePaint.setDoodleStrokeWidth(new WidthSelectData(BaseUIConstant.SelectSrc.Brush, pencilStrokeWidth));
                } else if (shapePaint.getShapeType() == LPConstants.ShapeType.MarkerDoodle) {
                    shapePaint.setDoodleStrokeWidth(new WidthSelectData(BaseUIConstant.SelectSrc.Marker, markerStrokeWidth));
                }
                shapePaint.setCustomStrokeWidth(customStrokeWidth);
                shapeStrokeWidthIndex = (shapeStrokeWidthIndex + 1) % 4;
            }
            break;
            default:
                break;
        }

        if (router.getLiveRoom().getCurrentUser().getType() == LPConstants.LPUserType.Teacher
                || router.getLiveRoom().getCurrentUser().getType() == LPConstants.LPUserType.Assistant
                || router.getLiveRoom().getSpeakQueueVM().getDrawingAuth()) {
            router.getSubjectByKey(EventKey.ZXYBSoftKey).onNext(keyCode);
        }
    }


    /**
     * Must run after router is set. It publishes the measured width if known, initialises the
     * blackboard, builds the layers and then subscribes.
     */
    public void initView() {
        if (selfWidth != 0) {
            router.setObjectByKey(EventKey.FullScreenWidth, selfWidth);
        }
        ((BlackboardLayer) blackboardLayer).initView();
        initSyncContainer();
        subscribe();
    }


    /**
     * Redraws text boundaries on every PPT page, the blackboard and each small blackboard.
     */
    public void invalidateTextBoundary() {
        for (PPTWindow pptWindow : getPPTWindows()) {
            pptWindow.getPPTView().invalidateCurrentPage();
        }
        getBlackboardLayer().getBlackImageWindow().getWhiteboardView().invalidateTextBoundary();
        for (SmallBlackboardWindow sb : smallBlackboardWindows) {
            sb.invalidateTextBoundary();
        }
    }


    @Override
    public void onDestroy() {
        // Disposes the separately held subscriptions and destroys laser, PPT, video, small
        // blackboard, toolbox and media windows. clearPPTWindows runs while router is still set,
        // so the emptied queue is published before router becomes null.
        super.onDestroy();
        RxUtils.dispose(subscriptionOfDocDel);
        RxUtils.dispose(subscriptionOfSelectMode);
        RxUtils.dispose(subscriptionOfDrawLineMode);

        if (laserShapeLayer != null) {
            laserShapeLayer.onDestroy();
        }
        laserShapeLayer = null;

        clearPPTWindows();
        if (shapePaint != null) {
            shapePaint.removeAllListener();
        }
        clearVideoWindows();
        router = null;
        videoLayer = null;
        if (smallBlackboardWindows != null) {
            for (SmallBlackboardWindow smallBlackboardWindow : smallBlackboardWindows) {
                smallBlackboardWindow.onDestroy();
            }
            smallBlackboardWindows.clear();
        }
        if (sbbAllUserSet != null) {
            sbbAllUserSet.clear();
        }
        removeCallbacks(webpageRunnable);
        destroyToolBox();
        isFirstCalledHandleVideoWindowPosition = false;

        if (mediaPlayerWindow != null) {
            mediaPlayerWindow.onDestroy();
            mediaPlayerWindow = null;
        }

    }


    public List<LPDocViewElementModel> getAllDocList() {
        return router.getListByKey(EventKey.AllDocViewList, LPDocViewElementModel.class);
    }


    public BlackboardListener getBlackboardLayer() {
        return (BlackboardListener) blackboardLayer;
    }


    public ConcurrentLinkedQueue<PPTWindow> getPPTWindows() {
        return pptWindows;
    }


    @Override
    public boolean onRoomStatusChange(boolean isConnected) {
        // When the base class reports a change to disconnected, every layer and window is torn
        // down, the preview is forgotten, and the first-update flag is reset so the next position
        // update replays all players again. The return value is true in every case.
        if (super.onRoomStatusChange(isConnected)) {
            if (!isConnected) {
                isFirstCalledHandleVideoWindowPosition = false;
                removeAndDestroy(documentLayer);
                removeAndDestroy(smallBlackboardLayer);
                removeAndDestroy(browserLayer);
                removeAndDestroy(randomSelectLayer);
                removeAndDestroy(videoLayer);
                removeAndDestroy(toolBoxLayer);

                destroyToolBox();
                clearVideoWindows();

                clearPPTWindows();

                dismissAdminRollCallWindow();

                dismissRollCallWindow();
                if (shapePaint != null) {
                    shapePaint.removeAllListener();
                }
                if (laserShapeLayer != null) {
                    removeView(laserShapeLayer);
                    laserShapeLayer.onDestroy();
                }
                if (pptTabLayer != null) {
                    UtilsKt.removeViewFromParent(pptTabLayer);
                }

                if (randomSelectWindow != null) {
                    randomSelectLayer.removeWindow(randomSelectWindow);
                    randomSelectWindow.onDestroy();
                    randomSelectWindow = null;
                }
                removeAndDestroy(randomSelectLayer);
                mPreviewDocModel = null;
                if (mediaPlayerWindow != null) {
                    mediaPlayerWindow.onDestroy();
                    mediaPlayerWindow = null;
                }
            }
        }
        return true;
    }


    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Keeps selfWidth and selfHeight for the writing-board ratio and publishes the width as
        // FullScreenWidth.
        super.onSizeChanged(w, h, oldw, oldh);
        selfWidth = getMeasuredWidth();
        selfHeight = getMeasuredHeight();
        if (router != null) {
            router.setObjectByKey(EventKey.FullScreenWidth, selfWidth);
        }
    }


    /**
     * 更新静态类型的 PPT 视图
     * @param urlChanged 为 true 时才更新
     */
    public void updatePPTView(boolean urlChanged){
        // Only static PPT views reload, and only when urlChanged is true.
        if (!pptWindows.isEmpty()) {
            for (PPTWindow pptWindow : pptWindows) {
                PPTView pptView = pptWindow.getPPTView();
                if (urlChanged && pptView.getTargetPPTViewType() == LPConstants.PPTViewType.STATIC) {
                    pptView.updateStaticPPT();
                }
            }
        }
    }


    private SmallBlackboardWindow initSmallBlackboardView(boolean fromRemote, final String cacheUid, float x, float y, float w, float h) {
        // 按容器宽高的比例摆放窗口，每多一个小黑板错开一段距离
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                (int) (getWidth() * w),
                (int) (getHeight() * h)
        );
        // Each existing child offsets the new board 10 dp right and down, e.g. with two children
        // the offset is 20 dp.
        int margin = UtilsKt.getDp(10);
        params.topMargin = margin * smallBlackboardLayer.getChildCount() + (int) (y * getHeight());
        params.leftMargin = margin * smallBlackboardLayer.getChildCount() + (int) (x * getWidth());
        SmallBlackboardWindow smallBlackboardWindow = new SmallBlackboardWindow(getContext(), shapePaint, fromRemote, true);
        smallBlackboardWindow.setCurrentLayer(cacheUid);
        smallBlackboardWindow.setWindowLayoutParams(params);
        smallBlackboardLayer.addWindow(smallBlackboardWindow, params);

        // 非老师端记录小黑板窗口数量
        if (!BaseUtilsKt.isTeacher(router.getLiveRoom().getCurrentUser())) {
            // Non-teachers count their boards under SbbWindowCount, starting from 0.
            int windowCount = router.getValueByKey(EventKey.SbbWindowCount, Integer.class, 0);
            router.setObjectByKey(EventKey.SbbWindowCount, ++windowCount);
        }

        return smallBlackboardWindow;
    }


    /**
     * Applies one player view update. A null action minimizes the matching window with a toast, or
     * with no windows yet caches an id ending in 2. Ids ending in 2 are also kept as
     * mediaCachePlayerUpdateModel. STICK, ADD and REPOSITION ignore this user's own updates and
     * empty lists. When no window matches, the update is cached by media id. Unless isBJYPlayer,
     * its list becomes AllPlayerViewList.
     */
    private void handleVideoWindowPosition(LPPlayerViewUpdateModel playerUpdateModel, boolean isBJYPlayer) {
        if (playerUpdateModel == null) {
            LPLogger.e(TAG, "player_view_update: not found player_view_update action....");
            return;
        }

        if (playerUpdateModel.action == null) {
            // 没有动作时，收起对应的视频窗口
            String mediaId = FECompatUtil.getMediaIdFromFEUserId(playerUpdateModel.id);

            if (!videoWindows.isEmpty()) {
                for (VideoContainerWindow window : videoWindows) {
                    if (FECompatUtil.isTargetWindow(window.getVideoWindow(), mediaId)) {
                        window.minInSync();
                        videoLayer.showMusicPlayIcon();
                        new ToastUtil(getContext()).setText("老师已收起播放器").show();
                        break;
                    }
                }
            } else {
                // 还没有视频窗口时，缓存 id 以 2 结尾的位置更新
                if (playerUpdateModel.id.endsWith("2")) {
                    mediaCachePlayerUpdateModel = playerUpdateModel;
                }
            }

            return;
        }

        if (playerUpdateModel.id.endsWith("2")) {
            mediaCachePlayerUpdateModel = playerUpdateModel;
        }

        switch (playerUpdateModel.action) {
            case STICK:
                if (router.getLiveRoom().getCurrentUser().getUserId().equals(playerUpdateModel.from)) {
                    return;
                }

                if (UtilsKt.isEmptySet(playerUpdateModel.all)) {
                    return;
                }

                if (repositionVideoWindow(playerUpdateModel)) {
                    bringVideoToFront(playerUpdateModel.id);
                    break;
                }

                String mediaId = FECompatUtil.getMediaIdFromFEUserId(playerUpdateModel.id);
                cachedViewPositions.put(mediaId, playerUpdateModel);
                break;
            case ADD:
            case REPOSITION:
                if (router.getLiveRoom().getCurrentUser().getUserId().equals(playerUpdateModel.from)) {
                    return;
                }

                if (UtilsKt.isEmptySet(playerUpdateModel.all)) {
                    return;
                }

                if (!repositionVideoWindow(playerUpdateModel)) {
                    mediaId = FECompatUtil.getMediaIdFromFEUserId(playerUpdateModel.id);
                    cachedViewPositions.put(mediaId, playerUpdateModel);
                }
                break;
            case REMOVE:
                removeVideoWindow(playerUpdateModel.id);
                break;
            case MAX:
                if (!maximumVideoWindow(playerUpdateModel)) {
                    mediaId = FECompatUtil.getMediaIdFromFEUserId(playerUpdateModel.id);
                    cachedViewPositions.put(mediaId, playerUpdateModel);
                }
                break;
            case FULL:
                if (!fulledVideoWindow(playerUpdateModel)) {
                    mediaId = FECompatUtil.getMediaIdFromFEUserId(playerUpdateModel.id);
                    cachedViewPositions.put(mediaId, playerUpdateModel);
                }
                break;
            case NORMAL:
                if (!normalVideoWindow(playerUpdateModel)) {
                    mediaId = FECompatUtil.getMediaIdFromFEUserId(playerUpdateModel.id);
                    cachedViewPositions.put(mediaId, playerUpdateModel);
                }
                break;
            default:
                break;
        }

        if (!isBJYPlayer) {
            router.setObjectByKey(EventKey.AllPlayerViewList, playerUpdateModel.all);
        }
    }


    public SyncContainer(@NonNull Context context, @Nullable AttributeSet attrs) {
        // XML inflation path; it builds the same blackboard layer as the code-only constructor.
        this(context, attrs, 0);
    }


    public SyncContainer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initBlackboardLayer();
    }


    /**
     * Removing any pending post first means repeated requests in one frame create a single browser
     * window.
     */
    private void addNewWebPage() {
        removeCallbacks(webpageRunnable);
        post(webpageRunnable);
    }


    /**
     * Posted so the ratio uses the container size after layout.
     */
    private void calculateWritingBoardRatio(final int pptW, final int pptH) {
        post(() -> updateWritingBoardRatio(pptW, pptH));
    }


    private static boolean isNonEmptyString(String s) throws Exception {
        return !TextUtils.isEmpty(s);
    }


    /**
     * Passes updates without a nextAction, and cached ones.
     */
    private static boolean hasNoNextActionOrCached(LPDocViewUpdateModel model) throws Exception {
        return TextUtils.isEmpty(model.nextAction) || model.isFromCache;
    }


    private static boolean hasDocId(Tuple tuple) throws Exception {
        return tuple.docId != null;
    }


    private static boolean isDrawLineModeList(Object o) throws Exception {
        // True only for a list whose first element is a DrawLineMode.
        return o instanceof List && ((List) o).get(0) instanceof DrawLineMode;
    }


    private static boolean isNotNoneDrawLineMode(Object o) throws Exception {
        // Compares the first element by reference, which is exact for enum constants.
        return ((List) o).get(0) != DrawLineMode.NONE;
    }


    private static boolean isNotInitDrawable(BaseGraphMenuWindow.OnShapeChangeModel model) throws Exception {
        return !model.isInitDrawable();
    }


    private void applyDoodleStrokeWidth(WidthSelectData data) throws Exception {
        shapePaint.setDoodleStrokeWidth(data);
    }


    private void applyCustomStrokeWidth(WidthSelectData data) throws Exception {
        shapePaint.setCustomStrokeWidth(data.getWidth());
    }


    private static boolean isView(Object o) throws Exception {
        return o instanceof View;
    }


    private void applyShapeColor(ColorSelectData data) throws Exception {
        shapePaint.setShapeColor(data);
    }


    private static boolean isBooleanTrue(Object o) throws Exception {
        return o instanceof Boolean && (Boolean) o;
    }


    private void refreshTextBoundary(Object o) throws Exception {
        invalidateTextBoundary();
    }


    private void applyTextSize(Integer textSize) throws Exception {
        shapePaint.setTextSize(textSize);
    }


    private void saveBitmapShapeId(BitmapShape shape) throws Exception {
        bitmapShapeId = shape.id;
    }


    private boolean isFullScreenWindowOff(Object o) throws Exception {
        return !router.getValueByKey(EventKey.SetFullScreenWindowOn, Boolean.class, Boolean.FALSE).booleanValue();
    }


    private boolean isCurrentUserStudent(List list) throws Exception {
        return router.getLiveRoom().getCurrentUser().getType() == LPConstants.LPUserType.Student;
    }


    private boolean isNotAdmin(List list) throws Exception {
        return !BaseUtilsKt.isAdmin(router.getLiveRoom());
    }


    private void updatePPTAuth(List list) throws Exception {
        pptAuth = list.contains(router.getLiveRoom().getCurrentUser().getNumber());
    }


    private void repaintBlackboardShape(String s) throws Exception {
        ((BlackboardLayer) blackboardLayer).getBlackImageWindow().bdsRepaintShape(s);
    }


    /**
     * Error handler for the doc-all stream; giving one avoids RxJava's default onError handling.
     */
    private static void ignoreError(Throwable e) throws Exception {}


    private void onNotRemindCheckedChanged(CompoundButton button, boolean checked) {
        isCheckNotRemind = checked;
    }


    private static void toggleCheckBox(CheckBox box, View view) {
        box.setChecked(!box.isChecked());
    }


    private static boolean isZero(Integer value) throws Exception {
        return value.intValue() == 0;
    }


    private void destroyToolBoxOnEvent(Integer value) throws Exception {
        destroyToolBox();
    }


    /**
     * Maps an active-user removal to its user model so it can merge with user-out events.
     */
    private static LPResRoomActiveUserAddModel getActiveUser(LPResRoomUserInModel model) throws Exception {
        return model.user;
    }


    private void removeVideoWindowOfUser(LPResRoomUserInModel model) throws Exception {
        removeVideoWindow(model.user.userId);
    }


    private void onAddVideoWindow(PlayerViewActionModel model) {
        addVideoWindow(model);
    }


    private void postAddVideoWindow(PlayerViewActionModel model) throws Exception {
        post(() -> onAddVideoWindow(model));
    }


    private static boolean hasExtraStreams(IMediaModel model) throws Exception {
        return model.getExtraStreams() != null;
    }


    /**
     * Turns a model's extra streams into separate items.
     */
    private static ObservableSource<IMediaModel> extraStreamsSource(IMediaModel model) throws Exception {
        return Observable.fromIterable(model.getExtraStreams());
    }


    private static Boolean isGalleryLayout(LPConstants.RoomLayoutMode mode) throws Exception {
        return mode == LPConstants.RoomLayoutMode.GALLERY;
    }


    private static boolean isTrue(Boolean value) throws Exception {
        return value;
    }


    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }


    private void showAdminRollCallFromPair(Pair pair) throws Exception {
        showAdminRollCallWindow((Integer) pair.first, (LPRoomRollCallResultModel) pair.second);
    }


    private void showRollCallFromPair(Pair pair) throws Exception {
        showRollCallWindow((Integer) pair.first, (OnPhoneRollCallListener.RollCall) pair.second);
    }


    private void openTurntableWindow(Object o) throws Exception {
        showTurntableWindow(BaseUtilsKt.isAdmin(router.getLiveRoom()));
    }


    private boolean isAdminOnResponderStart(Boolean value) throws Exception {
        return BaseUtilsKt.isAdmin(router.getLiveRoom());
    }


    private void removeResponderRobButton(String s) throws Exception {
        toolBoxLayer.removeView(responderRobButton);
    }


    private boolean isAdminOnComponentDestroy(LPComponentDestroyModel model) throws Exception {
        return BaseUtilsKt.isAdmin(router.getLiveRoom());
    }


    /**
     * Emits each group in the award info separately for the filters that follow.
     */
    private static ObservableSource<LPGroupInfoAwardModel.GroupsBean> awardGroupsSource(LPGroupInfoAwardModel model) throws Exception {
        return Observable.fromIterable(model.groups);
    }


    private boolean isOwnGroup(LPGroupInfoAwardModel.GroupsBean bean) throws Exception {
        return bean.group == router.getLiveRoom().getCurrentUser().getGroup();
    }


    private static boolean hasAward(LPGroupInfoAwardModel.GroupsBean bean) throws Exception {
        return bean.count > 0;
    }


    private void showGroupAward(LPGroupInfoAwardModel.GroupsBean bean) throws Exception {
        initGroupAwardWindow();
    }


    private static boolean hasSender(LPSnippetSubmitModel model) throws Exception {
        return model.from != null;
    }


    private void showBlackboardPage(float page) {
        router.getSubjectByKey(EventKey.ReminderBlackboardPage).onNext(page);
    }
}
