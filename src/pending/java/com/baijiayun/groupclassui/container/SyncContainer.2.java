package com.baijiayun.groupclassui.container;
import android.graphics.Color;
import android.graphics.PointF;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import com.baijiayun.bjyutils.log.LPLogger;
import com.baijiayun.groupclassui.R;
import com.baijiayun.groupclassui.global.EventKey;
import com.baijiayun.groupclassui.layer.BaseLayerOfProfessionalClass;
import com.baijiayun.groupclassui.layer.BlackboardLayer;
import com.baijiayun.groupclassui.layer.VideoLayer;
import com.baijiayun.groupclassui.util.FECompatUtil;
import com.baijiayun.groupclassui.window.ppt.PPTTabLayer;
import com.baijiayun.groupclassui.window.ppt.PPTWindow;
import com.baijiayun.groupclassui.window.toolbox.browser.BrowserWindow2;
import com.baijiayun.groupclassui.window.toolbox.smallblackboard.SmallBlackboardWindow;
import com.baijiayun.groupclassui.window.toolbox.timer.TeacherTimerWindow;
import com.baijiayun.groupclassui.window.video.VideoContainerWindow;
import com.baijiayun.groupclassui.window.video.VideoWindow;
import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.models.GroupItem;
import com.baijiayun.livecore.models.LPDocViewElementModel;
import com.baijiayun.livecore.models.LPDocViewUpdateModel;
import com.baijiayun.livecore.models.LPDocumentModel;
import com.baijiayun.livecore.models.LPGroupItem;
import com.baijiayun.livecore.models.LPPlayerViewUpdateModel;
import com.baijiayun.livecore.models.imodels.IMediaModel;
import com.baijiayun.livecore.utils.LPJsonUtils;
import com.baijiayun.liveuibase.base.BaseWindow;
import com.baijiayun.liveuibase.toolbox.responder.ResponderRobButton;
import com.baijiayun.liveuibase.utils.BaseUtilsKt;

import i.o0_2;
import i.q0_2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

import ly.a_2;

/**
 * 容器
 */
public class SyncContainer extends BaseLayerOfProfessionalClass {
    private final String TAG = SyncContainer.class.getSimpleName();
    private static final int DEFAULT_SHAPE_COLOR = Color.parseColor("#FF1e5eff");

    private BaseLayerOfProfessionalClass documentLayer;
    private BaseLayerOfProfessionalClass blackboardLayer;
    private BaseLayerOfProfessionalClass toolBoxLayer;
    private VideoLayer videoLayer;
    private BaseWindow rollCallWindow;
    private BaseWindow adminRollCallWindow;
    private BaseWindow teacherTimerWindow;
    private ResponderRobButton responderRobButton;
    private BaseWindow teacherAnswererWindow;
    private BaseWindow studentTimerWindow;
    private BaseWindow studentAnswererWindow;
    private BrowserWindow2 browserWindow;
    private ConcurrentHashMap<String, LPPlayerViewUpdateModel> cachedViewPositions;

    private ConcurrentLinkedQueue<SmallBlackboardWindow> smallBlackboardWindows;
    private ConcurrentLinkedQueue<VideoContainerWindow> videoWindows;
    private ShapePaint shapePaint;
    private boolean isFirstCalledHandleVideoWindowPosition;
    LPDocumentModel mPreviewDocModel = null;

    private PPTTabLayer pptTabLayer;

    private ConcurrentLinkedQueue<PPTWindow> pptWindows;
    private LPDocViewUpdateModel webpageUpdateModel;
    private List<LPDocViewElementModel> webpageUpdateModeList = new ArrayList<>();
    private PointF lastTimerPosition;
    private long[] lastTimerSetting;
    private LPPlayerViewUpdateModel mediaCachePlayerUpdateModel = new LPPlayerViewUpdateModel();


