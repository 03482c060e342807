package com.baijiayun.groupclassui.container;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.FrameLayout;
import com.baijiayun.bjyutils.query.QueryPlus;
import com.baijiayun.bjyutils.reactivex.RxUtils;
import com.baijiayun.groupclassui.R;
import com.baijiayun.groupclassui.global.EventKey;
import com.baijiayun.groupclassui.layer.BaseLayerOfProfessionalClass;
import com.baijiayun.groupclassui.layer.VideoLayer;
import com.baijiayun.groupclassui.model.NotifyAwardModel;
import com.baijiayun.groupclassui.util.FECompatUtil;
import com.baijiayun.groupclassui.window.coursewaremanage.MediaCoursewarePlayerWindow;
import com.baijiayun.groupclassui.window.toolbox.browser.BrowserWindow2;
import com.baijiayun.groupclassui.window.toolbox.smallblackboard.SmallBlackboardWindow;
import com.baijiayun.groupclassui.window.toolbox.turntable.TurntableWindow;
import com.baijiayun.groupclassui.window.video.VideoContainerWindow;
import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.models.LPUserModel;
import com.baijiayun.livebase.models.imodels.IUserModel;
import com.baijiayun.livebase.widgets.dialog.CommonDialog;
import com.baijiayun.livecore.models.LPAnswerRacerEndModel;
import com.baijiayun.livecore.models.LPAnswerRacerStartModel;
import com.baijiayun.livecore.models.LPComponentDestroyModel;
import com.baijiayun.livecore.models.LPDocViewUpdateModel;
import com.baijiayun.livecore.models.LPGroupAwardModel;
import com.baijiayun.livecore.models.LPPlayerViewUpdateModel;
import com.baijiayun.livecore.models.LPSnippetPullReqModel;
import com.baijiayun.livecore.models.LPSnippetPullResModel;
import com.baijiayun.livecore.models.LPTurntableModel;
import com.baijiayun.livecore.models.courseware.LPMediaCoursewareModel;
import com.baijiayun.livecore.models.imodels.IMediaModel;
import com.baijiayun.livecore.utils.LPMediaIdUtils;
import com.baijiayun.liveuibase.base.BaseWindow;
import com.baijiayun.liveuibase.toolbox.responder.ResponderRobButton;
import com.baijiayun.liveuibase.toolbox.responder.ResponderWindow;
import com.baijiayun.liveuibase.toolbox.rollcall.AdminRollCallWindow;
import com.baijiayun.liveuibase.utils.BaseUtilsKt;

import io.reactivex.Observable;

import kotlin.Unit;
import java.util.HashSet;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.TimeUnit;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.disposables.Disposable;

/**
 *  课群容器，专业大班课和一对一共用的容器类
 *  包含视频组件、工具箱组件、媒体课件组件、抢答器等
 */
public class SyncContainer extends BaseLayerOfProfessionalClass {
    private LPDocViewUpdateModel webpageUpdateModel;
    //------------------- layer of start -------------------
    private VideoLayer videoLayer;
    private BaseLayerOfProfessionalClass toolBoxLayer;
    private BaseLayerOfProfessionalClass browserLayer;
    private BaseLayerOfProfessionalClass smallBlackboardLayer;
    //------------------- layer of end -------------------

    private MediaCoursewarePlayerWindow mediaPlayerWindow;
    /**
     * A ConcurrentLinkedQueue lets the for-each loops below remove windows while iterating without
     * ConcurrentModificationException.
     */
    private ConcurrentLinkedQueue<VideoContainerWindow> videoWindows;
    private ConcurrentLinkedQueue<SmallBlackboardWindow> smallBlackboardWindows;
    private boolean isOpenSbb;

    private BaseWindow turntableWindow;
    private BaseWindow adminRollCallWindow;
    private BaseWindow teacherAnswererWindow;

    private ResponderWindow responderWindow;
    private View responderPrepareView;
    private ResponderRobButton responderRobButton;

    private Disposable responderButtonDelayDisposable;
    Disposable responderButtonDisposable;


