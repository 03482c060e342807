package com.baijiayun.groupclassui.container;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import com.baijiayun.bjyutils.kt.UtilsKt;
import com.baijiayun.bjyutils.reactivex.RxUtils;
import com.baijiayun.bjyutils.screen.DisplayUtils;
import com.baijiayun.groupclassui.R;
import com.baijiayun.groupclassui.global.EventKey;
import com.baijiayun.groupclassui.layer.BaseLayerOfProfessionalClass;
import com.baijiayun.groupclassui.layer.VideoLayer;
import com.baijiayun.groupclassui.util.FECompatUtil;
import com.baijiayun.groupclassui.window.group.GroupAwardWindow;
import com.baijiayun.groupclassui.window.ppt.PPTWindow;
import com.baijiayun.groupclassui.window.toolbox.browser.BrowserWindow2;
import com.baijiayun.groupclassui.window.toolbox.smallblackboard.SbbUtils;
import com.baijiayun.groupclassui.window.toolbox.smallblackboard.SmallBlackboardStatus;
import com.baijiayun.groupclassui.window.toolbox.smallblackboard.SmallBlackboardWindow;
import com.baijiayun.groupclassui.window.video.VideoContainerWindow;
import com.baijiayun.groupclassui.window.video.VideoWindow;
import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.models.GroupItem;
import com.baijiayun.livebase.models.LPUserModel;
import com.baijiayun.livecore.listener.OnPhoneRollCallListener;
import com.baijiayun.livecore.models.LPDocViewElementModel;
import com.baijiayun.livecore.models.LPDocViewUpdateModel;
import com.baijiayun.livecore.models.LPGroupItem;
import com.baijiayun.livecore.models.LPPlayerViewUpdateModel;
import com.baijiayun.livecore.models.LPRoomRollCallResultModel;
import com.baijiayun.livecore.models.LPSnippetPullResModel;
import com.baijiayun.livecore.models.LPSnippetSubmitModel;
import com.baijiayun.liveuibase.base.BaseWindow;
import com.baijiayun.liveuibase.base.RouterListener;
import com.baijiayun.liveuibase.toolbox.responder.ResponderRobButton;
import com.baijiayun.liveuibase.toolbox.responder.ResponderWindow;
import com.baijiayun.liveuibase.toolbox.rollcall.AdminRollCallWindow;
import com.baijiayun.liveuibase.toolbox.rollcall.RollCallDialogContract;
import com.baijiayun.liveuibase.toolbox.rollcall.RollCallDialogPresenter;
import com.baijiayun.liveuibase.toolbox.rollcall.RollCallWindow;
import com.baijiayun.liveuibase.utils.BaseUtilsKt;

import i.o0_2;

import iy.b0_2;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.TimeUnit;

import ly.a_2;

import ny.c_2;

/**
 * Lays out the synced windows: video, PPT, small blackboard, browser and toolbox windows. Remote
 * positions arrive as fractions of this layer's size.
 */
public class SyncContainer extends BaseLayerOfProfessionalClass {

    private VideoLayer videoLayer;
    private BaseLayerOfProfessionalClass toolBoxLayer;
    /**
     * Concurrent queues let loops remove entries while iterating without
     * ConcurrentModificationException.
     */
    private ConcurrentLinkedQueue<VideoContainerWindow> videoWindows;// 视频窗口列表
    private ConcurrentLinkedQueue<PPTWindow> pptWindows;// ppt窗口列表
    private ConcurrentLinkedQueue<SmallBlackboardWindow> smallBlackboardWindows;// 小黑板窗口列表

    private BaseWindow adminRollCallWindow;
    private BaseWindow rollCallWindow;

    private BrowserWindow2 browserWindow;
    private BaseWindow turntableWindow;
    private ResponderWindow responderWindow;
    private ResponderRobButton responderRobButton;
    private GroupAwardWindow groupAwardWindow;
    private RollCallDialogPresenter rollCallDialogPresenter;

    private View responderPrepareView;
    /**
     * These are also added to compositeDisposable, so clearing it stops them as well.
     */
    c_2 responderIntervalDisposable;
    c_2 responderButtonDisposable;

