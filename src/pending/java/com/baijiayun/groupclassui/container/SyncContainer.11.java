package com.baijiayun.groupclassui.container;
import android.util.Pair;
import android.view.Gravity;
import android.widget.FrameLayout;
import com.baijiayun.bjyutils.kt.UtilsKt;
import com.baijiayun.bjyutils.reactivex.RxUtils;
import com.baijiayun.groupclassui.global.EventKey;
import com.baijiayun.groupclassui.global.GroupClassActivity;
import com.baijiayun.groupclassui.layer.BaseLayerOfProfessionalClass;
import com.baijiayun.groupclassui.layer.BlackboardLayer;
import com.baijiayun.groupclassui.layer.VideoLayer;
import com.baijiayun.groupclassui.model.NotifyAwardModel;
import com.baijiayun.groupclassui.model.SbbCloseWindowEvent;
import com.baijiayun.groupclassui.window.coursewaremanage.MediaCoursewarePlayerWindow;
import com.baijiayun.groupclassui.window.group.GroupAwardWindow;
import com.baijiayun.groupclassui.window.ppt.PPTTabLayer;
import com.baijiayun.groupclassui.window.ppt.PPTWindow;
import com.baijiayun.groupclassui.window.toolbox.smallblackboard.SmallBlackboardWindow;
import com.baijiayun.groupclassui.window.toolbox.turntable.TurntableWindow;
import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.models.imodels.IUserModel;
import com.baijiayun.livecore.models.LPGroupAwardModel;
import com.baijiayun.livecore.models.LPSnippetSubmitModel;
import com.baijiayun.livecore.models.LPTurntableModel;
import com.baijiayun.livecore.models.courseware.LPMediaCoursewareModel;
import com.baijiayun.livecore.ppt.whiteboard.LaserShapeLayer;
import com.baijiayun.liveuibase.base.BaseUIConstant;
import com.baijiayun.liveuibase.base.BaseWindow;
import com.baijiayun.liveuibase.toolbox.browser.Tuple;
import com.baijiayun.liveuibase.utils.BaseUtilsKt;
import com.baijiayun.liveuibase.widgets.popupwindow.BaseAutoArrangePopupWindow;
import com.baijiayun.liveuibase.widgets.toolbar.BaseDrawWidthSettingWindow;
import com.baijiayun.liveuibase.widgets.toolbar.WidthSelectData;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.TimeUnit;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.disposables.Disposable;

/**
 * Hosts the synchronized class area: the blackboard, video and toolbox layers, the PPT windows and
 * the small blackboard windows, all driven by router subjects and live room observables that are
 * subscribed in subscribe().
 */
public class SyncContainer extends BaseLayerOfProfessionalClass {

    /**
     * Custom shape stroke widths, cycled by shapeStrokeWidthIndex from 0 to 3; index 0 applies a
     * width of 0.
     */
    private static final int[] graphStrokeWidthArray = new int[]{0, 2, 4, 6};

    private final Set<IUserModel> sbbAllUserSet = new HashSet<>();
    private BaseLayerOfProfessionalClass blackboardLayer;
    private VideoLayer videoLayer;

    private BaseLayerOfProfessionalClass toolBoxLayer;
    private PPTTabLayer pptTabLayer;

    private ConcurrentLinkedQueue<PPTWindow> pptWindows;
    private ConcurrentLinkedQueue<SmallBlackboardWindow> smallBlackboardWindows;

    private Disposable subscriptionOfDocDel;
    private Disposable subscriptionOfSelectMode;
    private Disposable subscriptionOfDrawLineMode;
    private boolean isFirstCalledHandleVideoWindowPosition;

    private int shapeColorIndex;
    private int shapeStrokeWidthIndex;
    private ShapePaint shapePaint;
    private BaseWindow turntableWindow;
    private LaserShapeLayer laserShapeLayer;
    private MediaCoursewarePlayerWindow mediaPlayerWindow;
    private int selfWidth;
    private GroupAwardWindow groupAwardWindow;
    private final Runnable webpageRunnable;