    private void onVideoUserRemoved(IUserModel user) throws Exception {
        // The teacher's video window is never removed here. It stays when the teacher user is
        // present and the ids match.
        if (router.getLiveRoom().getTeacherUser() == null ||
                !TextUtils.equals(user.getUserId(), router.getLiveRoom().getTeacherUser().getUserId())) {
            removeVideoWindow(user.getUserId());
        }
        // Non-admins only clear their local window. Only admins rewrite and broadcast the shared
        // player list.
        if (!BaseUtilsKt.isAdmin(router.getLiveRoom())) {
            return;
        }

        Set<LPPlayerViewUpdateModel.PlayerPosition> allPlayers = router.getSetByKey(EventKey.AllPlayerViewList,
                LPPlayerViewUpdateModel.PlayerPosition.class);
        if (allPlayers == null || allPlayers.isEmpty()) {
            return;
        }
        String mediaId = null;
        // Only the first entry with this user id is dropped, then the loop stops. If none matches,
        // REMOVE is still sent with a null mediaId.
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
     * The set is changed and the loop left at once, so the iterator is never advanced after a
     * removal. Removing before adding lets the new position replace the stored entry for that id.
     * STICK is still sent with the current set even when the id is not found.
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
        Set<LPPlayerViewUpdateModel.PlayerPosition> allPlayers = router.getSetByKey(EventKey.AllPlayerViewList, LPPlayerViewUpdateModel.PlayerPosition.class);
        if (allPlayers == null) {
            return;
        }

        // The window is raised locally before the position change goes out, so the moved player is
        // on top.
        bringVideoToFront(playerPosition.id);

        // The break straight after remove and add keeps the set from being iterated after it
        // changes. Unlike STICK, REPOSITION sends no mediaId.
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
        // For the teacher, or in one-to-one rooms, only the main camera counts as main. Otherwise
        // main screen share also counts as main.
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
        // This is false only when the web page info exists, is marked as screen share, and the
        // source is the main screen share.
        return router.getLiveRoom().getToolBoxVM().getWebPageInfo() == null || !router.getLiveRoom().getToolBoxVM().getWebPageInfo().isScreenShare ||
                playerSource.getMediaSourceType() != LPConstants.MediaSourceType.MainScreenShare;
    }

    private BrowserWindow2 browserWindow;

    /**
     * 初始化网页浏览窗口，居中放入浏览层
     */
    private void initBrowserWindow() {
        browserWindow = new BrowserWindow2(getContext());
        browserWindow.setBrowserChangeListener(browserChangeListener);
        FrameLayout.LayoutParams inputNameWindowLp = new FrameLayout.LayoutParams((int) getResources().getDimension(R.dimen.bjy_base_default_browser_width),
                (int) getResources().getDimension(R.dimen.bjy_base_default_browser_height));
        // Centering uses the layer's current size. For example, width 1000 and a browser width of
        // 600 give a left margin of 200. A layer smaller than the browser gives a negative margin.
        inputNameWindowLp.leftMargin = (getWidth() - inputNameWindowLp.width) / 2;
        inputNameWindowLp.topMargin = (getHeight() - inputNameWindowLp.height) / 2;
        browserLayer.addWindow(browserWindow, inputNameWindowLp);
        // A web page update that arrived before the window existed is replayed here.
        if (webpageUpdateModel != null) {
            handleWebpageUpdate(webpageUpdateModel);
        }
    }

    private void placeResponderButton(FrameLayout.LayoutParams responderButtonLp, int dx, Random random, int dy) {
        // Random.nextInt needs a positive bound, so a non-positive range pins the margin to 0. For
        // example, dx 200 gives a left margin of 0..199.
        responderButtonLp.leftMargin = dx <= 0 ? 0 : random.nextInt(dx);
        responderButtonLp.topMargin = dy <= 0 ? 0 : random.nextInt(dy);
        toolBoxLayer.addView(responderRobButton, responderButtonLp);
    }

    private void onResponderCountdownEnd(Integer integer) throws Exception {
        // The button is made unclickable before the participate request, so a result is sent only
        // once. The random-move ticker is then stopped.
        responderRobButton.changeRobButtonStatus(ResponderRobButton.RobButtonState.READY_TO_SUBMIT);
        responderRobButton.setClickable(false);
        router.getLiveRoom().getToolBoxVM().requestAnswerRacerParticipate(router.getLiveRoom().getCurrentUser());
        RxUtils.dispose(responderButtonDisposable);
    }
    private void onResponderPositionTick(Long aLong) throws Exception {
        // Once the button is gone, the ticker disposes itself instead of moving a missing view.
        if(responderRobButton == null){
            RxUtils.dispose(responderButtonDisposable);
        }else {
            responderRobButton.changePositionRandom(toolBoxLayer);
        }
    }
    private void updateResponderCountdown(final int prepareTime, Long aLong) throws Exception {
        // The Long tick is unboxed and compared numerically with the int. The text is still
        // updated on the tick that removes the view. For example, prepareTime 3 and tick 1 shows
        // "2", and tick 3 shows "0" as the button appears.
        if (aLong == prepareTime) {
            toolBoxLayer.removeView(responderPrepareView);
            showResponderButton();
        }
        QueryPlus.with(responderPrepareView).id(R.id.responder_student_counting_down).text(String.valueOf(prepareTime - aLong));
    }
    private Unit closeTurntable() {
        LPTurntableModel closeModel = new LPTurntableModel();
        closeModel.action = "close";
        router.getLiveRoom().requestTurntable(closeModel);
        removeTurntableWindow();
        // This returns null to fill the Unit return type of the callback it is passed as.
        return null;
    }
    private void onTurntableStart(View view) {
        LPTurntableModel startModel = new LPTurntableModel();
        startModel.action = "start";
        startModel.value = ((TurntableWindow) turntableWindow).teacherTurn();
        router.getLiveRoom().requestTurntable(startModel);
    }

