package com.baijiayun.groupclassui.container;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;

import writingboard.ConnectedBleDevice;
import writingboard.TouchDataPacket;
import com.baijiayun.groupclassui.R;
import com.baijiayun.groupclassui.global.EventKey;
import com.baijiayun.groupclassui.layer.BaseLayerOfProfessionalClass;
import com.baijiayun.groupclassui.util.FECompatUtil;
import com.baijiayun.groupclassui.window.BaseTitledWindow;
import com.baijiayun.groupclassui.window.coursewaremanage.MediaCoursewarePlayerWindow;
import com.baijiayun.groupclassui.window.ppt.PPTWindow;
import com.baijiayun.groupclassui.window.toolbox.quiz.QuizWindow;
import com.baijiayun.groupclassui.window.toolbox.smallblackboard.SmallBlackboardWindow;
import com.baijiayun.groupclassui.window.video.VideoContainerWindow;
import com.baijiayun.groupclassui.window.video.VideoWindow;
import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.models.GroupItem;
import com.baijiayun.livebase.models.LPJsonModel;
import com.baijiayun.livebase.utils.FileUtils;
import com.baijiayun.livecore.models.LPDataUserModel;
import com.baijiayun.livecore.models.LPDocModel;
import com.baijiayun.livecore.models.LPDocViewElementModel;
import com.baijiayun.livecore.models.LPDocViewUpdateModel;
import com.baijiayun.livecore.models.LPDocumentModel;
import com.baijiayun.livecore.models.LPMotionEvent;
import com.baijiayun.livecore.models.LPPlayerViewUpdateModel;
import com.baijiayun.livecore.models.LPTimerModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomDocAllModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomDocUpdateModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomUserInModel;
import com.baijiayun.livecore.ppt.whiteboard.LaserShapeLayer;
import com.baijiayun.liveuibase.utils.BaseUtilsKt;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;

public class SyncContainer extends BaseLayerOfProfessionalClass {

    private ConcurrentLinkedQueue<VideoContainerWindow> videoWindows;

    private BaseLayerOfProfessionalClass toolBoxLayer;



    private QuizWindow quizWindow;

    private final LPMotionEvent lpMotionEvent = new LPMotionEvent();

    private ShapePaint shapePaint;

    private LaserShapeLayer laserShapeLayer;

    private void onPPTWindowOpened(BaseTitledWindow window) throws Exception {
        if (window instanceof SmallBlackboardWindow) {
            // Every minimized small blackboard gets its last layout back and loses its owner, and
            // then the minimized list is emptied. Entries with a null view are skipped but still
            // cleared.
            List<SmallBlackboardWindow> SmallBlackboardWindows = router.getListByKey(EventKey.MinimizeWindows, SmallBlackboardWindow.class);
            for (SmallBlackboardWindow SmallBlackboardWindow : SmallBlackboardWindows) {
                if (SmallBlackboardWindow.getView() == null) {
                    continue;
                }
                // The window being opened keeps its own min-in-sync state.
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
            // A request is sent only if the current user's media position is in AllPlayerViewList.
            // That stored position is edited in place: full is forced to 0 and max follows
            // isMaxInSync.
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
        // Only admins stick docs, and never a "_preview" view. A null docId builds a model but
        // sends nothing.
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
                // An unknown docId sends no request.
                if (elementNeedSticked == null) {
                    return;
                }
                // Removing and re-adding moves the element to the end of the list, and the whole
                // list goes out as the new order. This edits the list stored under AllDocViewList
                // in place.
                listViewElement.remove(elementNeedSticked);
                listViewElement.add(elementNeedSticked);
                updateModel.all = listViewElement;
                router.getLiveRoom().getDocListVM().requestDocViewUpdate(updateModel);
            }
        }
    }

