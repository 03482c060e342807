package com.baijiayun.groupclassui.container;

import android.app.Dialog;
import android.graphics.PointF;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import c.ConnectedBleDevice;
import com.baijiayun.bjyutils.kt.UtilsKt;
import com.baijiayun.groupclassui.R;
import com.baijiayun.groupclassui.global.EventKey;
import com.baijiayun.groupclassui.layer.BaseLayerOfProfessionalClass;
import com.baijiayun.groupclassui.window.BaseTitledWindow;
import com.baijiayun.groupclassui.window.group.GroupAwardWindow;
import com.baijiayun.groupclassui.window.ppt.PPTWindow;
import com.baijiayun.groupclassui.window.toolbox.browser.BrowserWindow2;
import com.baijiayun.groupclassui.window.toolbox.smallblackboard.SmallBlackboardWindow;
import com.baijiayun.groupclassui.window.toolbox.timer.StudentTimerWindow;
import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.utils.ThemeDataUtil;
import com.baijiayun.livecore.models.LPAnswerModel;
import com.baijiayun.livecore.models.LPDocModel;
import com.baijiayun.livecore.models.LPRandomSelectValueModel;
import com.baijiayun.livecore.models.LPTimerModel;
import com.baijiayun.livecore.models.LPUploadDocModel;
import com.baijiayun.livecore.models.LPWebPageInfoModel;
import com.baijiayun.livecore.ppt.whiteboard.LaserShapeLayer;
import com.baijiayun.livecore.ppt.whiteboard.shape.BitmapShape;
import com.baijiayun.liveuibase.base.BaseWindow;
import com.baijiayun.liveuibase.toolbox.answerer.AnswererWindow;
import com.baijiayun.liveuibase.toolbox.browser.Tuple;
import com.baijiayun.liveuibase.utils.BaseUtilsKt;
import com.baijiayun.liveuibase.widgets.toolbar.BaseGraphMenuWindow;
import com.baijiayun.liveuibase.widgets.toolbar.ColorSelectData;
import com.baijiayun.liveuibase.widgets.toolbar.WidthSelectData;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.TimeUnit;

import ly.AndroidSchedulers;

import ny.Disposable;

public class SyncContainer extends BaseLayerOfProfessionalClass {
    private boolean pptAuth;

    private ConcurrentLinkedQueue<PPTWindow> pptWindows;

    private BaseWindow studentTimerWindow;
    private BaseWindow studentAnswererWindow;

    private LaserShapeLayer laserShapeLayer;
    private GroupAwardWindow groupAwardWindow;

    private PointF lastTimerPosition;
    private Dialog remindDialog;// 清空白板弹窗

    private BaseLayerOfProfessionalClass toolBoxLayer;

    private Disposable subscriptionOfSelectMode, subscriptionOfDrawLineMode, subscriptionOfDocDel;

    private void initGroupAwardWindow() {
        // The award count is looked up by the current user's group. A missing entry or a value of
        // 0 or less leaves the window untouched.
        Integer groupNum = router.getLiveRoom().getToolBoxVM().getAwardGroupMap().get(router.getLiveRoom().getCurrentUser().getGroup());
        if (groupNum != null && groupNum > 0) {
            // The award window is created and added to toolBoxLayer only once. Later calls only
            // refresh its count and content.
            if (groupAwardWindow == null) {
                groupAwardWindow = new GroupAwardWindow(getContext());
                FrameLayout.LayoutParams groupAwardLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                // The window sits below the remind label by that label's height.
                groupAwardLayoutParams.topMargin = getContext().getResources().getDimensionPixelSize(R.dimen.bjysc_remind_label_height);
                toolBoxLayer.addWindow(groupAwardWindow, groupAwardLayoutParams);
            }
            groupAwardWindow.setGroupAwardCount(groupNum);
            groupAwardWindow.updateGroupAwardContent();
        }
    }