    private void onMediaConflictConfirmed(LPMediaCoursewareModel request, DialogInterface dialog, int which) {
        dialog.dismiss();
        // The Media extra stream is terminated before the new courseware starts, so the two do not
        // overlap.
        router.getLiveRoom().getMediaVM().sendBroadcastOfTerminateExtraStream(LPConstants.MediaSourceType.Media);
        startPlayMediaCourseware(request);
    }

    private void onMediaCoursewareRequested(LPMediaCoursewareModel request) throws Exception {
        boolean hasMediaCourseWare = false;
        for (VideoContainerWindow window :
                videoWindows) {
            // Only the first window of Media source type is torn down. This happens before the
            // dialog is answered.
            if (LPMediaIdUtils.getMediaSourceType(window.getVideoWindow().getMediaId()) == LPConstants.MediaSourceType.Media) {
                videoLayer.removeWindow(window);
                videoWindows.remove(window);
                window.onDestroy();
                hasMediaCourseWare = true;
                break;
            }
        }
        if (hasMediaCourseWare) {
            new CommonDialog(getContext(), CommonDialog.ChoiceMode.Double_Blue)
                    .setMainDisplayText(getContext().getString(R.string.bjy_group_play_media_conflict_tips))
                    .setSubtitleDisplayText(getContext().getString(R.string.bjy_group_play_media_conflict_detail))
                    .setPositive(getContext().getString(R.string.bjysc_confirm), (dialog, which) ->
                            onMediaConflictConfirmed(request, dialog, which))
                    .setNegative(getContext().getString(R.string.bjysc_cancel), (dialog, which) ->
                            onMediaConflictCanceled(dialog, which)).show();
        } else {
            startPlayMediaCourseware(request);
        }
    }

    private void clearMediaPlayerWindow(Boolean aBoolean) throws Exception {
        if (mediaPlayerWindow != null) {
            videoLayer.removeWindow(mediaPlayerWindow);
            mediaPlayerWindow.onDestroy();
            mediaPlayerWindow = null;
            // The remove request uses the current user's Media stream id in its iOS form. It is
            // sent only when a player window existed.
            requestVideoWindowRemove(FECompatUtil.getIOSMediaIdFromMediaId(FECompatUtil.getMediaId(router.getLiveRoom().getCurrentUser().getUserId(),
                    LPConstants.MediaSourceType.Media.getValue())));
        }
    }

    private void removeWindowsBySource(String group) throws Exception {
        // Group "2" also clears the media courseware player. No break follows, so every window
        // whose source type maps back to the group is removed.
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

    private void updateAdminRollCallCountDown(Pair<Integer, Boolean> pair) throws Exception {
        if (adminRollCallWindow != null) {
            ((AdminRollCallWindow) adminRollCallWindow).setRollCallCountDown(pair.first, pair.second);
        }
    }
    private void dismissRollCallWindows(Object object) throws Exception {
        dismissAdminRollCallWindow();
        dismissRollCallWindow();
    }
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
        EventKey playerKey = EventKey.AllPlayerViewList;
        Set<LPPlayerViewUpdateModel.PlayerPosition> allPlayers = router.getSetByKey(playerKey, LPPlayerViewUpdateModel.PlayerPosition.class);
        LPPlayerViewUpdateModel addModel = new LPPlayerViewUpdateModel();
        addModel.action = LPConstants.LPPlayerAction.ADD;
        LPPlayerViewUpdateModel.PlayerPosition newPlayer = mediaPlayerWindow.getPlayerPosition();
        // The media player's id is used as both id and mediaId. The shared set is created when
        // absent and stored back before broadcasting.
        addModel.id = addModel.mediaId = newPlayer.id;
        if (allPlayers == null) {
            allPlayers = new HashSet<>();
        }
        allPlayers.add(newPlayer);
        router.setObjectByKey(playerKey, allPlayers);
        addModel.all = allPlayers;
        router.getLiveRoom().getMediaVM().requestPlayerViewUpdate(addModel);
    }