    private void onDrawingAuthChanged(List drawingNumbers) throws Exception {
        // The current user gets edit rights on every PPT window only if their number is in the
        // list. The edit mode goes back to Normal either way.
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

    private boolean hasDrawingAuth;

    private void onDrawingAuthUpdate(Boolean updateAuth) throws Exception {
        // A repeated grant is ignored. A first grant or any revoke resets the toolbar.
        if (hasDrawingAuth && updateAuth) {
            return;
        }
        hasDrawingAuth = updateAuth;
        router.getSubjectByKey(EventKey.ResetToolbarStatus).onNext(true);
    }

    private boolean isStudentWithAuth(LPResRoomUserInModel it) throws Exception {
        return it.getUser().getNumber().equals(router.getLiveRoom().getCurrentUser().getNumber()) &&
                it.getUser().getType() == LPConstants.LPUserType.Student;
    }

    private void onRoomDocsAll(LPResRoomDocAllModel it) throws Exception {
        LPDocumentModel needSelectedDoc = null;
        boolean findPreviewDoc = false;
        for (LPDocumentModel documentModel : it.docList) {
            // Doc "0" drives the blackboard. scrollTop must parse as a float or Float.parseFloat
            // throws.
            if ("0".equals(documentModel.id) && documentModel.extraModel != null) {
                getBlackboardLayer().scrollTo(Float.parseFloat(documentModel.extraModel.scrollTop));
                showBlackboardPage(Float.parseFloat(documentModel.extraModel.scrollTop));
            }
            // Once the preview doc is seen in the list, the flag stays true.
            if (!findPreviewDoc) {
                findPreviewDoc = mPreviewDocModel != null && TextUtils.equals(mPreviewDocModel.getDocId(), documentModel.getDocId());
            }

            // Only docs with a nonzero lastModified and a previewable extension are candidates.
            // The newest one is selected.
            if (documentModel.lastModified != 0 && FileUtils.checkPreviewFileValid(documentModel.ext)) {
                boolean selected = needSelectedDoc == null || needSelectedDoc.lastModified < documentModel.lastModified;
                // On equal lastModified the larger numeric id wins, so "12" beats "9". A
                // non-numeric id makes Integer.parseInt throw NumberFormatException.
                if (!selected && needSelectedDoc.lastModified == documentModel.lastModified) {
                    selected = Integer.parseInt(documentModel.getDocId()) > Integer.parseInt(needSelectedDoc.getDocId());
                }
                if (selected) {
                    needSelectedDoc = documentModel;
                }
            }
        }
        // The preview window is destroyed when its doc is no longer in the full doc list.
        if (!findPreviewDoc && mPreviewDocModel != null) {
            removeAndDestroyPPTView(mPreviewDocModel.getDocId() + "_preview");
        }
        handlePreviewDoc(needSelectedDoc);
    }

    private void onUserDrawingAuthRemoved(LPResRoomUserInModel userInModel) throws Exception {
        for (PPTWindow pptWindow : pptWindows) {
            pptWindow.setPPTAuthView(false);
        }
        router.getSubjectByKey(EventKey.ResetToolbarStatus).onNext(true);
    }

    LPDocumentModel mPreviewDocModel = null;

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
        // If the doc already has a window, the preview window's tab switches to it instead of
        // adding a new view.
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
            // Elements are added to a copy, not to the list stored under AllDocViewList.
            List<LPDocViewElementModel> pptViewElementModels = new ArrayList<>(router.getListByKey(EventKey.AllDocViewList, LPDocViewElementModel.class));
            // Each new window is shifted right by 0.0125 per existing view. With 4 views, x =
            // 0.05.
            docViewElementModel.x = String.valueOf(pptViewElementModels.size() * 0.0125);
            docViewElementModel.y = "0";
            // If the doc already has a view, nothing is sent and the preview window is kept.
            for (LPDocViewElementModel temp : pptViewElementModels) {
                if (targetDoc.docId.equals(temp.docId)) {
                    //如果已经存在了该ppt，则不需要重新添加
                    return;
                }
            }
            pptViewElementModels.add(docViewElementModel);

            updatePPTViewModel.all = pptViewElementModels;
            router.getLiveRoom().getDocListVM().requestDocViewUpdate(updatePPTViewModel);
            // The preview window is removed only after the add request has been sent.
            removeAndDestroyPPTView(mPreviewDocModel.id + "_preview");
        }
    }

    private void onZxybConnected(LPConstants.ZXYBConnectStatus status) throws Exception {
        if (status == LPConstants.ZXYBConnectStatus.CONNECT_STATUS_SUCCESS) {
            ConnectedBleDevice bleDevice = router.getLiveRoom().getZXYBVM().getConnectedDevice();
            if (bleDevice != null) {
                calculateWritingBoardRatio(bleDevice.width, bleDevice.height);
            }
        }
    }

    private void onZxybTouchEvent(TouchDataPacket dataPacket) throws Exception {
        boolean isZXYBconneded = router.getLiveRoom().getZXYBVM().getConnectedDevice() != null;
        if (isZXYBconneded) {
            // Pen coordinates are scaled into view space. With ratio 0.5, x = 1200 gives tx = 600.
            // The ratio stays 1 until a device has connected.
            dataPacket.tx = dataPacket.x * writingBoardRatio;
            dataPacket.ty = dataPacket.y * writingBoardRatio;
            // 光束笔
            if (laserShapeLayer != null && laserShapeLayer.isEnableDrawLaser()) {
                // The same LPMotionEvent instance is reused for every packet.
                lpMotionEvent.setXyDataPacket(dataPacket);
                laserShapeLayer.onTouchEvent(lpMotionEvent);
            }

            // Only a packet with penStatus 1 picks a target window. Every other status reuses
            // destPPTWindow from the earlier packet, so one stroke stays on one window even if the
            // pen leaves it.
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
                    if (item.contains(dataPacket.tx, dataPacket.ty)) {
                        if (destPPTWindow == null) {
                            destPPTWindow = item;
                        } else {
                            // A higher child index in the parent is drawn later, so it is on top.
                            // Overlapping windows give the stroke to the topmost one.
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
                // Status 3 or 4 clears the target, so the next status-1 packet picks a window
                // again.
                if (dataPacket.penStatus == 4 || dataPacket.penStatus == 3) {
                    destPPTWindow = null;
                }
            }
        }
    }

    private void onPreviewDocAdded(LPDocModel docModel) throws Exception {
        router.getSubjectByKey(EventKey.ReminderMessage).onNext(getContext().getString(R.string.bjy_group_doc_preview_tip));

        boolean existPreviewPPT = false;
        boolean currFullplaying = false;
        boolean currMaxPlaying = false;
        for (PPTWindow pptWindow : pptWindows) {
            // Full and max state are taken from any existing window, so the preview opens in the
            // same display mode.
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
        // The preview goes to the local addPPTView with a single element and userId "-1". No doc
        // view update request is sent for it.
        List<LPDocViewElementModel> pptViewElementModels = new ArrayList<>();
        pptViewElementModels.add(previewDocView);
        updatePPTViewModel.all = pptViewElementModels;
        updatePPTViewModel.docId = docModel.docId + "_preview";
        updatePPTViewModel.userId = "-1";
        addPPTView(updatePPTViewModel);
    }

    private void onDocUpdate(LPResRoomDocUpdateModel resModel) throws Exception {
        if (resModel.docUpdateExtraModel == null || resModel.docId == null) {
            return;
        }
        if ("0".equals(resModel.docId)){
            getBlackboardLayer().scrollTo(Float.parseFloat(resModel.docUpdateExtraModel.scrollTop));
            showBlackboardPage(Float.parseFloat(resModel.docUpdateExtraModel.scrollTop));
        }
    }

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

    private void onQuizJsonReceived(LPJsonModel model) throws Exception {
        if (router.getLiveRoom().getCurrentUser().getType() != LPConstants.LPUserType.Teacher &&
                model != null && model.data != null) {
            String quizId = model.data.T("quiz_id") ? model.data.P("quiz_id").A() : "";
            // A quiz is shown only if it has a non-empty quiz_id, hasQuiz is true and end_flag is
            // not 1.
            boolean hasQuiz = !(model.data.T("solution") && !model.data.R("solution").entrySet().isEmpty() && !model.data.R("solution").C());
            boolean isQuizEnd = model.data.P("end_flag").l() == 1;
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

    private boolean isQuizSolution = false;

    private void onQuizSolutionReceived(LPJsonModel model) throws Exception {
        if (router.getLiveRoom().getCurrentUser().getType() != LPConstants.LPUserType.Teacher) {
            onQuizArrived(model, true);
        }
    }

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

    private float writingBoardRatio = 1f;

    private Dialog remindDialog;

    private void onRemindDialogConfirm(View view) {
        // The whole blackboard is erased before the dialog is dismissed.
        getBlackboardLayer().getBlackImageWindow().eraseAll();
        remindDialog.dismiss();
    }

    /**
     * 获取每一个ppt窗口在屏幕中的位置信息
     */
    private void onPositionInfoRequested(LaserShapeLayer.PositionInfo info) {
        if (pptWindows == null) {
            return;
        }
        ConcurrentLinkedQueue<PPTWindow> pptwd = getPPTWindows();
        for (PPTWindow pptWindow : pptwd) {
            // A full-screen window always fills info. A maximized one fills it only while no
            // full-screen window has been seen, so a full window later in the queue still
            // overwrites it.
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

    private void onTimerUpdated(LPTimerModel model) throws Exception {
        // Non-admins get the student timer and admins the teacher timer.
        if (!BaseUtilsKt.isAdmin(router.getLiveRoom())) {
            initStudentTimer(model);
        } else {
            initTeacherTimer(model);
        }
    }

    private void onUserChangedForTimer(LPDataUserModel user) throws Exception {
        // A user change tears down the timer only for non-admins.
        if (!BaseUtilsKt.isAdmin(router.getLiveRoom())) {
            destroyStudentTimer();
        }
    }

    private void onTeacherTimerToggled(Boolean isAllowTeacherControl) throws Exception {
        if (isAllowTeacherControl) {
            initTeacherTimer(null);
        } else {
            destroyTeacherTimer();
        }
    }

    private void onPlayerPositionsToggled(Boolean o) throws Exception {
        // Nothing happens if no player position set is stored, or after re-entering the room for
        // the study report.
        if (router.getValueByKey(EventKey.AllPlayerViewList, Set.class) == null) {
            return;
        }
        Boolean isAfterReport = router.getValueByKey(EventKey.StudyReEnterRoom, Boolean.class);
        if (isAfterReport != null && isAfterReport) {
            return;
        }

        // The loop runs over a copy, so changes made to the stored set during the REMOVE handling
        // do not affect the iteration.
        Set<LPPlayerViewUpdateModel.PlayerPosition> allViewList = new HashSet<>(router.getSetByKey(EventKey.AllPlayerViewList, LPPlayerViewUpdateModel.PlayerPosition.class));

        LPPlayerViewUpdateModel viewUpdateModel = new LPPlayerViewUpdateModel();
        viewUpdateModel.action = LPConstants.LPPlayerAction.REMOVE;

        // A REMOVE is issued for every player position, each carrying the whole set as all.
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
                // The container is hidden with GONE, so it takes no layout space while its video
                // window is not shown.
                videoContainerWindow.getView().setVisibility(videoWindow.isShowWindow() ? View.VISIBLE : View.GONE);
                break;
            }
        }
    }

    private void onGroupListChanged(List it) throws Exception {
        updateGroupAwardInfo();
        boolean hasGrouped = it.size() > 0;
        if (hasGrouped) {
            // Groups are always cancelled before new ones are set. An empty list gives every video
            // window group 0.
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
     * This field keeps the stroke target between packets. It is set on penStatus 1 and cleared on
     * status 3 or 4.
     */
    private PPTWindow destPPTWindow;

    private ConcurrentLinkedQueue<PPTWindow> pptWindows;
}