    private void initBrowser() {
        // These router subscriptions have no observeOn, so their handlers run on whichever thread
        // emits to the subject.
        Disposable rxDisposable = router.getSubjectByKey(EventKey.OpenBrowserWindow)
                .ofType(Boolean.class)
                .subscribe(showClose -> onOpenBrowserWindow(showClose));
        Disposable closeBrowserDisposable = router.getSubjectByKey(EventKey.CloseBrowserWindow)
                .ofType(Boolean.class)
                .subscribe(showClose -> onCloseBrowserWindow(showClose));
        // The local open event and the room's random-select stream are merged and moved to the
        // main thread. ofType then drops anything that is not an LPRandomSelectValueModel.
        Disposable randomSelectDisposable = router.getSubjectByKey(EventKey.OpenRandomSelectWindow)
                .mergeWith(router.getLiveRoom().getObservableOfRandomSelect())
                .observeOn(AndroidSchedulers.mainThread())
                .ofType(LPRandomSelectValueModel.class)
                .subscribe(randomSelectModel -> onRandomSelect(randomSelectModel));
        Disposable webPageDisposable = router.getLiveRoom().getToolBoxVM().getObservableOfWebPageInfo()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(lpWebPageInfoModel -> onWebPageInfoChange(lpWebPageInfoModel));
        Disposable presenterDisposable = router.getLiveRoom().getSpeakQueueVM().getObservableOfPresenterChange()
                .observeOn(AndroidSchedulers.mainThread()).subscribe(userId -> onPresenterChange(userId));
        router.getSubjectByKey(EventKey.CloseDuplicateStream)
                .ofType(String.class)
                .subscribe(streamId -> onCloseDuplicateStream(streamId));
        // The subscriptions above only see later changes. A webpage that is already open when this
        // runs is added here from the current snapshot.
        LPWebPageInfoModel webPageInfo = router.getLiveRoom().getToolBoxVM().getWebPageInfo();
        if (webPageInfo != null && webPageInfo.isOpenStatus()) addNewWebPage();
        compositeDisposable.add(randomSelectDisposable);
        compositeDisposable.add(rxDisposable);
        compositeDisposable.add(closeBrowserDisposable);
        compositeDisposable.add(webPageDisposable);
        compositeDisposable.add(presenterDisposable);
    }

    private void initPPT() {
        // Admin status is read once at init to seed pptAuth.
        pptAuth = BaseUtilsKt.isAdmin(router.getLiveRoom());
        // The queue is created before any doc subscription below can deliver. A
        // ConcurrentLinkedQueue allows adding or removing windows while it is being iterated.
        pptWindows = new ConcurrentLinkedQueue<>();
        // laserShapeLayer must already be set before initPPT runs.
        laserShapeLayer.setLiveRoom(router.getLiveRoom());
        compositeDisposable.add(router.getLiveRoom().getDocListVM().getObservableOfDocAll()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        doc -> onDocAll(doc),
                        throwable -> onDocAllError(throwable)));
        compositeDisposable.add(router.getLiveRoom().getDocListVM().getObservableOfDocUpdate()
                .j4(AndroidSchedulers.mainThread()).subscribe(doc -> onDocUpdate(doc)));
        compositeDisposable.add(router.getLiveRoom().getObservableOfClassStart()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(gdt -> onClassStart(gdt)));
        // The filter runs on the emitting thread. Only ids that pass it are switched to the main
        // thread.
        subscriptionOfDocDel = router.getLiveRoom().getDocListVM().getObservableOfDocDelete()
                .filter(s -> shouldCloseDeletedDoc(s))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(docId -> onDocDelete(docId));
        Disposable docViewDisposable = router.getLiveRoom().getDocListVM().getObservableOfDocViewUpdate()
                .filter(lpDocModel -> shouldHandleDocViewUpdate(lpDocModel))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(model -> onDocViewUpdate(model));