    private void onResponderEnded(LPAnswerRacerEndModel endModel) throws Exception {
        if (endModel.isRevoke) {
            cancelResponder();
            toolBoxLayer.removeView(responderRobButton);
            router.getSubjectByKey(EventKey.ReminderMessage).onNext(getContext().getString(R.string.responder_cancel));
        } else {
            // Admins take no action on a normal end. Only a revoke reaches them.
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
                        onResponderResultDelayEnd(s));
                compositeDisposable.c(responderButtonDelayDisposable);
                cancelResponder();
            }
        }
    }

    private void onResponderStarted(LPAnswerRacerStartModel startModel) throws Exception {
        // A pending 3-second result delay from the last round is dropped, so it cannot act on the
        // new round.
        RxUtils.dispose(responderButtonDelayDisposable);
        if (BaseUtilsKt.isAdmin(router.getLiveRoom())) {
            showResponderWindow(true);
            responderWindow.changeStatus(ResponderWindow.ResponderStatus.PUBLISHING, "");
        } else if (startModel.prepareTime > 0) {
            showResponderPrepare(startModel.prepareTime);
        } else {
            showResponderButton();
        }
    }

    private void onComponentDestroyed(LPComponentDestroyModel componentDestroyModel) throws Exception {
        if (LPConstants.ComponentType.Responder.getComponentType().equals(componentDestroyModel.value.component)) {
            showResponderWindow(false);
        } else if (LPConstants.ComponentType.Answerer.getComponentType().equals(componentDestroyModel.value.component)) {
            if (teacherAnswererWindow != null) {
                toolBoxLayer.removeWindow(teacherAnswererWindow);
            }
        } else if (LPConstants.ComponentType.Timer.getComponentType().equals(componentDestroyModel.value.component)) {
            LPUserModel fromUser = router.getLiveRoom().getCurrentUser();
            // A timer destroy sent by the current user is ignored here. The local timer is only
            // torn down for destroys from others.
            if (!TextUtils.equals(fromUser.getUserId(), componentDestroyModel.userId)) {
                destroyTeacherTimer();
            }
        }

    }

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
            // The award end point is the window's on-screen centre. For example, location (100,
            // 50) with size 200×120 gives (200, 110). The count is set only when positive. The
            // award is emitted even when no window matches, and then endPointLocation is left as
            // it was.
            userViewLocation[0] += videoContainerWindow.getView().getMeasuredWidth() / 2;
            userViewLocation[1] += videoContainerWindow.getView().getMeasuredHeight() / 2;
            model.endPointLocation = userViewLocation;
        }
        router.getSubjectByKey(EventKey.ShowAward).onNext(model);
    }
    private void onGroupAward(LPGroupAwardModel model) throws Exception {
        // Awards for the current user's own group open the award window. Awards for other groups
        // only refresh the info.
        if (model.group == router.getLiveRoom().getCurrentUser().getGroup()) {
            initGroupAwardWindow();
        } else {
            updateGroupAwardInfo();
        }
    }
    private void onSnippetPullResponse(LPSnippetPullResModel lpSnippetPullResModel) throws Exception {
        // Every pull response is answered with a pull request for the same id.
        LPSnippetPullReqModel req = new LPSnippetPullReqModel(lpSnippetPullResModel.id);
        router.getLiveRoom().getToolBoxVM().requestSnippetPullReq(req);
    }

    private void onSbbClick(Object o) throws Exception {

        // The limit is 10 children in the blackboard layer. isOpenSbb is set for every user, but
        // only teachers create a window, with an id from "s_0_" and the current millisecond time.
        if (smallBlackboardLayer.getChildCount() >= 10) {
            router.getSubjectByKey(EventKey.ReminderErrorMessage)
                    .onNext(getContext().getString(R.string.bjy_group_sbb_out_of_max_limit));
            return;
        }
        isOpenSbb = true;
        if (BaseUtilsKt.isTeacher(router.getLiveRoom().getCurrentUser())) {
            SmallBlackboardWindow blackboardWindow = initSmallBlackboardView("s_0_" + System.currentTimeMillis());
            smallBlackboardWindows.add(blackboardWindow);
            blackboardWindow.init();
        }
    }
}
