package com.baijiayun.groupclassui.container;
import android.graphics.PointF;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import com.baijiayun.bjyutils.kt.UtilsKt;
import com.baijiayun.groupclassui.R;
import com.baijiayun.groupclassui.global.EventKey;
import com.baijiayun.groupclassui.layer.BaseLayerOfProfessionalClass;
import com.baijiayun.groupclassui.layer.DocumentLayer;
import com.baijiayun.groupclassui.layer.VideoLayer;
import com.baijiayun.groupclassui.model.PlayerViewActionModel;
import com.baijiayun.groupclassui.window.BaseTitledWindow;
import com.baijiayun.groupclassui.window.ppt.PPTTabLayer;
import com.baijiayun.groupclassui.window.ppt.PPTWindow;
import com.baijiayun.groupclassui.window.toolbox.browser.BrowserWindow2;
import com.baijiayun.groupclassui.window.toolbox.randomselect.RandomSelectWindow;
import com.baijiayun.groupclassui.window.toolbox.timer.TeacherTimerWindow;
import com.baijiayun.groupclassui.window.video.VideoContainerWindow;
import com.baijiayun.groupclassui.window.video.VideoWindow;
import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livecore.models.LPAnswerModel;
import com.baijiayun.livecore.models.LPDocViewElementModel;
import com.baijiayun.livecore.models.LPDocViewUpdateModel;
import com.baijiayun.livecore.models.LPPlayerViewUpdateModel;
import com.baijiayun.livecore.models.LPRandomSelectValueModel;
import com.baijiayun.livecore.models.LPTimerModel;
import com.baijiayun.livecore.models.LPWebPageInfoModel;
import com.baijiayun.livecore.ppt.whiteboard.LaserShapeLayer;
import com.baijiayun.liveuibase.base.BaseWindow;
import com.baijiayun.liveuibase.toolbox.answerer.AdminAnswererWindow;
import com.baijiayun.liveuibase.utils.BaseUtilsKt;

import iy.b0_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.TimeUnit;

import ly.a_2;

import ny.c_2;

/**
 * 课件/流媒体容器
 */
public class SyncContainer extends BaseLayerOfProfessionalClass {


    private BaseLayerOfProfessionalClass toolBoxLayer;//用于承载工具箱类窗口

    private ConcurrentLinkedQueue<VideoContainerWindow> videoWindows;//用于流管理
    private ConcurrentLinkedQueue<PPTWindow> pptWindows;//用于课件管理
    private ConcurrentHashMap<String, LPPlayerViewUpdateModel> cachedViewPositions;

    private VideoLayer videoLayer;
    private BaseLayerOfProfessionalClass documentLayer;
    private LaserShapeLayer laserShapeLayer;
    private BaseLayerOfProfessionalClass smallBlackboardLayer;
    private BaseLayerOfProfessionalClass browserLayer;
    private BaseLayerOfProfessionalClass randomSelectLayer;
    private BrowserWindow2 browserWindow;


    //模式管理
    private BaseTitledWindow maximumWindow;

    private BaseWindow teacherAnswererWindow;
    private BaseWindow teacherTimerWindow;
    private BaseWindow randomSelectWindow;
    private PPTTabLayer pptTabLayer;

    private long[] lastTimerSetting;//缓存计时器的配置值
    private PointF lastTimerPosition;//计时器窗口的位置

    //缓存子view的LP
    private final ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    private int selfWidth;
    private int selfHeight;
    private float writingBoardRatio = 1.0F;


    private void initSyncContainer() {

        documentLayer = new DocumentLayer(getContext());
        pptTabLayer = new PPTTabLayer(getContext());
        smallBlackboardLayer = new BaseLayerOfProfessionalClass(getContext());
        browserLayer = new BaseLayerOfProfessionalClass(getContext());
        randomSelectLayer = new BaseLayerOfProfessionalClass(getContext());
        videoLayer = new VideoLayer(getContext());
        laserShapeLayer = new LaserShapeLayer(getContext());
        toolBoxLayer = new BaseLayerOfProfessionalClass(getContext());

        // Children draw in add order, so the stacking is documents, PPT tabs (admins only), laser,
        // video, random select, browser, small blackboard, then the toolbox on top. Reordering
        // these calls changes which layer covers which.
        addView(documentLayer.getViewGroup());
        // pptTabLayer is created, hidden and registered in the router for every user, but only
        // admins get it in the view tree.
        if (BaseUtilsKt.isAdmin(router.getLiveRoom())) {
            addView(pptTabLayer.getViewGroup());
        }
        addView(laserShapeLayer, lp);
        addView(videoLayer.getViewGroup());
        addView(randomSelectLayer);
        addView(browserLayer.getViewGroup());
        addView(smallBlackboardLayer.getViewGroup());
        addView(toolBoxLayer.getViewGroup());

        pptTabLayer.show(false);
        router.setObjectByKey(EventKey.PPTTabLayer, pptTabLayer);
        laserShapeLayer.setOnChangeLaserShapeListener(position -> onLaserShapeChanged(position));
    }


