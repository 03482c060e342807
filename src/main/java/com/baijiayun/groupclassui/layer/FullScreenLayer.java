/*
 * Shows full-screen content for the class UI: a browser window or a titled window (PPT or video)
 * is moved into this layer when the router publishes SetFullScreenWindowOn, and taken out on
 * SetFullScreenWindowOff, RemoveFullScreenWindow and the document or browser close events. The
 * subscriptions are registered in subscribe() each time onRoomStatusChange reports a connection,
 * and all of them go into compositeDisposable. Non-admin users get a raise-hand button in the
 * bottom-right corner. Its state lives in speakApplyStatus, which moves between None, Applying and
 * Speaking through clicks, countdown callbacks and teacher responses. PPT windows shown full
 * screen are tracked in pptWindows so document removal can close them, and the shared toolbar and
 * laser layer are kept above them with bringToFront.
 */
package com.baijiayun.groupclassui.layer;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.baijiayun.bjyutils.kt.UtilsKt;
import com.baijiayun.groupclassui.R;
import com.baijiayun.groupclassui.global.EventKey;
import com.baijiayun.groupclassui.util.InteractiveUtils;
import com.baijiayun.groupclassui.widget.DragRelativeLayout;
import com.baijiayun.groupclassui.window.BaseTitledWindow;
import com.baijiayun.groupclassui.window.bottommenu.SpeakApplyStatus;
import com.baijiayun.groupclassui.window.ppt.PPTTabLayer;
import com.baijiayun.groupclassui.window.ppt.PPTWindow;
import com.baijiayun.groupclassui.window.toolbar.ToolbarWindow;
import com.baijiayun.groupclassui.window.toolbox.browser.BrowserWindow2;
import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livecore.listener.OnSpeakApplyCountDownListener;
import com.baijiayun.livecore.models.LPDocViewUpdateModel;
import com.baijiayun.livecore.models.LPPlayerViewUpdateModel;
import com.baijiayun.livecore.models.LPWebPageInfoModel;
import com.baijiayun.livecore.models.imodels.IMediaControlModel;
import com.baijiayun.livecore.ppt.whiteboard.LaserShapeLayer;
import com.baijiayun.liveuibase.base.BaseWindow;
import com.baijiayun.liveuibase.toolbox.browser.Tuple;
import com.baijiayun.liveuibase.utils.BaseUtilsKt;
import com.baijiayun.liveuibase.widgets.common.ProgressCircleView;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * The z-order of children matters here: the full-screen window sits lowest, and tab, laser and
 * toolbar views are inserted or raised above it.
 */
public class FullScreenLayer extends BaseLayerOfProfessionalClass {
    /**
     * The titled window now filling the layer, or null when none is. It is cleared on exit, on a
     * matching SetFullScreenWindowOff, in removePPTWindow and in onDestroy.
     */
    private BaseTitledWindow fullScreenWindow;
    /**
     * Kept through SetFullScreenWindowOff so the browser can be added back after the other views
     * are cleared.
     */
    private BaseWindow fullBrowserWindow;
    /**
     * The last laser layer received through LaserLayerFullScreen. It is raised after every
     * full-screen change.
     */
    private LaserShapeLayer laserShapeLayer;
    /**
     * Set from a Boolean exit payload and used by the next SetFullScreenWindowOff, which then
     * resets it to true.
     */
    private boolean isNeedRemoveSwitchWindow = true;
    //举手容器
    private FrameLayout handsUpContainer;
    /**
     * The response subscription that belongs to the current raise-hand button. It is held
     * separately so hideHandsUp can remove just this one from compositeDisposable.
     */
    private Disposable speakResponseDisposable;
    /**
     * Shared by the click handler, the countdown callbacks and the response subscriber.
     * hideHandsUp does not reset it, so a rebuilt button starts disabled while the status is
     * Applying or Speaking.
     */
    private SpeakApplyStatus speakApplyStatus = SpeakApplyStatus.None;
    private BaseLayerOfProfessionalClass pptTabLayer;
    /**
     * PPT windows shown full screen since the last SetFullScreenWindowOff. A new list is created
     * on each connect, and it is searched by document id when a document closes.
     */
    private List<PPTWindow> pptWindows;
    /**
     * Created on the first subscribe only. Later reconnects reuse the same toolbar.
     */
    private ToolbarWindow toolbarWindow;
    /**
     * Outside listener that receives the toolbar's onActionDown, forwarded in initListener.
     */
    private DragRelativeLayout.OnUpdateLayoutParamsListener listener;
    public FullScreenLayer(@NonNull Context context) {
        super(context);
    }