        Disposable webpageUpdateDisposable = router.getLiveRoom().getToolBoxVM().getObservableOfWebpageUpdate()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleWebpageUpdate);
        Disposable authPaintColorDisposable = router.getLiveRoom().getObservableOfAuthPaintColor()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(map -> onAuthPaintColor(map));
        Disposable closePPTDisposable = router.getSubjectByKey(EventKey.ClosePPTWindow)
                .ofType(Tuple.class)
                .subscribe(tuple -> onClosePPTWindow(tuple));
        // The filter runs before throttleLast, so an invalid tuple can never replace a valid
        // pending one. Only the last tuple in each 1-second window reaches onRepositionPPTWindow,
        // and earlier ones in that window are dropped.
        Disposable repositionPPTDisposable = router.getSubjectByKey(EventKey.RepositionPPTWindow)
                .ofType(Tuple.class)
                .filter(tuple -> isValidRepositionTuple(tuple))
                .throttleLast(1, TimeUnit.SECONDS)
                .subscribe(tuple -> onRepositionPPTWindow(tuple));
        Disposable addWebpageDisposable = router.getSubjectByKey(EventKey.AddWebpage)
                .ofType(BrowserWindow2.class)
                .subscribe(browserWindow -> onAddWebpage(browserWindow));
        // Webpage repositioning is also throttled to the latest tuple per second, but with no
        // validity filter.
        Disposable repositionWebpageDisposable = router.getSubjectByKey(EventKey.RepositionWebpage)
                .ofType(Tuple.class)
                .throttleLast(1, TimeUnit.SECONDS)
                .subscribe(tuple -> onRepositionWebpage(tuple));
        Disposable resetToolbarDisposable = router.getSubjectByKey(EventKey.ResetToolbarStatus)
                .ofType(Boolean.class)
                .subscribe(reset -> onResetToolbarStatus(reset));
        subscriptionOfSelectMode = router.getSubjectByKey(EventKey.SelectModeEnable)
                .ofType(Boolean.class)
                .subscribe(showEdit -> onSelectModeEnable(showEdit));
        // There is no ofType here, so both filters receive the raw event object, and a mode must
        // pass both checks in this order.
        subscriptionOfDrawLineMode = router.getSubjectByKey(EventKey.DrawLineModeEnable)
                .filter(mode -> isDrawLineModeAllowed(mode))
                .filter(mode -> isDrawLineModeAuthorized(mode))
                .subscribe(mode -> onDrawLineModeEnable(mode));
        Disposable graphDrawDisposable = router.getSubjectByKey(EventKey.GraphDrawEnable)
                .ofType(BaseGraphMenuWindow.OnShapeChangeModel.class)
                .filter(shape -> isGraphDrawAuthorized(shape))
                .subscribe(shape -> onGraphDrawEnable(shape));
        Disposable drawWidthDisposable = router.getSubjectByKey(EventKey.DrawWidthChange)
                .ofType(WidthSelectData.class)
                .subscribe(width -> onDrawWidthChange(width));
        Disposable customGraphWidthDisposable = router.getSubjectByKey(EventKey.CustomGraphWidthChange)
                .ofType(WidthSelectData.class)
                .subscribe(width -> onCustomGraphWidthChange(width));
        Disposable graphMenuDisposable = router.getSubjectByKey(EventKey.GraphMenuEnable)
                .filter(mode -> isGraphMenuAuthorized(mode))
                .subscribe(mode -> onGraphMenuEnable(mode));
        Disposable graphSelectEraseDisposable = router.getSubjectByKey(EventKey.GraphSelectEraseMode)
                .ofType(Boolean.class)
                .subscribe(erase -> onGraphSelectEraseMode(erase));
        compositeDisposable.add(router.getSubjectByKey(EventKey.GraphEraseMode)
                .ofType(Boolean.class)
                .subscribe(erase -> onGraphEraseMode(erase)));
        compositeDisposable.add(router.getSubjectByKey(EventKey.GraphEraseAll)
                .ofType(Boolean.class)
                .subscribe(erase -> onGraphEraseAll(erase)));
        Disposable drawColorDisposable = router.getSubjectByKey(EventKey.DrawColorChange)
                .ofType(ColorSelectData.class)
                .subscribe(color -> onDrawColorChange(color));
        Disposable drawTextDisposable = router.getSubjectByKey(EventKey.DrawTextEnable)
                .filter(findText -> isDrawTextAuthorized(findText))
                .subscribe(findText -> onDrawTextEnable(findText));
        Disposable drawTextSendDisposable = router.getSubjectByKey(EventKey.DrawTextSend)
                .ofType(HashMap.class)
                .subscribe(obj -> onDrawTextSend(obj));
        compositeDisposable.add(router.getSubjectByKey(EventKey.ClearEditText)
                .subscribe(enable -> onClearEditText(enable)));
        Disposable drawTextSizeDisposable = router.getSubjectByKey(EventKey.DrawTextSizeChange)
                .ofType(Integer.class)
                .subscribe(size -> onDrawTextSizeChange(size));
        Disposable graphBitmapDisposable = router.getSubjectByKey(EventKey.GraphBitmapEnable)
                .ofType(LPUploadDocModel.class)
                .subscribe(uploadDoc -> onGraphBitmapEnable(uploadDoc));
        Disposable bitmapSelectedDisposable = router.getSubjectByKey(EventKey.BitmapShapeSelected)
                .ofType(BitmapShape.class)
                .subscribe(bitmapShape -> onBitmapShapeSelected(bitmapShape));
        Disposable bitmapLayerSwitchDisposable = router.getSubjectByKey(EventKey.BitmapShapeLayerSwitch)
                .ofType(Integer.class)
                .subscribe(dir -> onBitmapShapeLayerSwitch(dir));
        Disposable bitmapScaleDisposable = router.getSubjectByKey(EventKey.BitmapShapeScale)
                .ofType(Integer.class)
                .subscribe(scale -> onBitmapShapeScale(scale));
        Disposable bitmapEraseDisposable = router.getSubjectByKey(EventKey.BitmapShapeErase)
                .ofType(Boolean.class)
                .subscribe(erase -> onBitmapShapeErase(erase));
        Disposable deleteConfirmDisposable = router.getSubjectByKey(EventKey.CoursewareH5DocumentDeleteConfirm)
                .ofType(List.class)
                .subscribe(needConfirm -> onCoursewareH5DocumentDeleteConfirm(needConfirm));
        Disposable laserDrawDisposable = router.getSubjectByKey(EventKey.LaserDrawEnable)
                .ofType(Boolean.class)
                .subscribe(laser -> onLaserDrawEnable(laser));
        Disposable fullScreenOnDisposable = router.getSubjectByKey(EventKey.SetFullScreenWindowOn)
                .filter(windowId -> isFullScreenAuthorized(windowId))
                .subscribe(windowId -> onSetFullScreenWindowOn(windowId));
        Disposable fullScreenOffDisposable = router.getSubjectByKey(EventKey.SetFullScreenWindowOff)
                .ofType(BaseWindow.class)
                .subscribe(window -> onSetFullScreenWindowOff(window));
        // There is no ofType or observeOn, so any event object reaches the handler on the emitting
        // thread.
        Disposable MaximizeWindowOnDisposable = router.getSubjectByKey(EventKey.SetMaximumWindowOn)
                .subscribe(windowId -> onSetMaximumWindowOn(windowId));
        Disposable MaximizeWindowOffDisposable = router.getSubjectByKey(EventKey.SetMaximumWindowOff)
                .subscribe(windowId -> onSetMaximumWindowOff(windowId));
        // Minimize on and off are moved to the main thread before handling, unlike maximize.
        compositeDisposable.add(router.getSubjectByKey(EventKey.MinimizeWindowOn)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(windowId -> onMinimizeWindowOn(windowId)));
        compositeDisposable.add(router.getSubjectByKey(EventKey.MinimizeWindowOff)
                .ofType(BaseTitledWindow.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(window -> onMinimizeWindowOff(window)));
        Disposable bringToFrontDisposable = router.getSubjectByKey(EventKey.PPTWindowBringToFront)
                .ofType(String.class)
                .subscribe(windowId -> onPPTWindowBringToFront(windowId));
        // The same student PPT-auth subject is subscribed twice. This path updates on the main
        // thread.
        Disposable studentPPTAuthDisposable = router.getLiveRoom().getDocListVM().getPublishSubjectOfStudentPPTAuth()
                .filter(pptAuthList -> shouldUpdatePPTAuth(pptAuthList))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(pptAuthList -> updatePPTAuth(pptAuthList));
        Disposable drawingAuthDisposable = router.getLiveRoom().getSpeakQueueVM().getPublishSubjectOfStudentDrawingAuth()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(auth -> onStudentDrawingAuth(auth));
        Disposable activeUserRemoveDisposable = router.getLiveRoom().getOnlineUserVM().getPublishSubjectOfActiveUserRemove()
                .filter(user -> isRemovedUserCurrent(user))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(user -> onActiveUserRemove(user));
        // This second PPT-auth path has no observeOn, so checkWebPageOnPPTAuth runs on the
        // emitting thread.
        compositeDisposable.add(router.getLiveRoom().getDocListVM().getPublishSubjectOfStudentPPTAuth()
                .filter(pptAuthList -> shouldCheckWebPageOnPPTAuth(pptAuthList))
                .subscribe(pptAuthList -> checkWebPageOnPPTAuth(pptAuthList)));
        compositeDisposable.add(router.getSubjectByKey(EventKey.CheckSyncPreviewDoc)
                .subscribe(docId -> onCheckSyncPreviewDoc(docId)));
        compositeDisposable.add(router.getLiveRoom().getZXYBVM().getObservableOfConnectStatus()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(status -> onWritingBoardConnectStatus(status)));
        // A board that is already connected gets its ratio from its width and height here.
        // Otherwise the ratio is only set through later connect-status events.
        ConnectedBleDevice connectedDevice = router.getLiveRoom().getZXYBVM().getConnectedDevice();
        if (connectedDevice != null) {
            calculateWritingBoardRatio(connectedDevice.width, connectedDevice.height);
        }
        // Pen packets are subscribed after the ratio setup above, and they are handled on the main
        // thread.
        compositeDisposable.add(router.getLiveRoom().getZXYBVM().getObservableOfXYDataPacket()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(packet -> onXYDataPacket(packet)));
        compositeDisposable.add(router.getLiveRoom().getZXYBVM().getObservableOfSoftKey()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::doSoftKeyCallBack));
        compositeDisposable.add(router.getSubjectByKey(EventKey.BdsRepaint).ofType(String.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(docId -> onBdsRepaint(docId)));
        compositeDisposable.add(router.getSubjectByKey(EventKey.DocPreview).ofType(LPDocModel.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(doc -> onDocPreview(doc)));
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

    private void initQuiz() {
        compositeDisposable.add(router.getLiveRoom().getQuizVM().getObservableOfQuizStart()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(quiz -> onQuizStart(quiz)));
        compositeDisposable.add(router.getLiveRoom().getQuizVM().getObservableOfQuizRes()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(quiz -> onQuizRes(quiz)));
        compositeDisposable.add(router.getLiveRoom().getQuizVM().getObservableOfQuizEnd()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(quiz -> onQuizEnd(quiz)));
        compositeDisposable.add(router.getLiveRoom().getQuizVM().getObservableOfQuizSolution()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(key -> onQuizSolution(key)));
        compositeDisposable.add(router.getSubjectByKey(EventKey.CloseQuizDialog)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(showClose -> onCloseQuizDialog(showClose)));
    }

    /**
     * The dialog is built once and kept in remindDialog for reuse. It can be dismissed with back
     * or with a touch outside.
     */
    private void initRemindDialog() {
        // 初始化清空白板弹窗
        View dialogContainer = View.inflate(getContext(), R.layout.bjy_base_ppt_clear_all_dialog, null);
        remindDialog = new Dialog(getContext());
        remindDialog.setContentView(dialogContainer);
        remindDialog.setCancelable(true);
        remindDialog.setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams params = remindDialog.getWindow().getAttributes();
        // The background is dimmed to half, and the dialog is fixed at 420x230dp in the center.
        params.dimAmount = 0.5f;
        params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        params.width = UtilsKt.getDp(420);
        params.height = UtilsKt.getDp(230);
        params.gravity = Gravity.CENTER;
        remindDialog.getWindow().setAttributes(params);
        // 确定
        TextView confirmTv = dialogContainer.findViewById(R.id.dialog_confirm_tv);
        confirmTv.setBackground(ThemeDataUtil.getDrawableProductButtonBg(getContext()));
        confirmTv.setOnClickListener(v -> onRemindDialogConfirmClick(v));
        CheckBox notRemindCb = dialogContainer.findViewById(R.id.dialog_not_remind_cb);
        notRemindCb.setOnCheckedChangeListener((buttonView, isChecked) -> onNotRemindCheckedChange(buttonView, isChecked));
        // 不再提示
        dialogContainer.findViewById(R.id.dialog_not_remind_tv).setOnClickListener(v -> onNotRemindTextClick(notRemindCb, v));
    }

    private SmallBlackboardWindow initSmallBlackboardView(String windowId) {
        // 大小
        float windowWidth = getResources().getDimension(R.dimen.bjysc_default_sbb_width);
        float windowHeight = getResources().getDimension(R.dimen.bjysc_default_sbb_height);
        // The one-on-one template shrinks the default board by 100dp in width and 50dp in height
        // before the ratios are taken.
        if (router.getLiveRoom().getSmallClassTemplateType() == LPConstants.SmallClassTemplateType.ONEONONE) {
            windowWidth -= UtilsKt.getDp(100);
            windowHeight -= UtilsKt.getDp(50);
        }
        // Sizes are stored as fractions of this container. For a 1000x600 container and a 400x300
        // window, widthRatio is 0.4 and heightRatio is 0.5. Before layout, getWidth() and
        // getHeight() are 0, and float division then gives Infinity or NaN rather than throwing.
        float widthRatio = windowWidth / getWidth();
        float heightRatio = windowHeight / getHeight();
        // 位置
        float leftRatio = (getWidth() - windowWidth) / 2 / getWidth();
        float topRatio = (getHeight() - windowHeight) / 2 / getHeight();
        return initSmallBlackboardView(false, windowId, leftRatio, topRatio, widthRatio, heightRatio);
    }

    private void initStudentAnswerer(LPAnswerModel answerModel) {
        // Only the first answer event creates and adds the window. Later calls return early while
        // the window exists, and their answerModel is ignored.
        if (studentAnswererWindow == null) {//此判断有必要，避免多次响应
            studentAnswererWindow = new AnswererWindow(getContext(), answerModel);
        } else {
            return;
        }

        // The answerer is pinned 12dp from the top-start corner of the tool box layer.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.START | Gravity.TOP;
        params.topMargin = UtilsKt.getDp(12);
        params.leftMargin = UtilsKt.getDp(12);
        toolBoxLayer.addWindow(studentAnswererWindow, params);
    }

    private void initStudentTimer(LPTimerModel timerModel) {
        // The timer window is created and added at most once while the field is non-null. Later
        // calls leave the existing window and its model unchanged.
        if (studentTimerWindow == null) {
            studentTimerWindow = new StudentTimerWindow(getContext(), timerModel);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    getResources().getDimensionPixelSize(R.dimen.bjysc_student_timer_root_width),
                    getResources().getDimensionPixelSize(R.dimen.bjysc_student_timer_root_height)
            );
            // A null lastTimerPosition uses the same default margin on both axes. Otherwise the
            // stored float position is truncated to int pixels.
            if (lastTimerPosition == null) {
                params.leftMargin = params.topMargin = getResources().getDimensionPixelSize(R.dimen.bjysc_student_timer_default_margin);
            } else {
                params.leftMargin = (int) lastTimerPosition.x;
                params.topMargin = (int) lastTimerPosition.y;
            }
            // Only the vertical gravity is set, so the horizontal position comes from leftMargin
            // alone.
            params.gravity = Gravity.TOP;
            toolBoxLayer.addWindow(studentTimerWindow, params);
        }
    }
}