    private void showTitleFooter() {
        PPTWindow maxScreenWindow = router.getValueByKey(EventKey.MaxScreenPPTWindow, PPTWindow.class);
        PPTWindow fullScreenWindow = router.getValueByKey(EventKey.FullScreenPPTWindow, PPTWindow.class);
        // Titles are hidden only when there are at least two PPT windows and one of them is
        // maximized or full screen; a single window keeps its title.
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
     * Creates the window at most once; while turntableWindow is non-null, further calls do
     * nothing. Only a clickable (closable) window sends the "open" request to the room.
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
            ((TurntableWindow) turntableWindow).setCloseListener(() -> onTurntableWindowClose());
            ((TurntableWindow) turntableWindow).setOnClickListener(v -> onTurntableWindowClick(v));
            ((TurntableWindow) turntableWindow).setClickable(clickable);
            // Fixed 280dp square, centered in the toolbox layer.
            FrameLayout.LayoutParams turnParams = new FrameLayout.LayoutParams(UtilsKt.getDp(280), UtilsKt.getDp(280));
            turnParams.gravity = Gravity.CENTER;
            toolBoxLayer.addWindow(turntableWindow, turnParams);
        }
    }

    private void startMediaCoursewareObservable() {
        compositeDisposable.add(router.getSubjectByKey(EventKey.openMediaPlayerWindow)
                .ofType(LPMediaCoursewareModel.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(lpMediaCoursewareModel -> onOpenMediaPlayerWindow(lpMediaCoursewareModel)));

        compositeDisposable.add(router.getSubjectByKey(EventKey.closeMediaPlayerWindow)
                .ofType(Boolean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(isFullScreen -> onCloseMediaPlayerWindow(isFullScreen)));

        compositeDisposable.add(router.getLiveRoom().getMediaVM().getObservableOfTerminateExtraStream()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(uid -> onTerminateExtraStream(uid)));
    }

    private void startOtherObservable() {
        // These subscriptions have no observeOn, so their handlers run on whatever thread the
        // router subject emits on.
        final Disposable subscribe = router.getSubjectByKey(EventKey.RollCallCountDown)
                .ofType(Pair.class)
                .subscribe(o -> onRollCallCountDown(o));

        final Disposable subscribe2 = router.getSubjectByKey(EventKey.OpenAdminRollCallWindow)
                .ofType(Pair.class)
                .subscribe(o -> onOpenAdminRollCallWindow(o));
        final Disposable subscribe3 = router.getSubjectByKey(EventKey.OpenStudentRollCallWindow)
                .ofType(Pair.class)
                .subscribe(o -> onOpenStudentRollCallWindow(o));
        final Disposable subscribe4 = router.getSubjectByKey(EventKey.CloseRollCallWindow)
                .subscribe(o -> onCloseRollCallWindow(o));

        final Disposable subscribe5 = router.getSubjectByKey(EventKey.Turntable)
                .subscribe(o -> onTurntableEvent(o));

        final Disposable subscribe6 = router.getLiveRoom().getObservableOfTurntable().observeOn(AndroidSchedulers.mainThread())
                .subscribe(lpTurntableModel -> onReceiveTurntable(lpTurntableModel));

        // Every subscription goes into compositeDisposable, so they share its lifetime; the order
        // of adding does not matter.
        compositeDisposable.add(subscribe);
        compositeDisposable.add(subscribe2);
        compositeDisposable.add(subscribe3);
        compositeDisposable.add(subscribe4);
        compositeDisposable.add(subscribe6);
        compositeDisposable.add(subscribe5);
    }

    private void startPlayMediaCourseware(LPMediaCoursewareModel model) {
        // The window width is 0.45413 of this container's measured width, and the height is that
        // width divided by about 1.667. For example, a measured width of 1000 px gives 454 x 272
        // px. Before measuring, both are 0.
        int playerWindowHeightNeed = (int) (getMeasuredWidth() * 0.45413f);
        if (mediaPlayerWindow == null) {
            mediaPlayerWindow = new MediaCoursewarePlayerWindow(getContext(), model);
            videoLayer.addWindow(mediaPlayerWindow, new FrameLayout.LayoutParams(playerWindowHeightNeed, (int) (playerWindowHeightNeed / 1.66666666667f)));
        } else {
            // An existing player is reused: it is brought forward and switched to the new model
            // rather than recreated.
            mediaPlayerWindow.bringToForeground();
            mediaPlayerWindow.startPlay(model);
        }

        Runnable updateToolbarRunnable = () -> onMediaCoursewarePlayStarted();
        // The toolbar update is posted to the player view so it runs after that view is laid out.
        // Without a view, it falls back to the root view with a 1000 ms delay.
        if (mediaPlayerWindow.getView() != null) {
            mediaPlayerWindow.getView().post(updateToolbarRunnable);
        } else {
            getRootView().postDelayed(updateToolbarRunnable, 1000);
        }
    }

    private void startResponderObservable() {
        compositeDisposable.add(router.getSubjectByKey(EventKey.Responder)
                .ofType(Boolean.class)
                .filter(show -> shouldShowResponder(show))
                .subscribe(show -> {
                    showResponderWindow(show);
                }));

        compositeDisposable.add(router.getLiveRoom().getToolBoxVM().getObservableOfAnswerRacerEnd().observeOn(AndroidSchedulers.mainThread())
                .subscribe(model -> onAnswerRacerEnd(model)));

        compositeDisposable.add(router.getLiveRoom().getToolBoxVM().getObservableOfAnswerRacerStart().observeOn(AndroidSchedulers.mainThread())
                .subscribe(model -> onAnswerRacerStart(model)));

        compositeDisposable.add(router.getLiveRoom().getToolBoxVM().getObservableOfComponentDestroy()
                .filter(model -> isResponderComponentDestroy(model))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(componentDestroyModel -> onResponderComponentDestroy(componentDestroyModel)));

        compositeDisposable.add(router.getSubjectByKey(EventKey.ShowAwardTransfer).ofType(NotifyAwardModel.class)
                .subscribe(notifyAwardModel -> onShowAwardTransfer(notifyAwardModel)));

        // observeOn comes before flatMap, so the group splitting, both filters and the handler all
        // run on the main thread.
        compositeDisposable.add(router.getLiveRoom().getToolBoxVM().getObservableOfGroupInfoAward()
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(lpGroupInfoAwardModel -> toGroupsObservable(lpGroupInfoAwardModel))
                .filter(groupsBean -> shouldHandleGroupAward(groupsBean))
                .filter(groupsBean -> isGroupAwardValid(groupsBean))
                .subscribe(groupsBean -> onGroupInfoAward(groupsBean)));

        compositeDisposable.add(router.getSubjectByKey(EventKey.GroupAward).ofType(LPGroupAwardModel.class)
                .subscribe(awardModel -> onGroupAward(awardModel)));
    }

    /**
     * 小黑板的事件
     */
    private void startSbbObservable() {
        // A new queue is created each time the small blackboard subscriptions start. Methods that
        // iterate it need this to have run first.
        smallBlackboardWindows = new ConcurrentLinkedQueue<>();
        // Asks for all existing small blackboards so they can be restored; the response arrives as
        // a list and is handled one model at a time.
        router.getLiveRoom().getToolBoxVM().requestSnippetPullAllReq();

        //先将之前的小黑板还原
        compositeDisposable.add(router.getLiveRoom().getToolBoxVM().getObservableOfSnippetPullAllRes()
                .flatMap(Observable::fromIterable)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(lpSnippetPullResModel -> onSnippetPullAllRes(lpSnippetPullResModel)));

        final Disposable subscribe = router.getSubjectByKey(EventKey.SbbOpenWindow)
                .subscribe(o -> onSbbOpenWindow(o));
        // 打开小黑板的窗口
        final Disposable subscribe2 = router.getLiveRoom().getToolBoxVM().getObservableOfSnippetPullRes()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(lpSnippetPushResModel -> {
                    showSmallBlackboardWindow(lpSnippetPushResModel);
                });

        // 更新小黑板窗口
        final Disposable subscribe3 = router.getLiveRoom().getToolBoxVM().getObservableOfSnippetViewUpdate()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(lpDocViewUpdateModel -> onSnippetViewUpdate(lpDocViewUpdateModel));

        // 更新小黑板窗口
        final Disposable subscribe4 = router.getLiveRoom().getToolBoxVM().getObservableOfSnippetViewUpdateCache()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(lpDocViewUpdateModel -> onSnippetViewUpdateCache(lpDocViewUpdateModel));

        //小黑板互动
        final Disposable subscribe5 = router.getSubjectByKey(EventKey.SbbAddWindow)
                .ofType(LPSnippetSubmitModel.class)
                .filter(snippetSubmitModel -> isSnippetSubmitAccepted(snippetSubmitModel))
                .subscribe(model -> onSbbAddWindow(model));

        final Disposable subscribe6 = router.getSubjectByKey(EventKey.SbbCloseWindow).ofType(SbbCloseWindowEvent.class)
                .subscribe(event -> onSbbCloseWindow(event));

        // throttleLast keeps only the last reposition in each 1 second window. It emits on
        // RxJava's computation scheduler, so onSbbRepositionWindow runs off the main thread.
        final Disposable subscribe7 = router.getSubjectByKey(EventKey.SbbRepositionWindow).ofType(Tuple.class)
                .throttleLast(1, TimeUnit.SECONDS)
                .subscribe(tuple -> onSbbRepositionWindow(tuple));

        final Disposable subscribe8 = router.getSubjectByKey(EventKey.SbbBringToFront).ofType(String.class)
                .subscribe(docId -> onSbbBringToFront(docId));
        final Disposable subscribe9 = router.getSubjectByKey(EventKey.SbbShowName).ofType(SmallBlackboardWindow.class)
                .subscribe(smallBlackboardWindow -> onSbbShowName(smallBlackboardWindow));

        final Disposable subscription10 = router.getLiveRoom().getToolBoxVM().getObservableOfSnippetPublish().observeOn(AndroidSchedulers.mainThread())
                .subscribe(lpSnippetPublishResModel -> onSnippetPublish(lpSnippetPublishResModel));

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
     * Without a live room, nothing is initialized or subscribed, and smallBlackboardWindows stays
     * null.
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
        // A fresh empty snippet view list is stored before the small blackboard subscriptions
        // start filling it.
        router.setObjectByKey(EventKey.AllSnippetViewList, new ArrayList());

        startSbbObservable();
        startResponderObservable();
        startMediaCoursewareObservable();

        startOtherObservable();
    }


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
        // Only admins change the laser state. With no PPT windows, no event is sent and the
        // previous state stays.
        if (!BaseUtilsKt.isAdmin(router.getLiveRoom())) {
            return;
        }
        if(pptWindows == null || pptWindows.size() == 0) {
            return;
        }
        for (PPTWindow pptWindow : pptWindows) {
            // A single window maximized in full screen or in the sync area is enough to hide the
            // laser.
            if (pptWindow.isMaxInFull() || pptWindow.isMaxInSync()) {
                router.getSubjectByKey(EventKey.LaserShowState).onNext(false);
                return;
            }
        }
        router.getSubjectByKey(EventKey.LaserShowState).onNext(true);
    }

    /**
     * Key codes: 102 previous page, 103 next page, 109 next pen color, 110 next stroke width.
     * Other codes are only forwarded.
     */
    public void doSoftKeyCallBack(int keyCode) {
        switch (keyCode) {
            // 上一页
            case 102: {
                PPTWindow curShowPPTWindow = getTopPPTWindow();
                // Paging falls back to the blackboard image window when there is no top PPT window
                // or no PPT windows at all.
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
                // Outside shape mode, this returns before the key is forwarded to ZXYBSoftKey.
                if (shapePaint.getPPtEditMode() != LPConstants.PPTEditMode.ShapeMode) {
                    return;
                }
                if (getContext() instanceof GroupClassActivity) {
                    ((GroupClassActivity) getContext()).checkColorIndex(shapeColorIndex);
                }
                // The activity is given the current index, and then the index advances, wrapping
                // at the length of colorIds.
                shapeColorIndex = (shapeColorIndex + 1) % BaseAutoArrangePopupWindow.colorIds.length;
            }
            break;
            // 切换画笔粗细
            case 110: {
                if (shapePaint.getPPtEditMode() != LPConstants.PPTEditMode.ShapeMode) {
                    return;
                }
                // The index runs from 0 to 3, so pencilPaintSize and markerPaintSize must each
                // hold at least 4 entries. For example, index 3 applies custom width 6 and the
                // next press applies 0.
                float pencilStrokeWidth = BaseDrawWidthSettingWindow.pencilPaintSize[shapeStrokeWidthIndex];
                float markerStrokeWidth = BaseDrawWidthSettingWindow.markerPaintSize[shapeStrokeWidthIndex];
                float customStrokeWidth = graphStrokeWidthArray[shapeStrokeWidthIndex];
                if (getContext() instanceof GroupClassActivity) {
                    ((GroupClassActivity) getContext()).checkIndex(shapeStrokeWidthIndex);
                }
                // The doodle width changes only for Doodle and MarkerDoodle; the custom width is
                // set for every shape type.
                if (shapePaint.getShapeType() == LPConstants.ShapeType.Doodle) {
                    shapePaint.setDoodleStrokeWidth(new WidthSelectData(BaseUIConstant.SelectSrc.Brush, pencilStrokeWidth));
                } else if (shapePaint.getShapeType() == LPConstants.ShapeType.MarkerDoodle) {
                    shapePaint.setDoodleStrokeWidth(new WidthSelectData(BaseUIConstant.SelectSrc.Marker, markerStrokeWidth));
                }
                shapePaint.setCustomStrokeWidth(customStrokeWidth);
                // The modulus 4 must match the length of graphStrokeWidthArray.
                shapeStrokeWidthIndex = (shapeStrokeWidthIndex + 1) % 4;
            }
            break;
            default:
                break;
        }

        // Any key code, including unhandled ones, is forwarded only for teachers, assistants or
        // users with drawing authority.
        if (router.getLiveRoom().getCurrentUser().getType() == LPConstants.LPUserType.Teacher
                || router.getLiveRoom().getCurrentUser().getType() == LPConstants.LPUserType.Assistant
                || router.getLiveRoom().getSpeakQueueVM().getDrawingAuth()) {
            router.getSubjectByKey(EventKey.ZXYBSoftKey).onNext(keyCode);
        }
    }

    public void initView() {
        // FullScreenWidth is published only once selfWidth is non-zero.
        if (selfWidth != 0) {
            router.setObjectByKey(EventKey.FullScreenWidth, selfWidth);
        }
        ((BlackboardLayer) blackboardLayer).initView();
        // The blackboard must be initialized before the sync container and the subscriptions. The
        // cast requires blackboardLayer to be a BlackboardLayer.
        initSyncContainer();
        subscribe();
    }

    /**
     * This requires subscribe() to have run with a live room, because smallBlackboardWindows is
     * created there.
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

    /**
     * These three subscriptions are held outside compositeDisposable, so they are disposed here
     * individually.
     */
    @Override
    public void onDestroy() {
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
        // From this point router is null; later steps must not depend on it.
        router = null;
        videoLayer = null;
        // The queue is null if subscriptions never started.
        if (smallBlackboardWindows != null) {
            for (SmallBlackboardWindow smallBlackboardWindow : smallBlackboardWindows) {
                smallBlackboardWindow.onDestroy();
            }
            smallBlackboardWindows.clear();
        }
        if (sbbAllUserSet != null) {
            sbbAllUserSet.clear();
        }
        // Drops any pending webpageRunnable posted to this view so it cannot run after
        // destruction.
        removeCallbacks(webpageRunnable);
        destroyToolBox();
        // Reset so that the first-call handling of the video window position runs again if the
        // container is reused.
        isFirstCalledHandleVideoWindowPosition = false;

        if (mediaPlayerWindow != null) {
            mediaPlayerWindow.onDestroy();
            mediaPlayerWindow = null;
        }

    }


}