    /**
     * Passes the layer's new size to the toolbar as its drag bounds. For example, left 0 and right
     * 1920 give a width of 1920.
     */
    private View.OnLayoutChangeListener onLayoutChangeListener = (v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
        int width = right - left;
        int height = bottom - top;
        if (toolbarWindow != null) {
            toolbarWindow.setDragParam(width, height);
        }
    };

    /**
     * Removing the PPT window that is currently full screen also clears every child (hand-up
     * button, toolbar, laser and tab layers) and resets fullScreenWindow. Other PPT windows are
     * only removed.
     */
    private void removePPTWindow(PPTWindow window) {
        removeWindow(window);
        if (fullScreenWindow instanceof PPTWindow && window == fullScreenWindow) {
            removeAllViews();
            fullScreenWindow = null;
        }
    }

    /**
     * Each step checks for null first, so this can run when no button exists.
     */
    private void hideHandsUp() {
        if (handsUpContainer != null)
            removeView(handsUpContainer);
        handsUpContainer = null;
        if (speakResponseDisposable != null) {
            compositeDisposable.remove(speakResponseDisposable);
            speakResponseDisposable = null;
        }
    }

    /**
     * Rebuilds the button from scratch. It calls hideHandsUp first so only one container and one
     * response subscription exist at a time. The image and the progress circle fill a 40dp square
     * placed 15dp in from the bottom-right corner.
     */
    private void showHansUp() {
        hideHandsUp();
        ImageView ivHandUp = new ImageView(getContext());
        ivHandUp.setImageResource(R.drawable.ic_interactive_hand_up);
        ivHandUp.setSelected(false);
        // The button can only be clicked when no application is pending or being spoken on.
        ivHandUp.setEnabled(speakApplyStatus == SpeakApplyStatus.None);
        FrameLayout.LayoutParams layoutParamsIv = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        ivHandUp.setLayoutParams(layoutParamsIv);
        ProgressCircleView progressView = new ProgressCircleView(getContext());
        // The progress circle stays hidden until the first countdown tick.
        progressView.setVisibility(INVISIBLE);
        handsUpContainer = new FrameLayout(getContext());
        handsUpContainer.addView(ivHandUp, layoutParamsIv);
        handsUpContainer.addView(progressView, layoutParamsIv);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(UtilsKt.getDp(40), UtilsKt.getDp(40));
        layoutParams.gravity = Gravity.BOTTOM | Gravity.END;
        layoutParams.rightMargin = UtilsKt.getDp(15);
        layoutParams.bottomMargin = UtilsKt.getDp(15);
        addView(handsUpContainer, layoutParams);
        // Before the class starts, a click only shows a reminder. In None it checks the raise-hand
        // ban, then sends the request. In Applying it cancels and restores the button. In Speaking
        // it does nothing.
        ivHandUp.setOnClickListener(v -> {
            if (!router.getLiveRoom().isClassStarted()) {
                router.getSubjectByKey(EventKey.ReminderMessage).onNext(getContext().getString(R.string.bjysc_closed_class_not_start_error));
                return;
            }
            if (speakApplyStatus == SpeakApplyStatus.None) {
                if (router.getLiveRoom().getForbidRaiseHandStatus()) {
                    router.getSubjectByKey(EventKey.ReminderMessage).onNext(getContext().getString(R.string.bjysc_forbid_send_message));
                    return;
                }
                router.getLiveRoom().getSpeakQueueVM().requestSpeakApply(new OnSpeakApplyCountDownListener() {
                    @Override
                    public void onTimeCountDown(int remainTime, int timeOutSecond) {
                        progressView.setVisibility(VISIBLE);
                        // Shows the elapsed fraction of the timeout. With timeOutSecond 30 and
                        // remainTime 20, the ratio is (30 - 20) / 30 ≈ 0.33. The float cast avoids
                        // integer division, which would give 0.
                        progressView.setRatio((timeOutSecond - remainTime) / (float) timeOutSecond);
                    }

                    @Override
                    public void onTimeOut() {
                        // A timeout resets the status to None and cancels the request, so the next
                        // click sends a new application.
                        speakApplyStatus = SpeakApplyStatus.None;
                        router.getLiveRoom().getSpeakQueueVM().cancelSpeakApply();
                        router.getSubjectByKey(EventKey.ReminderMessage).onNext(getContext().getString(R.string.bjysc_speak_apply_disagree));
                    }
                });
                // The status becomes Applying as soon as the request is sent, so a second click
                // while waiting takes the cancel branch.
                speakApplyStatus = SpeakApplyStatus.Applying;
            } else if (speakApplyStatus == SpeakApplyStatus.Applying) {
                speakApplyStatus = SpeakApplyStatus.None;
                router.getLiveRoom().getSpeakQueueVM().cancelSpeakApply();
                ivHandUp.setSelected(false);
                ivHandUp.setEnabled(true);
                progressView.setVisibility(INVISIBLE);
            }
        });
        // The subscription is stored both in the field and in compositeDisposable, so hideHandsUp
        // can remove it without touching the others.
        compositeDisposable.add(speakResponseDisposable = router.getLiveRoom().getSpeakQueueVM().getObservableOfSpeakResponse()
                .filter(lpSpeakApplyTeacherInviteModel -> {
                    // Passes only responses about the current user, and only when that user is not
                    // an admin.
                    boolean isMyResponse = lpSpeakApplyTeacherInviteModel.getUser().getUserId().equals(router.getLiveRoom().getCurrentUser().getUserId());
                    boolean isTeacherOrAssist = BaseUtilsKt.isAdmin(router.getLiveRoom());
                    return isMyResponse && !isTeacherOrAssist;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(LPSpeakApplyTeacherInviteModel -> {
                    // Once agreed, the button stays disabled and the progress circle is hidden
                    // while the user speaks.
                    if (LPSpeakApplyTeacherInviteModel.isApplyAgreed()) {
                        ivHandUp.setEnabled(false);
                        progressView.setVisibility(INVISIBLE);
                        speakApplyStatus = SpeakApplyStatus.Speaking;

                    } else {
                        // A refusal always returns the status to None. The button's look is
                        // restored only when the current user did not send the signal.
                        speakApplyStatus = SpeakApplyStatus.None;
                        if (!LPSpeakApplyTeacherInviteModel.getSenderUserId().equals(router.getLiveRoom().getCurrentUser().getUserId())) {
                            // 拒绝了别人，响应拒绝后得信令，
                            ivHandUp.setEnabled(true);
                            ivHandUp.setSelected(false);
                            progressView.setVisibility(INVISIBLE);
                        }
                    }
                }));
    }


    /**
     * Runs on every connect. Each run registers a full set of subscriptions, but the toolbar and
     * the layout listener are only set up on the first run.
     */
    private void subscribe() {
        pptWindows = new ArrayList<>();
        if (toolbarWindow == null) {
            toolbarWindow = new ToolbarWindow(getContext(), false);
            addOnLayoutChangeListener(onLayoutChangeListener);
            // getWidth and getHeight can be 0 before the first layout. The layout listener sends
            // the real size later.
            toolbarWindow.setDragParam(getWidth(), getHeight());
        }
        // BrowserWindow2 takes the browser branch, any other BaseTitledWindow takes the titled
        // branch, and any other payload, such as a Boolean, exits full screen.
        compositeDisposable.add(router.getSubjectByKey(EventKey.SetFullScreenWindowOn)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    if (o instanceof BrowserWindow2) {
                        // 网页占满全屏
                        fullBrowserWindow = (BrowserWindow2) o;
                        // A view can have only one parent, so the window is detached from its
                        // current one before addWindow puts it here at full size.
                        UtilsKt.removeViewFromParent(fullBrowserWindow.getView());
                        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                        addWindow(fullBrowserWindow, layoutParams);
                        if (!BaseUtilsKt.isAdmin(router.getLiveRoom())) {
                            showHansUp();
                        }
                    } else if (o instanceof BaseTitledWindow) {
                        // ppt or 视窗 全屏
                        if (fullScreenWindow != null && !(fullScreenWindow instanceof PPTWindow)) {
                            UtilsKt.removeViewFromParent(fullScreenWindow.getView());
                        }
                        fullScreenWindow = (BaseTitledWindow) o;
                        UtilsKt.removeViewFromParent(fullScreenWindow.getView());
                        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                        addWindow(fullScreenWindow, layoutParams);
                        // For admins, the PPT tab layer goes directly above the full-screen
                        // window. For example, with the window at index 0 and three children, it
                        // is inserted at 1. If the window is the last child, the layer is
                        // appended.
                        if (o instanceof PPTWindow && BaseUtilsKt.isAdmin(router.getLiveRoom())) {
                            PPTTabLayer pptTabLayer = router.getValueByKey(EventKey.PPTTabLayer, PPTTabLayer.class);
                            if (pptTabLayer != null) {
                                UtilsKt.removeViewFromParent(pptTabLayer);
                                int index = indexOfChild(fullScreenWindow.getView()) + 1;
                                if (index < getChildCount()) {
                                    addView(pptTabLayer, index);
                                } else {
                                    addView(pptTabLayer);
                                }
                            }
                        }
                        // The raise-hand button appears for non-admins in both branches, rebuilt
                        // each time.
                        if (!BaseUtilsKt.isAdmin(router.getLiveRoom())) {
                            showHansUp();
                        }
                        // Removing and then adding keeps each PPT window in the list once, at the
                        // end.
                        if (o instanceof PPTWindow) {
                            pptWindows.remove(o);
                            pptWindows.add((PPTWindow) fullScreenWindow);
                            if (this.laserShapeLayer != null) {
                                laserShapeLayer.bringToFront();
                            }
                            // The toolbar appears only for users with drawing, PPT or screen-share
                            // rights. It is added if detached and raised otherwise, and its
                            // listener is set again each time.
                            if (InteractiveUtils.hasDrawingAuth(router.getLiveRoom(), router.getLiveRoom().getCurrentUser())
                                    || InteractiveUtils.hasPPTAuth(router.getLiveRoom(), router.getLiveRoom().getCurrentUser())
                                    || InteractiveUtils.hasScreenShareAuth(router.getLiveRoom(), router.getLiveRoom().getCurrentUser())) {
                                initListener();
                                if (toolbarWindow.getView().getParent() == null) {
                                    addView(toolbarWindow.getView());
                                } else {
                                    toolbarWindow.getView().bringToFront();
                                }
                            }
                        }
                    } else {
                        // 退出全屏
                        if (fullScreenWindow != null) {
                            if (o instanceof Boolean) {
                                isNeedRemoveSwitchWindow = (Boolean) o;
                            }
                            removeWindow(fullScreenWindow);
                            if (fullScreenWindow instanceof PPTWindow) {
                                ((PPTWindow) fullScreenWindow).resetInFull(false);
                            }
                            fullScreenWindow = null;
                        }
                    }
                    // The laser layer is raised last in every branch, so it ends up above the
                    // toolbar too.
                    if (this.laserShapeLayer != null) {
                        laserShapeLayer.bringToFront();
                    }
                }));
        // Whenever a PPT window is brought forward, by a remote or a local event, the toolbar is
        // raised again, but only while it is a child of this layer.
        compositeDisposable.add(router.getSubjectByKey(EventKey.PPTWindowBringToFront).ofType(String.class)
                .mergeWith(router.getSubjectByKey(EventKey.PPTWindowBringToFrontLocal).ofType(String.class))
                .subscribe(s -> {
                    if (toolbarWindow != null && toolbarWindow.getView().getParent() instanceof FullScreenLayer) {
                        toolbarWindow.getView().bringToFront();
                    }
                }));
        // Clears whichever reference matches the payload, then empties the layer. The browser is
        // added back unless the last exit passed false. The flag is reset to true and the PPT list
        // is emptied.
        compositeDisposable.add(router.getSubjectByKey(EventKey.SetFullScreenWindowOff)
                .subscribe(o -> {
                    if (o == fullBrowserWindow) {
                        fullBrowserWindow = null;
                    }
                    if (o == fullScreenWindow) {
                        fullScreenWindow = null;
                    }
                    removeAllViews();
                    if (isNeedRemoveSwitchWindow && fullBrowserWindow != null) {
                        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                        addWindow(fullBrowserWindow, layoutParams);
                    }
                    isNeedRemoveSwitchWindow = true;
                    pptWindows.clear();
                }));
        // Removes the views only. fullScreenWindow and fullBrowserWindow keep their references.
        compositeDisposable.add(router.getSubjectByKey(EventKey.RemoveFullScreenWindow)
                .subscribe(o -> removeAllViews()));
        // When any player view is removed, the raise-hand button is taken down.
        compositeDisposable.add(router.getLiveRoom().getMediaVM().getObservableOfPlayerViewUpdate()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(lpPlayerViewUpdateModel -> {
                    if (lpPlayerViewUpdateModel.action == LPConstants.LPPlayerAction.REMOVE) {
                        hideHandsUp();
                    }
                }));
        // The laser layer goes just above the full-screen window when that window is attached
        // here, and at index 0 otherwise. A PPT window with a PPT view also gives the laser its
        // document id and current page.
        compositeDisposable.add(router.getSubjectByKey(EventKey.LaserLayerFullScreen)
                .ofType(LaserShapeLayer.class)
                .subscribe(laserShapeLayer -> {
                    UtilsKt.removeViewFromParent(laserShapeLayer);
                    int index = fullScreenWindow != null && fullScreenWindow.getParentViewGroup() == this ? indexOfChild(fullScreenWindow.getView()) + 1 : 0;
                    if (fullScreenWindow != null && fullScreenWindow instanceof PPTWindow && ((PPTWindow) fullScreenWindow).getPPTView() != null) {
                        laserShapeLayer.setDocInfo(((PPTWindow) fullScreenWindow).getRealDocId(), ((PPTWindow) fullScreenWindow).getPPTView().getCurrentPageIndex());
                    }
                    addView(laserShapeLayer, index, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                    this.laserShapeLayer = laserShapeLayer;
                }));
        // Ignored when nothing is full screen. Only the first PPT window whose id equals the
        // tuple's docId is removed.
        compositeDisposable.add(router.getSubjectByKey(EventKey.ClosePPTWindow)
                .ofType(Tuple.class)
                .subscribe(tuple -> {
                    if (fullScreenWindow == null) return;
                    for (PPTWindow pptWindow : pptWindows) {
                        if (tuple.docId.equals(pptWindow.getId())) {
                            removePPTWindow(pptWindow);
                            break;
                        }
                    }
                }));
        // Removal of a document by the room's document list closes the first tracked PPT window
        // with that id. This path does not check fullScreenWindow first.
        compositeDisposable.add(router.getLiveRoom().getDocListVM().getObservableOfDocViewUpdate()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(lpDocViewUpdateModel -> {
                    if ("remove".equals(lpDocViewUpdateModel.action)) {
                        for (PPTWindow pptWindow : pptWindows) {
                            if (lpDocViewUpdateModel.docId.equals(pptWindow.getId())) {
                                removePPTWindow(pptWindow);
                                break;
                            }
                        }
                    }
                }));
        // Only false closes the full-screen browser. True is ignored, and so is any event while no
        // browser is full screen.
        compositeDisposable.add(router.getSubjectByKey(EventKey.OpenBrowserWindow)
                .ofType(Boolean.class)
                .subscribe(b -> {
                    if (fullBrowserWindow == null) return;
                    if (!b) {
                        removeWindow(fullBrowserWindow);
                        fullBrowserWindow = null;
                    }
                }));

        // When a browser is full screen, this sends a web-page request for its id with status and
        // action type 0, publishes it on AddWebpage with isAdd false, then clears its cache and
        // destroys it.
        compositeDisposable.add(router.getSubjectByKey(EventKey.CloseBrowserWindow)
                .ofType(Boolean.class)
                .subscribe(b -> {
                    removeWindow(fullBrowserWindow);
                    if (fullBrowserWindow != null) {
                        LPWebPageInfoModel info = new LPWebPageInfoModel();
                        info.status = 0;
                        info.id = ((BrowserWindow2) fullBrowserWindow).getId();
                        info.actionType = 0;
                        router.getLiveRoom().getToolBoxVM().requestOpenWebPage(info);
                        ((BrowserWindow2) fullBrowserWindow).isAdd = false;
                        router.getSubjectByKey(EventKey.AddWebpage).onNext(fullBrowserWindow);
                        ((BrowserWindow2) fullBrowserWindow).clearBroadcastCache();
                        ((BrowserWindow2) fullBrowserWindow).onDestroy();
                        fullBrowserWindow = null;

                        // With no PPT windows left full screen, the rest of the UI is told to
                        // reset its full-screen state.
                        if (pptWindows == null || pptWindows.isEmpty()) {
                            router.getSubjectByKey(EventKey.ResetFullScreen).onNext(true);
                        }
                    }
                }));
        // Ignored unless a browser is full screen. When the page reports closed, only non-admins
        // lose and destroy the browser, but every user loses the raise-hand button.
        compositeDisposable.add(router.getLiveRoom().getToolBoxVM().getObservableOfWebPageInfo()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(lpWebPageInfoModel -> {
                    if (fullBrowserWindow == null) return;
                    if (pptWindows == null || pptWindows.isEmpty()) {
                        router.getSubjectByKey(EventKey.ResetFullScreen).onNext(true);
                    }
                    if (!lpWebPageInfoModel.isOpenStatus()) {
                        if (!BaseUtilsKt.isAdmin(router.getLiveRoom())) {
                            removeWindow(fullBrowserWindow);
                            fullBrowserWindow.onDestroy();
                            fullBrowserWindow = null;
                        }
                        hideHandsUp();
                    }
                }));
    }

    /**
     * Drops the reference after the base cleanup so the window is not kept alive by this layer.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        fullScreenWindow = null;
    }

    /**
     * Acts only when the base class returns true: a connection subscribes and a disconnection
     * clears the views. The method returns true in both cases.
     */
    @Override
    public boolean onRoomStatusChange(boolean isConnected) {
        if (super.onRoomStatusChange(isConnected)) {
            if (isConnected) {
                subscribe();
            } else {
                removeAllViews();
            }
        }
        return true;
    }


    /**
     * Replaces the toolbar's listener. Layout updates are ignored and only onActionDown is
     * forwarded. The field is read when the event fires, so a listener set later still receives
     * it.
     */
    private void initListener() {
        toolbarWindow.setOnUpdateLayoutParamsListener(new DragRelativeLayout.OnUpdateLayoutParamsListener() {
            @Override
            public void onUpdateLayoutParams(int l, int t, int r, int b) {

            }

            @Override
            public void onActionDown() {
                if (listener != null) {
                    listener.onActionDown();
                }
            }
        });
    }

    /**
     * Returns null until the first connection has run subscribe.
     */
    public ToolbarWindow getToolBarWindow() {
        return toolbarWindow;
    }

    /**
     * Can be called before or after the toolbar exists, since initListener reads this field only
     * when an event fires.
     */
    public void setOnUpdateLayoutParamsListener(DragRelativeLayout.OnUpdateLayoutParamsListener listener) {
        this.listener = listener;
    }
}