    private FrameLayout.LayoutParams getQuizParams() {
        // Quiz windows use fixed dimension sizes and are centered in the layer.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(getContext().getResources().getDimensionPixelSize(R.dimen.bjysc_quiz_width),
                getContext().getResources().getDimensionPixelSize(R.dimen.bjysc_quiz_height));
        params.gravity = Gravity.CENTER;
        return params;
    }

    private boolean containsSbb(String sbbId) {
        // A null or empty queue means the id is not present.
        if (smallBlackboardWindows != null && !smallBlackboardWindows.isEmpty()) {
            for (SmallBlackboardWindow window : smallBlackboardWindows) {
                if (TextUtils.equals(sbbId, window.getId())) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean fulledVideoWindow(LPPlayerViewUpdateModel playerViewUpdateModel) {
        LPPlayerViewUpdateModel.PlayerPosition position = getCurrentUpdatedPosition(playerViewUpdateModel);

        // Returns false without touching any window when the update has no position for its own
        // id.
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
    private int getIndexOfParentView(@q0_2 View view) {
        if (view == null) {
            return -1;
        }
        ViewParent parent = view.getParent();
        if (!(parent instanceof ViewGroup)) {
            return -1;
        }
        return ((ViewGroup) parent).indexOfChild(view);
    }

    private PPTWindow getTopPPTWindow() {
        if (pptWindows != null && !pptWindows.isEmpty()) {
            // A full-screen PPT window takes precedence over a maximized one. Without either, the
            // window whose view is the last child of documentLayer is on top. If documentLayer has
            // no children, getChildAt(-1) returns null and nothing matches.
            PPTWindow topPptWindow = router.getValueByKey(EventKey.MaxScreenPPTWindow, PPTWindow.class);
            PPTWindow fullScreenPptWindow = router.getValueByKey(EventKey.FullScreenPPTWindow, PPTWindow.class);
            if (fullScreenPptWindow != null) {
                topPptWindow = fullScreenPptWindow;
            }
            if (topPptWindow != null) {
                return topPptWindow;
            } else {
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
     * Timers are torn down first so that their position is saved before the windows go away.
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
            // The responder button is only detached from the layer here. The field keeps its
            // reference.
            toolBoxLayer.removeView(responderRobButton);
        }
    }

    private void destroyTeacherTimer() {
        if (teacherTimerWindow != null) {
            // The position, and for the teacher also the timer setting, are read before the window
            // is destroyed, so a later timer can reuse them.
            lastTimerPosition = new PointF(teacherTimerWindow.getView().getX(), teacherTimerWindow.getView().getY());
            lastTimerSetting = ((TeacherTimerWindow) teacherTimerWindow).getLastTimerSetting();
        }
        destroyToolBoxWindow(teacherTimerWindow);
        teacherTimerWindow = null;
    }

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

    private void destroyToolBoxWindow(BaseWindow window) {
        if (window != null) {
            // Each window is removed from the layer before its onDestroy runs. A null window is
            // skipped.
            toolBoxLayer.removeWindow(window);
            window.onDestroy();
        }
    }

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

    private void handlePreviewDoc(LPDocumentModel docModel) {
        // 若预加载功能开关未打开或者 在上课状态下，不添加预上传文档的视图
        if (router.getLiveRoom().getPartnerConfig().enablePreOpenDoc != 1 || router.getLiveRoom().isClassStarted() || docModel == null) {
            return;
        }

        if (mPreviewDocModel != null) {
            // Previews are compared by docId, but their windows are keyed by id.
            if (TextUtils.equals(docModel.getDocId(), mPreviewDocModel.getDocId())) {
                // 与之前缓存一样，不进行任何处理
                return;
            } else {
                // The preview id is the document id plus "_preview". It must match the ids built
                // below, or the old preview window is not found and removed.
                removeAndDestroyPPTView(mPreviewDocModel.id + "_preview");
            }
        }
        mPreviewDocModel = docModel;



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
        elementModel.width = "0.3333";
        LPDocumentModel.LPDocPageInfoModel pageInfoModel = docModel.pageInfoModel;
        // Width is fixed at a third of the container. Height is the page's height-to-width ratio
        // scaled by 0.66. All layout values are strings.
        elementModel.height = String.valueOf(pageInfoModel.height / pageInfoModel.width * 0.66f);


        List<LPDocViewElementModel> allElements = new ArrayList<>();
        allElements.add(elementModel);

        updateModel.all = allElements;
        // 相对最大化窗口的位置
        updateModel.docId = docModel.id + "_preview";// 预开启文档
        // "-1" as the user id is what marks this update as a pre-opened document.
        updateModel.userId = "-1";// 标志是预开启文档
        addPPTView(updateModel);
    }


    private void handleExtStream(IMediaModel mediaModel) {
        switch (mediaModel.getMediaSourceType()) {
            case MainScreenShare:
            case ExtCamera:
            case ExtScreenShare:
                handleVideoWindow(mediaModel);
                break;
            case Media:
                // Both tracks off means the player was closed. The icon is hidden, and
                // handleVideoWindow then removes the window.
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
                    // Audio-only playback: the audio-video stream is closed, then only audio is
                    // played.
                    router.getLiveRoom().getPlayer().playAVClose(mediaModel.getMediaId());
                    router.getLiveRoom().getPlayer().playAudio(mediaModel.getMediaId());
                }
                break;
        }
    }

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
                if (router.getLiveRoom().getSmallClassTemplateType() == LPConstants.SmallClassTemplateType.ONEONONE) {
                    videoContainerWindow.getVideoWindow().setBottomVisibility(GONE);
                    videoContainerWindow.getVideoWindow().setAwardTvVisibility(GONE);
                } else {
                    videoContainerWindow.getVideoWindow().setBottomVisibility(INVISIBLE);
                }
                int w = getMeasuredWidth();
                int h = getMeasuredHeight();
                FrameLayout.LayoutParams lp;
                if (mediaModel.getMediaSourceType() == LPConstants.MediaSourceType.ExtScreenShare
                        || mediaModel.getMediaSourceType() == LPConstants.MediaSourceType.MainScreenShare) {
                    lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                } else {
                    // Camera-style streams get 70% of the container height at 16:9. For example,
                    // w=2000 and h=1000 give sh=700, sw=(int)(700*16/9)=1244, leftMargin=378 and
                    // topMargin=150. When h is 0, sh is MATCH_PARENT (-1), and sw also comes out
                    // as -1.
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

                videoContainerWindow.getVideoWindow().changeVideoState(mediaModel);
                videoWindows.add(videoContainerWindow);
                // A position that arrived before this window existed is applied once, then dropped
                // from the cache.
                if (cachedViewPositions.containsKey(mediaModel.getMediaId())) {
                    LPPlayerViewUpdateModel lpPlayerViewUpdateModel = cachedViewPositions.get(mediaModel.getMediaId());
                    handleVideoWindowPosition(lpPlayerViewUpdateModel);
                    cachedViewPositions.remove(mediaModel.getMediaId());
                }
                // The media player's last cached layout is re-applied to a new Media window unless
                // that layout was a REMOVE.
                if (mediaModel.getMediaSourceType() == LPConstants.MediaSourceType.Media &&
                        mediaCachePlayerUpdateModel.action != LPConstants.LPPlayerAction.REMOVE) {
                    handleVideoWindowPosition(mediaCachePlayerUpdateModel, true);
                }

                // 黑板跟学生视频同屏
                if (mediaModel.getMediaSourceType() == LPConstants.MediaSourceType.ExtCamera &&
                        mediaModel.getUser().getType() == LPConstants.LPUserType.Student &&
                        BaseUtilsKt.isAdmin(router.getLiveRoom())) {
                    // For admins, a student's external camera is also handed to the blackboard.
                    router.getSubjectByKey(EventKey.VideoWindowToBlackboard).onNext(videoContainerWindow.getVideoWindow());
                }
            } else {
                // A window minimized in sync still shows the music icon, even though video is on.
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
                    // With no window and neither track on, only playback is closed.
                    router.getLiveRoom().getPlayer().playAVClose(mediaModel.getMediaId());
                } else {
                    videoLayer.removeWindow(videoContainerWindow);
                    videoWindows.remove(videoContainerWindow);
                    videoContainerWindow.onDestroy();

                    if (mediaCachePlayerUpdateModel.action == LPConstants.LPPlayerAction.FULL) {
                        // 若当前开启的视频全屏关闭,需要退出全屏
                        router.getSubjectByKey(EventKey.RemoveFullScreenWindow).onNext(true);
                    }
                }
            }
        }

        // Users whose group is unknown fall back to group 0. After this block groupItemModel is
        // never null, so the checks below only test the group id and the media-group flag.
        LPGroupItem lpGroupItem = (LPGroupItem) router.getLiveRoom().getOnlineUserVM().getGroupMap().get(mediaModel.getUser().getGroup());
        if (lpGroupItem == null) {
            lpGroupItem = new LPGroupItem(0);
        }
        if (lpGroupItem.groupItemModel == null) {
            lpGroupItem.groupItemModel = new GroupItem(0);
        }
        if (videoContainerWindow != null && videoContainerWindow.getVideoWindow() != null) {

            // Group 0 never sets a color.
            if (lpGroupItem.groupItemModel != null && lpGroupItem.id != 0) {
                videoContainerWindow.getVideoWindow().setGroupColor(lpGroupItem.groupItemModel.color);
            }

            if (lpGroupItem.groupItemModel != null && router.getLiveRoom().getOnlineUserVM().isMediaGroup()) {
                videoContainerWindow.getVideoWindow().setGroupItem(lpGroupItem.groupItemModel);
            }

            // Visibility follows the video window's own show flag, whether the window was just
            // created or reused.
            videoContainerWindow.getView().setVisibility(videoContainerWindow.getVideoWindow().isShowWindow() ? VISIBLE : GONE);
        }
    }


    private LPPlayerViewUpdateModel.PlayerPosition getCurrentUpdatedPosition(@o0_2 LPPlayerViewUpdateModel playerViewUpdateModel) {
        LPPlayerViewUpdateModel.PlayerPosition position = null;
        // There is no break, so if several entries share the id, the last one wins. Returns null
        // when none match.
        for (LPPlayerViewUpdateModel.PlayerPosition playerPosition : playerViewUpdateModel.all) {
            if (playerPosition.id.equals(playerViewUpdateModel.id)) {
                position = playerPosition;
            }
        }
        return position;
    }


    private void handleVideoWindowPosition(LPPlayerViewUpdateModel playerViewUpdateModel) {
        handleVideoWindowPosition(playerViewUpdateModel, false);
        if (!isFirstCalledHandleVideoWindowPosition) {
            isFirstCalledHandleVideoWindowPosition = true;
            for (LPPlayerViewUpdateModel.PlayerPosition playerPosition : playerViewUpdateModel.all) {
                // Runs only on the first call. Every other entry in `all` whose id does not end in
                // "0" is replayed as a REPOSITION with the same list and sender, so windows
                // already in the list get placed too. The flag is set before the loop, and the
                // replays use the two-argument overload, so this never recurses.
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
        // With no browser window yet, or no element for this docId, the whole update is kept in
        // webpageUpdateModel for a later replay. webpageUpdateModeList has already been replaced
        // above, even in this case.
        if (webpage == null || browserWindow == null) {
            webpageUpdateModel = updateModel;
            return;
        }
        webpageUpdateModel = null;

        String action = updateModel.action;
        // Live updates sent by the current user are ignored, since they are already shown locally.
        // Cached replays are applied even when they are the user's own.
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
                // A cached "normal" first adds the page, so that a window exists to restore.
                if (updateModel.isFromCache) {
                    addWebpage(updateModel);
                }
                backToNormalWebpage();
                break;
        }
    }

    private void fullscreenWebpage() {
        if (browserWindow != null) {
            // A window minimized in sync is restored before it is maximized to full.
            // setReceiveOrder(true) is set before each state change.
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

    private void fullscreenWindow(@o0_2 String docId) {
        for (PPTWindow mPPTWindow : pptWindows) {
            if (!docId.equals(mPPTWindow.getId())) {
                continue;
            }
            // maxInFull is skipped when the window is already full. addToFullCache runs even if no
            // window has this docId.
            if (!mPPTWindow.isMaxInFull()) {
                mPPTWindow.maxInFull(true);
            }
            break;
        }
        addToFullCache();
    }



    private void hideTitleFooter() {
        for (PPTWindow pptWindow : getPPTWindows()) {
            pptWindow.hideTitleFooter();
        }
        // The tab layer is hidden after every window's title and footer.
        pptTabLayer.show(false);

    }


    private void initAnswerer() {
        // Every subscription goes into compositeDisposable so it is released together with this
        // layer.
        compositeDisposable.c(router.<Boolean>getSubjectByKey(EventKey.StudentAnswererWindow)
                .ofType(Boolean.class)
                .subscribe(enable -> handleStudentAnswererWindow(enable)));

        // These handlers run on the scheduler from a_2.c(). The StudentAnswererWindow subscription
        // has no observeOn and runs on the emitting thread.
        compositeDisposable.c(router.getLiveRoom().getToolBoxVM().getObservableOfAnswerStart()
                .observeOn(a_2.c())
                .subscribe(answerModel -> handleAnswerStart(answerModel)));

        compositeDisposable.c(router.getSubjectByKey(EventKey.TeacherAnswererWindow)
                .ofType(Boolean.class)
                .observeOn(a_2.c())
                .subscribe(enable -> handleTeacherAnswererWindow(enable)));
    }

    private void initBlackboardLayer() {
        blackboardLayer = new BlackboardLayer(getContext());
        addView(blackboardLayer.getViewGroup());
        shapePaint = new ShapePaint(DEFAULT_SHAPE_COLOR, 2f);
        ((BlackboardLayer) blackboardLayer).setShapePaint(shapePaint);
    }

}