    private void initTeacherAnswerer(LPAnswerModel answerModel) {
        if (teacherAnswererWindow == null) {
            if (TextUtils.isEmpty(answerModel.messageType)) {
                teacherAnswererWindow = new AdminAnswererWindow(getContext());
            } else {
                teacherAnswererWindow = new AdminAnswererWindow(getContext(), answerModel);
            }
        }
        // The window instance outlives its removal from the layer. This check re-adds it on a
        // later open without adding it twice. One-on-one rooms use a different width.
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


    private void initTeacherTimer(LPTimerModel timerModel) {
        // The timer window is created and added only once. Without a model it restores
        // lastTimerSetting; with none saved, it is centered instead of placed at
        // lastTimerPosition.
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
        // Both subscriptions are registered before the cache is requested, so the cached timer
        // reply has a subscriber when it arrives.
        compositeDisposable.c(router.getLiveRoom().getToolBoxVM().getObservableOfTimerStart()
                .observeOn(a_2.c())
                .subscribe(timerModel -> onTimerStart(timerModel)));
        compositeDisposable.c(router.getLiveRoom().getToolBoxVM().getObservableOfTimerRevoke().observeOn(a_2.c())
                .subscribe(revokeModel -> onTimerRevoke(revokeModel)));
        router.getLiveRoom().getToolBoxVM().requestTimerCache();
        compositeDisposable.c(router.getSubjectByKey(EventKey.TeacherTimerWindow)
                .ofType(Boolean.class)
                .observeOn(a_2.c())
                .subscribe(isShow -> onTeacherTimerWindowToggle(isShow)));

    }


    private void initVideo() {
        videoWindows = new ConcurrentLinkedQueue<>();
        cachedViewPositions = new ConcurrentHashMap<>();

        c_2 mClassEndDisposable = router.getLiveRoom().getObservableOfClassEnd()
                .observeOn(a_2.c())
                .filter(code -> shouldHandleClassEnd(code))
                .subscribe(code -> onClassEnd(code));

        // Active-user removals are merged in here after conversion. They also reach
        // onActiveUserRemove through the separate subscription, so one removal triggers both
        // handlers.
        c_2 mUserOutDisposable = router.getLiveRoom().getOnlineUserVM().getObservableOfUserOut()
                .mergeWith(router.getLiveRoom().getOnlineUserVM().getPublishSubjectOfActiveUserRemove()
                        .map(userInModel -> toActiveUserAddModel(userInModel)))
                .observeOn(a_2.c())
                .subscribe(user -> onUserOut(user));

        c_2 mPlayerViewUpdate = router.getLiveRoom().getMediaVM().getObservableOfPlayerViewUpdate()
                .observeOn(a_2.c())
                .subscribe(this::handleVideoWindowPosition);

        compositeDisposable.c(router.getLiveRoom().getOnlineUserVM().getPublishSubjectOfActiveUserRemove()
                .observeOn(a_2.c())
                .subscribe(userInModel -> onActiveUserRemove(userInModel)));

        // No observeOn on this subscription or the next two, so their handlers run on whatever
        // thread emits the router event.
        c_2 requestCloseVideoWindowDisposable = router.getSubjectByKey(EventKey.CloseVideoWindow)
                .ofType(String.class)
                .subscribe(this::requestVideoWindowRemove);

        c_2 requestAddPlayerViewDisposable = router.getSubjectByKey(EventKey.PlayerViewAdd)
                .ofType(PlayerViewActionModel.class)
                .subscribe(model -> onPlayerViewAdd(model));

        c_2 requestStickPlayerViewDisposable = router.getSubjectByKey(EventKey.StickVideoWindow)
                .ofType(LPPlayerViewUpdateModel.PlayerPosition.class)
                .subscribe(viewPosition -> onStickVideoWindow(viewPosition));

        // At most one move per second; within each second only the latest position is applied.
        c_2 requestMovePlayerViewDisposable = router.getSubjectByKey(EventKey.MoveVideoWindow)
                .ofType(LPPlayerViewUpdateModel.PlayerPosition.class)
                .throttleLast(1, TimeUnit.SECONDS)
                .observeOn(a_2.c())
                .subscribe(viewPosition -> onMoveVideoWindow(viewPosition));

        // The active-user list is split into single media models. These are merged with live
        // publishes, and both pass the same two filters.
        b0_2 modelObservable = router.getLiveRoom().getSpeakQueueVM().getObservableOfActiveUsers()
                .flatMap(b0_2::fromIterable)
                .filter(mediaModel -> isActiveMediaAccepted(mediaModel))
                .flatMap(mediaModel -> toMediaSource(mediaModel));

        c_2 mMediaPublishDisposable = router.getLiveRoom().getSpeakQueueVM().getObservableOfMediaPublish()
                .mergeWith(modelObservable)
                .filter(mediaModel -> acceptMediaPublish(mediaModel))
                .filter(mediaModel -> acceptMediaStream(mediaModel))
                .observeOn(a_2.c())
                .subscribe(this::handleExtStream);

        compositeDisposable.c(router.getLiveRoom().getMediaVM().getObservableOfCloudVideo()
                .observeOn(a_2.c())
                .subscribe(this::handleVideoWindow));

        //流的模式和比例
        compositeDisposable.c(router.getLiveRoom().getObservableOfRoomLayoutSwitch()
                .map(mode -> isGalleryLayoutMode(mode))
                .mergeWith(router.getLiveRoom().getStudyRoomVM().getObservableOfStudyRoomSwitch().map(LPConstants.StudyRoomMode::isGalleryLayout))
                .filter(isGallery -> shouldSwitchLayout(isGallery))
                .observeOn(a_2.c())
                .subscribe(isGallery -> onLayoutSwitch(isGallery)));

        compositeDisposable.c(router.getSubjectByKey(EventKey.PlayerViewHide)
                .ofType(VideoWindow.class)
                .subscribe(videoWindow -> onPlayerViewHide(videoWindow)));

        compositeDisposable.c(router.getLiveRoom().getOnlineUserVM().getObservableOfOnGroupItem()
                .subscribe(onGroupItems -> onGroupItemsChanged(onGroupItems)));

        compositeDisposable.c(mClassEndDisposable);
        compositeDisposable.c(mUserOutDisposable);
        compositeDisposable.c(mPlayerViewUpdate);
        compositeDisposable.c(requestAddPlayerViewDisposable);
        compositeDisposable.c(requestCloseVideoWindowDisposable);
        compositeDisposable.c(requestStickPlayerViewDisposable);
        compositeDisposable.c(requestMovePlayerViewDisposable);
        compositeDisposable.c(mMediaPublishDisposable);
    }

    /**
     * Scale factor for content of width x height in this container, keeping its aspect ratio and
     * covering the container rather than fitting inside it. Example: container 1000x500 (2.0),
     * content 1600x600 (2.67) is wider, so ratio = 500/600 = 0.83 and the content becomes
     * 1333x500, overflowing sideways. The ratio is left unchanged until the container has a
     * non-zero size.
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
        // Only closing is handled here; an open does nothing in this method.
        if (!isOpen) {
            destroyStudentAnswerer();
        }
    }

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
        if (isOpen) {
            initTeacherAnswerer(new LPAnswerModel());
        } else {
            // The window is kept after removal, so a later open reuses it through
            // initTeacherAnswerer.
            if (teacherAnswererWindow != null) {
                toolBoxLayer.removeWindow(teacherAnswererWindow);
            }
        }
    }

    /**
     * 展示网页
     */
    private void toggleBrowserWindow(Boolean isAddOrOpen) {
        // Opening is a no-op while a browser window exists. Closing nulls the field, so the next
        // open builds a new page.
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


    private void closeBrowserWindow(Boolean removeCurrent) {
        browserLayer.removeWindow(browserWindow);
        if (browserWindow != null) {
            // The window id is read before onDestroy and nulling. Listeners on AddWebpage see
            // isAdd == false for the closed window.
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
        // A non-null nameList starts a round and a null one closes the window. The window is
        // created once, and every round re-initializes its values and restarts.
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
        // Removal happens only for an empty mediaId and a browser window in media-publish mode.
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

    private void removeVideoWindowByMediaId(String mediaId) {
        VideoContainerWindow videoContainerWindow = null;
        // Only the first window with this mediaId is removed: from the layer, then the queue, then
        // destroyed.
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

    private void removePPTWindowByDocId(String docId) {
        // The loop stops after the first match, so removing from the concurrent queue while
        // iterating is fine. The doc-view list loses only its first entry with this docId. Cache
        // and tabs are refreshed even when nothing matched.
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
     * Preview windows sort after all others; the rest sort ascending by getRealDocIdWithNum.
     */
    private static int comparePPTWindows(PPTWindow o1, PPTWindow o2) {
        if (o1.isPreviewPPT()) return 1;
        if (o2.isPreviewPPT()) return -1;
        return (int) (o1.getRealDocIdWithNum() - o2.getRealDocIdWithNum());
    }

    private void onDocViewUpdate(LPDocViewUpdateModel updateModel) {

        // Only entries that pass checkStoreContainsPPT are kept. The filtered list replaces
        // updateModel.all and becomes the shared AllDocViewList.
        if (updateModel.all == null) return;

        List<LPDocViewElementModel> list = new ArrayList<>();
        for (LPDocViewElementModel model : updateModel.all) {
            if (checkStoreContainsPPT(model)) {
                list.add(model);
            }
        }
        updateModel.all = list;
        router.setObjectByKey(EventKey.AllDocViewList, list);

        // No windows yet, or only the "_preview" one, means this update rebuilds every window from
        // the full list. That path returns before the action switch, so the action is not applied
        // on it.
        if (pptWindows.isEmpty() || (pptWindows.size() == 1 && ((PPTWindow) (pptWindows.toArray()[0])).getId()
                .contains("_preview"))) {
            //还没有课件窗口时，按全量列表创建
            boolean hasPPT = false;
            boolean isCacheRecovery = true;
            PPTWindow bigPPT = null;
            for (LPDocViewElementModel model : updateModel.all) {
                PPTWindow pptWindow = newPPTWindow(model);
                if (model.full == 1) {
                    pptWindow.maxInFull(isCacheRecovery);
                    hasPPT = true;
                } else if (model.max == 1) {
                    bigPPT = pptWindow;
                    hasPPT = true;
                }
            }
            if (bigPPT != null) {
                // Maximized after the loop so that every window exists first. If several entries
                // have max == 1, only the last one is maximized.
                bigPPT.maxInSync(isCacheRecovery);
            }
            // From cache, preview windows go last and the rest are ordered by getRealDocIdWithNum.
            if (pptWindows.size() > 1 && updateModel.isFromCache) {
                ArrayList<PPTWindow> list2 = new ArrayList<>(pptWindows);
                Collections.sort(list2, SyncContainer::comparePPTWindows);
                pptWindows.clear();
                pptWindows.addAll(list2);
            }
            // A window already fullscreen in the router takes precedence over the maximized one
            // from the list.
            PPTWindow tempFullPPT = router.getValueByKey(EventKey.FullScreenPPTWindow, PPTWindow.class);
            if (tempFullPPT != null) {
                bigPPT = tempFullPPT;
            }
            if (bigPPT != null && !pptWindows.isEmpty() && updateModel.isFromCache) {
                PPTWindow previewPPTWindow = null;
                for (PPTWindow pptWindow : pptWindows) {
                    if (pptWindow.isPreviewPPT()) {
                        previewPPTWindow = pptWindow;
                        break;
                    }
                }
                // When restoring from cache, the preview window is moved into the maximized or
                // fullscreen window's tab, unless it is that window.
                if (previewPPTWindow != null && previewPPTWindow.isPreviewPPT() && previewPPTWindow != bigPPT) {
                    bigPPT.switchTab(previewPPTWindow);
                }
            }
            //没有最大化或全屏的课件时检查置顶的预览窗口
            if (!hasPPT) {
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
                // Stick requests sent by this user, or arriving while the SetFullScreenWindowOn
                // flag is set, are ignored.
                if (router.getLiveRoom().getCurrentUser().getUserId().equals(updateModel.userId) ||
                        router.getValueByKey(EventKey.SetFullScreenWindowOn, Boolean.class, false)) {
                    return;
                }
                // Fullscreen overrides maximized when deciding whether a preview window occupies
                // the top slot.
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
                // This user's own reposition has already been applied locally.
                if (router.getLiveRoom().getCurrentUser().getUserId().equals(updateModel.userId)) {
                    return;
                }
                repositionWindow(updateModel);
                break;
        }

        // bringToFront makes the laser layer the last child, so after any incremental document
        // change it draws above the video and toolbox layers as well. The early returns in "stick"
        // and "reposition" skip this.
        laserShapeLayer.bringToFront();
    }
}