    /**
     * The null check makes repeated calls harmless, and the field is cleared after removal.
     */
    private void removeGroupAwardWindow() {
        if (groupAwardWindow != null) {
            toolBoxLayer.removeWindow(groupAwardWindow);
            groupAwardWindow.dismissInfoWindow();
            groupAwardWindow = null;
        }
    }

    /**
     * The window is destroyed before it leaves the layer. The null check makes repeated calls
     * harmless.
     */
    private void removeTurntableWindow() {
        if (turntableWindow != null) {
            turntableWindow.onDestroy();
            toolBoxLayer.removeWindow(turntableWindow);
            turntableWindow = null;
        }
    }

    /**
     * Only the first matching window is removed. A window that is maximized in full screen is
     * reset before it leaves the layer.
     */
    private void removeVideoWindow(@o0_2 String fullUserId) {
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
     * Returns true only when a window matching the media id was found and updated. A null position
     * or no match returns false and changes nothing.
     */
    private boolean repositionVideoWindow(@o0_2 LPPlayerViewUpdateModel model) {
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
                // Full screen wins over maximize: max == 1 is applied only while full != 1, so a
                // position with both set only shows the window full screen.
                if (win.isMaxInSync() && playerPosition.max == 0) {// 识别:最大化状态只能被缩小
                    win.resetInSync();
                } else if (!win.isMaxInSync() && playerPosition.max == 1 && playerPosition.full != 1) {// 识别:全屏状态不能被放大
                    win.maxInSync();
                }

                // Positions are fractions of this container's size. For example, x "0.25" on a
                // 1200 px wide container moves the window to 300 px. A null or non-numeric string
                // throws from Float.parseFloat.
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
     * The doc id is compared with TextUtils.equals, so a null id matches only a null element id.
     * The window is scaled before it is moved.
     */
    private void repositionWebpage(@o0_2 LPDocViewUpdateModel model) {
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
     * model.docId must not be null, since equals is called on it. A doc id with no element in
     * "all" leaves every window unchanged.
     */
    private void repositionWindow(@o0_2 LPDocViewUpdateModel model) {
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
                // The removal comes before the set is handed over as "all", so the update lists
                // every remaining player except the one being removed. The loop must break right
                // after removing; going on iterating a set changed mid-loop can throw
                // ConcurrentModificationException.
                playerPositions.remove(player);
                updateModel.mediaId = player.mediaId;
                updateModel.all = playerPositions;
                router.getLiveRoom().getMediaVM().requestPlayerViewUpdate(updateModel);
                break;
            }
        }
    }

    /**
     * A maximized state is reset in preference to full screen. Only one of the two is undone per
     * call.
     */
    private void sbbBackToNormal(@o0_2 String id) {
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

    /**
     * There is no break here, so every window with this id is brought forward.
     */
    private void sbbBringToFront(@o0_2 String id) {
        for (SmallBlackboardWindow window : smallBlackboardWindows) {
            if (id.equals(window.getId())) {
                window.bringToForeground();
            }
        }
    }

    private void sbbFullscreenWindow(@o0_2 String id) {
        for (SmallBlackboardWindow window : smallBlackboardWindows) {
            if (id.equals(window.getId())) {
                if (!window.isMaxInFull()) {
                    window.maxInFull();
                }
                break;
            }
        }
    }

    /**
     * Full screen is cleared first so that maximizing starts from the normal state.
     */
    private void sbbMaximumWindow(@o0_2 String id) {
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

    /**
     * Same matching as for PPT windows: a null model.docId throws, and an unmatched id changes
     * nothing.
     */
    private void sbbRepositionWindow(@o0_2 LPDocViewUpdateModel model) {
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

    private void setGroup(List<LPGroupItem> lpGroupItemList) {
        // The map is keyed by user number. A window without a media model is skipped here, and
        // none of the steps below ever touch it. If two windows share a number, only the last one
        // is kept in the map.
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
        // When no group has members, every window is reset to group 0 before the per-user pass.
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
                        // Removing the entry means each window is assigned at most once. Windows
                        // still in the map afterwards belong to no listed group and are reset to
                        // group 0 below.
                        VideoContainerWindow videoWindow = videoWindowMap.remove(user.number);
                        if (videoWindow != null) {
                            // Group id 0 keeps the current color. Outside media-group mode, only a
                            // group-0 item is applied to the window.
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
     * The window is built once. Later calls only update its result, its duration and the shown
     * state. The context must implement RouterListener, or the cast throws ClassCastException.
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
     * The button is created once with an 80 size and re-added only when it has no parent. Its
     * state is reset to NORMAL on every call.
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
            // A width of 0 means the layer is not measured yet, so placement is deferred with
            // post().
            if (toolBoxLayer.getWidth() == 0) {
                // 布局尚未完成，等测量后再随机放置
                post(() -> addResponderButton(layoutParams, xMax, random, yMax));
            } else {
                // Random.nextInt needs a positive bound, so a layer no larger than the button pins
                // it to 0. For example, a 1000 px wide layer with an 80 dp button of 240 px gives
                // a leftMargin in [0, 760).
                layoutParams.leftMargin = xMax <= 0 ? 0 : random.nextInt(xMax);
                layoutParams.topMargin = yMax <= 0 ? 0 : random.nextInt(yMax);
                toolBoxLayer.addView(responderRobButton, layoutParams);
            }
        }
        responderRobButton.changeRobButtonStatus(ResponderRobButton.RobButtonState.NORMAL);
        // Audition users see the button, but it stays disabled.
        if (router.getLiveRoom().isAudition()) {
            responderRobButton.setEnabled(false);
        }
        // Every call adds a new click subscription and a new 2 s interval. Both are held by
        // compositeDisposable until it is cleared. Clicks within 1 second of the previous one are
        // dropped.
        compositeDisposable.c(RxUtils.clicks(responderRobButton)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> onResponderButtonClick(o)));

        responderButtonDisposable = b0_2.interval(2, 2, TimeUnit.SECONDS)
                .observeOn(a_2.c())
                .subscribe(aLong -> onResponderButtonTick(aLong));
        compositeDisposable.c(responderButtonDisposable);
    }

    /**
     * The prepare view is re-added on each call, so it sits on top and appears only once.
     */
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
        // With the first tick at 0 s, take(prepareTime + 1) emits the values 0..prepareTime. For
        // example, prepareTime 3 gives four ticks (0, 1, 2, 3) spread over 3 seconds.
        responderIntervalDisposable = b0_2.interval(0, 1, TimeUnit.SECONDS)
                .take(prepareTime + 1)
                .observeOn(a_2.c())
                .subscribe(aLong -> onResponderPrepareTick(prepareTime, aLong));
        compositeDisposable.c(responderIntervalDisposable);
    }

    /**
     * Passing false removes and destroys the window. Repeated calls with the same flag do nothing.
     */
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

    private void showRollCallWindow(int rollCallTimes, OnPhoneRollCallListener.RollCall mRollCall) {
        // Only the first call builds the window. While it exists, later calls with new roll-call
        // info change nothing.
        if (rollCallWindow == null) {
            rollCallWindow = new RollCallWindow(getContext());
            rollCallDialogPresenter = new RollCallDialogPresenter((RollCallDialogContract.View) rollCallWindow);
            rollCallDialogPresenter.setRollCallInfo(rollCallTimes, mRollCall);
            ((RollCallDialogContract.View) rollCallWindow).setPresenter(rollCallDialogPresenter);
            int mainWidth = DisplayUtils.getScreenWidthPixels(getContext());
            int mainHeight = DisplayUtils.getScreenHeightPixels(getContext());
            // The width is the shorter screen side, so it fits in either orientation. For example,
            // 1920x1080 gives 1080 px.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(Math.min(mainHeight, mainWidth), ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER;
            toolBoxLayer.addWindow(rollCallWindow, layoutParams);
        }
    }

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
     * empty.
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
        }
    }
}
