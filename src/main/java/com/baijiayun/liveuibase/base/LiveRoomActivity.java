/*
 * Enters a live room from the intent's join-code or sign model, keeps a loading window up through
 * the launch callbacks, and on success lays out the PPT view and screen-share helper before
 * starting a second set of observers. The RouterViewModel is the shared state: windows and
 * fragments post LiveData actions to it, and this activity turns them into windows in the toolbox
 * layer, fragments in layout containers, dialogs or toasts. observeActions runs inside enterRoom,
 * while observeSuccess runs only after the navigate-to-main action, because it needs the launched
 * room. One toolWindow slot holds the open toolbox window, and a new one replaces it. Room
 * subscriptions collect in responderDisposables, which onDestroy disposes before quitting the room
 * once.
 */
package com.baijiayun.liveuibase.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.baijiayun.bjyutils.toast.ToastCompat;
import com.baijiayun.livebase.base.BasePresenter;
import com.baijiayun.livebase.base.BaseView;
import com.baijiayun.livebase.base.BaseViewModelFactory;
import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.context.LPError;
import com.baijiayun.livebase.models.LPJoinCodeEnterRoomModel;
import com.baijiayun.livebase.models.LPSignEnterRoomModel;
import com.baijiayun.livebase.models.LPUserModel;
import com.baijiayun.livebase.models.imodels.IUserModel;
import com.baijiayun.livebase.widgets.dialog.custom_webpage.CustomWebPageDialogFragment;
import com.baijiayun.livecore.models.imodels.IMessageModel;
import com.baijiayun.liveuibase.widgets.dialog.ReportDialog;
import com.baijiayun.liveuibase.widgets.AwardView;
import com.baijiayun.liveuibase.toolbox.zxyb.WritingBoardWrapper;
import com.baijiayun.livecore.LiveSDK;
import com.baijiayun.livecore.context.LiveRoom;
import com.baijiayun.livecore.listener.LPRoomStatusListener;
import com.baijiayun.livecore.listener.OnPhoneRollCallListener;
import com.baijiayun.livecore.models.LPBJTimerModel;
import com.baijiayun.livecore.models.LPMessageAtUserModel;
import com.baijiayun.livecore.models.LPMessageModel;
import com.baijiayun.livecore.models.LPWebPageInfoModel;
import com.baijiayun.liveuibase.R;
import com.baijiayun.liveuibase.chat.DiscussionFragment;
import com.baijiayun.liveuibase.chat.messagesend.MessageSendFragment;
import com.baijiayun.liveuibase.databinding.BjyBaseFragmentTimerShowyBinding;
import com.baijiayun.liveuibase.error.ErrorFragmentModel;
import com.baijiayun.liveuibase.error.ErrorPadFragment;
import com.baijiayun.liveuibase.loading.ILoadingWindow;
import com.baijiayun.liveuibase.loading.LoadingWindow2;
import com.baijiayun.liveuibase.ppt.SwitchablePPTView;
import com.baijiayun.liveuibase.speaklist.Switchable;
import com.baijiayun.liveuibase.toolbox.ToolboxWindow;
import com.baijiayun.liveuibase.toolbox.answerer.AdminAnswererWindow;
import com.baijiayun.liveuibase.toolbox.answerer.AnswererWindow;
import com.baijiayun.liveuibase.toolbox.browser.BrowserWindow;
import com.baijiayun.liveuibase.toolbox.pip.PiPHelper;
import com.baijiayun.liveuibase.toolbox.redpacket.RedPacketFragment;
import com.baijiayun.liveuibase.toolbox.redpacket.RedPacketPublishWindow;
import com.baijiayun.liveuibase.toolbox.responder.ResponderWindow;
import com.baijiayun.liveuibase.toolbox.rollcall.AdminRollCallWindow;
import com.baijiayun.liveuibase.toolbox.rollcall.RollCallDialogPresenter;
import com.baijiayun.liveuibase.toolbox.rollcall.RollCallStatus;
import com.baijiayun.liveuibase.toolbox.rollcall.RollCallWindow;
import com.baijiayun.liveuibase.toolbox.responder.ResponderRobButton;
import com.baijiayun.liveuibase.toolbox.screenshare.ScreenShareDialog;
import com.baijiayun.liveuibase.toolbox.screenshare.ScreenShareHelper;
import com.baijiayun.liveuibase.toolbox.timer.TimerFragment;
import com.baijiayun.liveuibase.utils.BaseUtilsKt;
import com.baijiayun.liveuibase.viewmodel.LiveRoomViewModel;
import com.baijiayun.liveuibase.viewmodel.RouterViewModel;
import com.baijiayun.liveuibase.widgets.webview.ControllerWebView;
import com.tencent.mmkv.MMKV;

import java.io.Serializable;
import java.util.Collections;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import kotlin.Pair;

/**
 * The large-class room activity's base: enters the room named by the "code"
 * (LPJoinCodeEnterRoomModel) or "sign" (LPSignEnterRoomModel) extra, shows the loading window
 * until the room is launched, then navigates to the main screen that subclasses lay out. It hosts
 * the room's windows in the toolbox layer and answers the windows' RouterListener callbacks.
 */
public class LiveRoomActivity extends LiveRoomBaseActivity implements RouterListener {

    /**
     * Intent extra key for a Serializable LPJoinCodeEnterRoomModel; enterRoom prefers it when both
     * extras are valid.
     */
    public static final String EXTRA_JOIN_CODE = "code";
    /**
     * Intent extra key for a Serializable LPSignEnterRoomModel, used only when the code extra is
     * not an LPJoinCodeEnterRoomModel.
     */
    public static final String EXTRA_SIGN = "sign";

    /**
     * Built only in onLaunchSuccess, after the router holds the room; onDestroy clears it only if
     * a launch succeeded.
     */
    private LiveRoomViewModel liveRoomViewModel;
    /**
     * Non-null from enterRoom until a launch error or navigateToMain; every callback null-checks
     * it because steps can still arrive after it is dropped.
     */
    private ILoadingWindow loadingWindow;
    /**
     * One instance per activity, handed out unchanged by getSkinInflateFactory.
     */
    private final SkinInflateFactory skinInflateFactory = new SkinInflateFactory();

    /**
     * Host of the loading window and the fallback parent of the showy timer; the loading window
     * appears only if this is set before enterRoom.
     */
    private ViewGroup rootContainer;
    private ViewGroup marqueeContainer;
    /**
     * Preferred parent of the showy timer; showTimerShowy falls back to rootContainer when this is
     * null.
     */
    private ViewGroup timerShowyFragmentAssignParentView;
    private ViewGroup topMenuLayout;
    private ViewGroup pptContainerViewGroup;
    /**
     * Holds the responder's prepare tip and grab button; while it is null, a race start shows
     * nothing.
     */
    private ViewGroup responderButtonContainer;
    /**
     * Every window from showWindow is added here; showWindow returns silently while it is null.
     */
    private BaseLayer toolboxLayer;

    /**
     * Created lazily by showResponderButton and reused across races, only reset to NORMAL each
     * time.
     */
    private ResponderRobButton responderRobButton;
    /**
     * Inflated anew for each race and removed from its container at both the start and the end of
     * a race.
     */
    private View responderPrepareView;
    // the last race's 3 s of won/lost, which a new race drops so that it keeps its own button
    private Disposable responderEndDelay;
    // the running prepare countdown of the current race, dropped when the race ends or a new one starts
    private Disposable responderPrepareCountdown;
    /**
     * Created lazily by its getter and kept afterwards, so a dismissed page dialog is the same
     * instance next time.
     */
    private CustomWebPageDialogFragment customWebPageDialogFragment;
    private ScreenShareDialog screenShareDialog;
    /**
     * Created on the first PiP show request and destroyed in onDestroy.
     */
    private PiPHelper pipHelper;
    /** The window the toolbox last opened, closed by its dismiss callback. */
    private BaseWindow toolWindow;
    /**
     * At most one discussion panel exists; each discussion action removes the old one before any
     * new one is added.
     */
    private DiscussionFragment discussionFragment;
    /**
     * The admin's timer page, removed by onDismissAdminTimer before the toolbox adds another.
     */
    private TimerFragment timerFragment;
    /**
     * Built in navigateToMain once the router has the room; until then the screen-share toolbox
     * entry does nothing.
     */
    private ScreenShareHelper screenShareHelper;
    /**
     * Only the latest report submission is kept; onDestroy disposes it.
     */
    private Disposable disposableOfReport;
    /**
     * Created on the first writing-board request and reused; onDestroy releases it.
     */
    private WritingBoardWrapper writingBoardWrapper;
    /**
     * Holds the ToolBoxVM subscriptions, the responder and roll-call timers and the speak
     * invitations; once onDestroy disposes it, RxJava disposes anything added later at once.
     */
    private final CompositeDisposable responderDisposables = new CompositeDisposable();
    /**
     * Hide timer of the message wall; a new message disposes it so an older timer cannot hide the
     * newer text early.
     */
    private Disposable disposableOfMsgWall;
    /**
     * Per-second ticker of the showy timer; non-null only while the timer view is shown.
     */
    private Disposable disposableOfTimerShowy;
    private View timerShowyView;
    /**
     * Kept so that a back press while the dialog is open does not stack a second exit dialog.
     */
    private AlertDialog exitDialog;
    /**
     * True between onResume and onPause.
     */
    private boolean isAppForeground;
    /**
     * Set by quitRoom or by the room's own onQuitRoom, so that liveRoom.quitRoom runs at most
     * once, although exitRoom and onDestroy both call quitRoom.
     */
    private boolean hasQuitRoom;

    /**
     * Kept in a field so removeObservers can remove this same instance. setValue(true) autoboxes
     * to the cached Boolean.TRUE, so the identity test matches it, while null and false do
     * nothing.
     */
    private final Observer<Boolean> navigateToMainObserver = navigate -> {
        if (navigate == Boolean.TRUE) {
            // The layout comes first; observeSuccess then reads the launched room from the router.
            navigateToMain();
            observeSuccess();
        }
    };

    /**
     * Kept in a field for removeObservers; each true emission calls the onClassStart hook.
     */
    private final Observer<Boolean> classStartObserver = started -> {
        if (started == Boolean.TRUE) {
            onClassStart();
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Every LiveData used in this class is reached through this one router object.
     */
    public RouterViewModel getRouterViewModel() {
        return getRouterListener();
    }

    // ------------------------------------------------------------------ entering the room

    /**
     * Enters the room of the intent's "code" or "sign" extra on LiveSDK, with the loading window
     * over the root container until the launch ends.
     */
    protected void enterRoom() {
        // Both extras are read loosely as Serializable; the instanceof checks below decide which
        // one is used.
        Serializable code = getIntent().getSerializableExtra(EXTRA_JOIN_CODE);
        Serializable sign = getIntent().getSerializableExtra(EXTRA_SIGN);
        // Either valid model is enough. With neither, the toast goes out before finish, because
        // showToastMessage drops messages once the activity is finishing.
        if (!(code instanceof LPJoinCodeEnterRoomModel) && !(sign instanceof LPSignEnterRoomModel)) {
            showToastMessage(getString(R.string.live_room_params_error));
            finish();
            return;
        }
        // Created even when rootContainer is null, so the launch callbacks still have a window to
        // report to.
        loadingWindow = new LoadingWindow2(this);
        if (rootContainer != null) {
            rootContainer.addView(loadingWindow.getView(), new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // Registered before LiveSDK.enterRoom, so the navigate-to-main, toast and kick-out actions
        // posted during the launch find their observers.
        observeActions();
        // the room reports from its network threads; the screen changes on the main thread
        LPRoomStatusListener listener = new LPRoomStatusListener() {
            @Override
            public void onLaunchSteps(int step, int total) {
                // The null check covers steps that arrive after an error or navigateToMain has
                // dropped the window.
                runOnUiThread(() -> {
                    if (loadingWindow != null) {
                        loadingWindow.onLaunchSteps(step, total);
                    }
                });
            }

            @Override
            public void onLaunchError(LPError error) {
                runOnUiThread(() -> {
                    if (loadingWindow != null) {
                        loadingWindow.onLaunchError(error);
                        // the error page shows instead of the loading window
                        if (rootContainer != null) {
                            rootContainer.removeView(loadingWindow.getView());
                        }
                        // Cleared so that later launch steps and navigateToMain skip the window
                        // that was removed.
                        loadingWindow = null;
                    }
                    // Runs even when the loading window was already gone, so every launch error is
                    // shown.
                    showLaunchError(error);
                });
            }

            @Override
            public void onLaunchSuccess(LiveRoom liveRoom) {
                runOnUiThread(() -> {
                    // The room is stored first, because LiveRoomViewModel and navigateToMain read
                    // it from the router.
                    getRouterViewModel().setLiveRoom(liveRoom);
                    getRouterViewModel().setSupportLiveShow(liveRoom.getRoomInfo().enableSellGoodsInLargeClass);
                    if (loadingWindow != null) {
                        loadingWindow.onLaunchSuccess(liveRoom);
                    }
                    liveRoomViewModel = new LiveRoomViewModel(getRouterViewModel());
                    liveRoomViewModel.subscribe();
                    // On the main thread, setValue runs navigateToMainObserver at once while the
                    // activity is started; otherwise LiveData delivers it once the activity
                    // becomes active.
                    getRouterViewModel().getActionNavigateToMain().setValue(true);
                });
            }

            @Override
            public void onLivingError(LPError error) {
                runOnUiThread(() -> showLivingError(error));
            }

            @Override
            public void onQuitRoom() {
                runOnUiThread(() -> {
                    hasQuitRoom = true;
                    // hasQuitRoom is set before finishing, so the quitRoom in onDestroy does not
                    // ask a room that already left to quit again.
                    if (!isFinishing()) {
                        finish();
                    }
                });
            }
        };
        // The code extra wins when both extras hold valid models.
        LiveRoom liveRoom = code instanceof LPJoinCodeEnterRoomModel
                ? LiveSDK.enterRoom(this, (LPJoinCodeEnterRoomModel) code, listener)
                : LiveSDK.enterRoom(this, (LPSignEnterRoomModel) sign, listener);
        // Stores the returned room early so the router has it during the launch, unless
        // onLaunchSuccess has already set it.
        if (liveRoom != null && !getRouterViewModel().isLiveRoomInitialized()) {
            getRouterViewModel().setLiveRoom(liveRoom);
        }
    }

    /**
     * A launch or living error: a dialog with the error's message that leaves the room.
     */
    protected void showError(LPError error) {
        // No dialog is built once the activity is finishing or destroyed.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        // A null error or an empty message falls back to the generic enter-error text. The dialog
        // cannot be cancelled, so its only way out is exitRoom.
        String message = error == null || TextUtils.isEmpty(error.getMessage())
                ? getString(R.string.live_room_enter_error) : error.getMessage();
        new AlertDialog.Builder(this)
                .setTitle(R.string.live_exit_hint_title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(R.string.live_room_exit, (dialog, which) -> exitRoom())
                .show();
    }

    /**
     * A launch error: the room's error page (leave, or enter again) over the room where the layout
     * has its container, else the error dialog.
     */
    protected void showLaunchError(LPError error) {
        // The dialog is the fallback when the current layout has no error container.
        if (findViewById(R.id.activity_live_room_pad_room_error_container) == null || isFinishing() || isDestroyed()) {
            showError(error);
            return;
        }
        // Taken from the activity's ViewModelProvider, so repeated launch errors reuse and
        // overwrite one model instance.
        ErrorFragmentModel model = new ViewModelProvider(this, new BaseViewModelFactory<>(ErrorModelFactory.INSTANCE)).get(ErrorFragmentModel.class);
        model.setTitle(getString(R.string.live_room_enter_error) + "\n");
        model.setContent(error == null || error.getMessage() == null ? "" : error.getMessage());
        ErrorPadFragment fragment = new ErrorPadFragment();
        fragment.setModel(model);
        // replace keeps a single error page in the container; allowing state loss lets a late
        // launch callback commit after the state is saved.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.activity_live_room_pad_room_error_container, fragment).commitAllowingStateLoss();
    }

    /**
     * An error while in the room (network changes, devices) is told in a toast; the room stays.
     */
    protected void showLivingError(LPError error) {
        if (error == null) {
            return;
        }
        // The mobile-network code gets a fixed text; any other error shows its own message, and an
        // empty message shows nothing.
        if (error.getCode() == LPError.CODE_ERROR_NETWORK_MOBILE) {
            showToastMessage(getString(R.string.live_room_mobile_network));
        } else {
            showToastMessage(error.getMessage());
        }
    }

    /**
     * The room is laid out: the loading window goes. Subclasses add their panels.
     */
    protected void navigateToMain() {
        RouterViewModel router = getRouterViewModel();
        // The PPT view is made once: it is skipped when the router already holds one or has no
        // room yet.
        if (router.getPpt() == null && router.isLiveRoomInitialized()) {
            SwitchablePPTView ppt = new SwitchablePPTView(this, router);
            // Tied to this activity's lifecycle before the room is attached.
            ppt.addLifecycle(getLifecycle());
            ppt.attachLiveRoom(router.getLiveRoom());
            router.setPpt(ppt);
        }
        // Made once, and only after the room is set; the callback gets both the router and this
        // activity.
        if (screenShareHelper == null && router.isLiveRoomInitialized()) {
            screenShareHelper = new ScreenShareHelper(this, router.getLiveRoom());
            screenShareHelper.setScreenShareListener(new ScreenShareCallback(router, this));
        }
        // The loading window goes here on success; on an error, onLaunchError has already removed
        // it.
        if (loadingWindow != null && rootContainer != null) {
            rootContainer.removeView(loadingWindow.getView());
        }
        loadingWindow = null;
    }

    protected void initFullScreen() {
    }

    protected void initView() {
    }

    /**
     * Observers that run from the start of the launch.
     */
    protected void observeActions() {
        RouterViewModel router = getRouterViewModel();
        router.getActionNavigateToMain().observe(this, navigateToMainObserver);
        router.getActionShowToast().observe(this, this::showToastMessage);
        // These actions carry string resource ids, resolved here; null is ignored.
        router.getShowToastMessage().observe(this, resId -> {
            if (resId != null) {
                showToastMessage(getString(resId));
            }
        });
        // A kick-out reuses the non-cancellable error dialog, whose only button leaves the room.
        router.getActionKickOut().observe(this, error -> {
            if (error != null) {
                showError(error);
            }
        });
        // Only a pair whose first element is false acts here, by dismissing the showy timer; true
        // values do nothing in this observer.
        router.getShowTimerShowy().observe(this, pair -> {
            if (pair != null && !pair.getFirst()) {
                dismissTimerShowy();
            }
        });
    }

    /**
     * Observers that run once the room is laid out.
     */
    protected void observeSuccess() {
        RouterViewModel router = getRouterViewModel();
        // These observers and subscriptions are added each time navigation fires true.
        router.isClassStarted().observe(this, classStartObserver);
        router.getActionMsgWallState().observe(this, this::showMsgWall);
        // A null value is ignored, and so is a layout without the eye-care layer.
        router.isShowEyeCare().observe(this, show -> {
            View eyeCareLayer = findViewById(R.id.activity_class_eye_care_layer);
            if (eyeCareLayer != null && show != null) {
                eyeCareLayer.setVisibility(show ? View.VISIBLE : View.GONE);
            }
        });
        // Returns at once for users who are not students.
        subscribeResponder(router.getLiveRoom());
        // the responder's and the answerer's close ends the component in the room; its window goes
        responderDisposables.add(router.getLiveRoom().getToolBoxVM().getObservableOfComponentDestroy()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(model -> {
                    // The payload may be null; a null component never matches, so the window
                    // stays.
                    String component = model.value == null ? null : model.value.component;
                    // The window closes only when the open tool window is of the kind whose
                    // component ended; any other window stays.
                    if ((toolWindow instanceof ResponderWindow && LPConstants.ComponentType.Responder.getComponentType().equals(component))
                            || (toolWindow instanceof AdminAnswererWindow && LPConstants.ComponentType.Answerer.getComponentType().equals(component))) {
                        dismissToolWindow();
                    }
                }));
        router.getActionShowSendMessageFragment().observe(this, s -> showMessageSend());
        // a name chosen to @ (chat menu, user list) opens the send dialog with it in the input
        router.getChooseAtUser().observe(this, user -> {
            if (user != null) {
                showMessageSend();
            }
        });
        // Sets the room's roll-call listener and the result observer.
        subscribeRollCall(router);
        // a published answer sheet opens the students' answerer
        router.getAnswerStart().observe(this, model -> {
            // Admins are skipped here; they open AdminAnswererWindow from the toolbox instead.
            if (model != null && !BaseUtilsKt.isAdmin(router.getLiveRoom())) {
                showToolWindow(new AnswererWindow(this, model));
            }
        });
        // The pair is (show, view): true shows the given view in the PiP window, and false
        // dismisses a helper that exists.
        router.getActionShowPiP().observe(this, pair -> {
            if (pair == null) {
                return;
            }
            if (pair.getFirst()) {
                if (pipHelper == null) {
                    pipHelper = new PiPHelper(this, router);
                }
                pipHelper.show(pair.getSecond());
            } else if (pipHelper != null) {
                pipHelper.dismiss();
            }
        });
        // the discussion: the room's chat in a panel over the room until its exit
        router.getAction2Discussion().observe(this, show -> {
            // Any old panel is removed first, so false only closes it and true leaves exactly one.
            removeFragment(discussionFragment);
            discussionFragment = null;
            if (show == Boolean.TRUE && findViewById(R.id.activity_live_room_pad_room_full_screen_container) != null) {
                // The panel's exit posts false, which comes back into this observer and removes
                // the panel.
                discussionFragment = new DiscussionFragment(() -> {
                    router.getAction2Discussion().setValue(false);
                    return kotlin.Unit.INSTANCE;
                });
                addFragment(R.id.activity_live_room_pad_room_full_screen_container, discussionFragment);
            }
        });
        // a red packet's rain (RedPacketFragment) over the room, until its page is closed
        router.getShowRedPacketFragment().observe(this, pair -> {
            // The fragment now in the container is looked up first, so that a false value can
            // remove it.
            Fragment shown = getSupportFragmentManager().findFragmentById(R.id.activity_live_room_red_packet_pad);
            // True replaces whatever is in the container with a new rain; false removes the one
            // found; null does nothing.
            if (pair != null && pair.getFirst() && findViewById(R.id.activity_live_room_red_packet_pad) != null) {
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.activity_live_room_red_packet_pad, new RedPacketFragment()).commitAllowingStateLoss();
            } else if (pair != null && shown != null) {
                removeFragment(shown);
            }
        });
        // 举报 of a chat message (or of the room): the report dialog, sent through the room and answered by a toast
        router.getAction2Report().observe(this, this::showReportDialog);
        // an award of a student (BaseSpeakFragment hands it on with his name): the trophy over the room
        router.getAction2Award().observe(this, pair -> {
            // The trophy shows only in layouts that have an award_view; the pair's first element
            // is the text shown.
            AwardView awardView = findViewById(R.id.award_view);
            if (pair != null && awardView != null) {
                awardView.setVisibility(View.VISIBLE);
                awardView.setAwardText(pair.getFirst());
                awardView.setAwardMedal(AwardView.TYPE_AWARD_USER);
                awardView.startAnim();
            }
        });
        // the settings' 连接手写板: the writing board's device list (a Bluetooth board; the scan asks the device layer)
        router.getActionShowBleDialog().observe(this, u -> {
            if (writingBoardWrapper == null) {
                // Built with this activity's room and null as its third argument, once per
                // activity.
                writingBoardWrapper = new WritingBoardWrapper(this, getLiveRoom(), null);
            }
            writingBoardWrapper.showBleDialogWithPermission();
        });
        router.getActionCloseWebpage().observe(this, s -> {
            // Dismisses only a page dialog that is actually added.
            if (customWebPageDialogFragment != null && customWebPageDialogFragment.isAdded()) {
                customWebPageDialogFragment.dismissAllowingStateLoss();
            }
        });
        // the page a teacher publishes opens for the room, also one open before this user came
        responderDisposables.add(router.getLiveRoom().getToolBoxVM().getObservableOfWebPageInfo()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onWebPageInfo));
        // The subscription comes first; then the page that is already open is replayed once.
        LPWebPageInfoModel webPageInfo = router.getLiveRoom().getToolBoxVM().getWebPageInfo();
        if (webPageInfo != null) {
            onWebPageInfo(webPageInfo);
        }
    }

    /**
     * Only these two observers are removed by hand; the others are bound to this activity's
     * lifecycle and go when it is destroyed.
     */
    protected void removeObservers() {
        RouterViewModel router = getRouterViewModel();
        router.getActionNavigateToMain().removeObserver(navigateToMainObserver);
        router.isClassStarted().removeObserver(classStartObserver);
    }

    /**
     * Empty here; called on each true emission of the class-started state.
     */
    protected void onClassStart() {
    }

    // ------------------------------------------------------------------ containers

    public ViewGroup getRootContainer() {
        return rootContainer;
    }

    public void setRootContainer(ViewGroup rootContainer) {
        this.rootContainer = rootContainer;
    }

    public ViewGroup getMarqueeContainer() {
        return marqueeContainer;
    }

    public void setMarqueeContainer(ViewGroup marqueeContainer) {
        this.marqueeContainer = marqueeContainer;
    }

    public ViewGroup getTimerShowyFragmentAssignParentView() {
        return timerShowyFragmentAssignParentView;
    }

    public void setTimerShowyFragmentAssignParentView(ViewGroup timerShowyFragmentAssignParentView) {
        this.timerShowyFragmentAssignParentView = timerShowyFragmentAssignParentView;
    }

    public ViewGroup getTopMenuLayout() {
        return topMenuLayout;
    }

    public void setTopMenuLayout(ViewGroup topMenuLayout) {
        this.topMenuLayout = topMenuLayout;
    }

    public ViewGroup getPptContainerViewGroup() {
        return pptContainerViewGroup;
    }

    public void setPptContainerViewGroup(ViewGroup pptContainerViewGroup) {
        this.pptContainerViewGroup = pptContainerViewGroup;
    }

    public ViewGroup getResponderButtonContainer() {
        return responderButtonContainer;
    }

    public void setResponderButtonContainer(ViewGroup responderButtonContainer) {
        this.responderButtonContainer = responderButtonContainer;
    }

    public BaseLayer getToolboxLayer() {
        return toolboxLayer;
    }

    public void setToolboxLayer(BaseLayer toolboxLayer) {
        this.toolboxLayer = toolboxLayer;
    }

    public SkinInflateFactory getSkinInflateFactory() {
        return skinInflateFactory;
    }

    /** The container of the active (virtual-goods) banner; rooms that have one return it. */
    public LinearLayout getActiveContainer() {
        // Null here, as are the web view and the message-wall text view below.
        return null;
    }

    public ControllerWebView getActiveWebView() {
        return null;
    }

    /**
     * While this returns null, showMsgWall does nothing.
     */
    public TextView getMsgWallTextView() {
        return null;
    }

    // ------------------------------------------------------------------ windows and fragments

    public <P extends BasePresenter> void bindVP(BaseView<P> view, P presenter) {
        // The generic bound makes the presenter match the view's presenter type.
        view.setPresenter(presenter);
    }

    public void showWindow(BaseWindow window, int width, int height) {
        showWindow(window, width, height, false);
    }

    /**
     * Adds the window to the toolbox layer, centred.
     */
    public void showWindow(BaseWindow window, int width, int height, boolean showMaskLayer) {
        if (toolboxLayer == null || window == null) {
            return;
        }
        // Centred in the layer. For example, a 1000×600 layer and a 400×300 window give margins of
        // 300 and 150; a window larger than the layer, or a layer not yet laid out, gets 0.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
        layoutParams.leftMargin = Math.max(0, (toolboxLayer.getWidth() - width) / 2);
        layoutParams.topMargin = Math.max(0, (toolboxLayer.getHeight() - height) / 2);
        // The layer dims only for windows that block touches to the room; its colour is not reset
        // when a touch-through window is added.
        if (showMaskLayer(window)) {
            toolboxLayer.setBackgroundColor(getResources().getColor(R.color.base_half_black));
        }
        // The window is added with the computed size and margins.
        toolboxLayer.addWindow(window, layoutParams);
    }

    /**
     * Whether a window dims the room behind it: windows that take the touches of the room do.
     */
    public boolean showMaskLayer(BaseWindow window) {
        return window != null && !window.allowTouch;
    }

    public void destroyWindow(BaseWindow window) {
        if (window == null) {
            return;
        }
        // The dim background is cleared only when the last child leaves, so it stays while other
        // windows remain.
        if (toolboxLayer != null) {
            toolboxLayer.removeWindow(window);
            if (toolboxLayer.getChildCount() == 0) {
                toolboxLayer.setBackgroundColor(android.graphics.Color.TRANSPARENT);
            }
        }
        // The window is destroyed even when there is no layer to remove it from.
        window.onDestroy();
    }

    public void showDialogFragment(DialogFragment dialogFragment) {
        // The isAdded check stops the same instance from being shown twice; the tag is the class's
        // simple name.
        if (isFinishing() || isDestroyed() || dialogFragment.isAdded()) {
            return;
        }
        dialogFragment.show(getSupportFragmentManager(), dialogFragment.getClass().getSimpleName());
    }

    public void addFragment(int containerId, Fragment fragment) {
        if (fragment == null) {
            return;
        }
        // Allowing state loss lets actions that arrive after onSaveInstanceState still change
        // fragments.
        getSupportFragmentManager().beginTransaction().add(containerId, fragment).commitAllowingStateLoss();
    }

    public void showFragment(Fragment fragment) {
        if (fragment == null) {
            return;
        }
        getSupportFragmentManager().beginTransaction().show(fragment).commitAllowingStateLoss();
    }

    public void hideFragment(Fragment fragment) {
        // Hiding a fragment that was never added is skipped.
        if (fragment == null || !fragment.isAdded()) {
            return;
        }
        getSupportFragmentManager().beginTransaction().hide(fragment).commitAllowingStateLoss();
    }

    public void removeFragment(Fragment fragment) {
        if (fragment == null) {
            return;
        }
        getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
    }

    public CustomWebPageDialogFragment getCustomWebPageDialogFragment() {
        // Made once by the factory and reused on every later call.
        if (customWebPageDialogFragment == null) {
            customWebPageDialogFragment = CustomWebPageDialogFactory.INSTANCE.invoke();
        }
        return customWebPageDialogFragment;
    }

    public ScreenShareHelper getScreenShareHelper() {
        return screenShareHelper;
    }

    public PiPHelper getPipHelper() {
        return pipHelper;
    }

    /**
     * The toolbox the PPT menu's toolbox button opens: each entry opens its window in the toolbox
     * layer; the timer opens its page in the room's timer place; screen share starts the capture.
     * Small blackboard and turntable have no window in this room.
     */
    public void showToolbox(View anchor) {
        // A new toolbox is built on each call and anchored to the button that was tapped.
        ToolboxWindow toolbox = new ToolboxWindow(this);
        toolbox.setClickListener(new ToolboxWindow.OnClickListener() {
            @Override
            public boolean isClickable() {
                // Every entry is always clickable in this room.
                return true;
            }

            @Override
            public void onAnswererClick() {
                showToolWindow(new AdminAnswererWindow(LiveRoomActivity.this));
            }

            @Override
            public void onRedPacketClick() {
                showToolWindow(new RedPacketPublishWindow(LiveRoomActivity.this));
            }

            @Override
            public void onTimerClick() {
                // Any old timer page is removed first, so at most one exists; layouts without the
                // timer container get none.
                onDismissAdminTimer();
                if (findViewById(R.id.activity_dialog_timer_pad) != null) {
                    timerFragment = new TimerFragment();
                    addFragment(R.id.activity_dialog_timer_pad, timerFragment);
                }
            }

            @Override
            public void onRollCallClick() {
                AdminRollCallWindow window = new AdminRollCallWindow(LiveRoomActivity.this);
                // The cached result is set before init, so a reopened window shows the last call's
                // outcome.
                window.setRollCallResultModel(getLiveRoom().getToolBoxVM().getCacheRollCallResult());
                window.init();
                showToolWindow(window);
            }

            @Override
            public void onTurntableClick() {
            }

            @Override
            public void onSmallBlackboardClick() {
            }

            @Override
            public void onResponderClick() {
                showToolWindow(new ResponderWindow(LiveRoomActivity.this));
            }

            @Override
            public void onBrowserClick() {
                showBrowserWindow();
            }

            @Override
            public void onScreenShareClick() {
                // Does nothing before navigateToMain has made the helper.
                if (screenShareHelper != null) {
                    screenShareHelper.startScreenCapture();
                }
            }
        });
        toolbox.show(anchor);
    }

    /** One tool window at a time: a new one replaces the last. */
    private void showToolWindow(BaseWindow window) {
        // The previous tool window is destroyed first, so only one stays in the toolbox slot.
        dismissToolWindow();
        toolWindow = window;
        // 400×300 dp in pixels; for example, a density of 2.0 gives 800×600.
        float density = getResources().getDisplayMetrics().density;
        showWindow(window, Math.round(400 * density), Math.round(300 * density));
    }

    /** The browser window; a teacher's close ends the page he published for the room. */
    private void showBrowserWindow() {
        BrowserWindow window = new BrowserWindow(this);
        // This listener takes over the close button, so every close passes through here.
        window.ivClose.setOnClickListener(v -> {
            // Only an admin closing a page he published sends a request, with a model that carries
            // just the window's id, and then clears the window's broadcast cache.
            if (window.isAdd && BaseUtilsKt.isAdmin(getLiveRoom())) {
                LPWebPageInfoModel closed = new LPWebPageInfoModel();
                closed.id = window.getId();
                getLiveRoom().getToolBoxVM().requestOpenWebPage(closed);
                window.clearBroadcastCache();
            }
            // Every user's close removes the window locally.
            dismissToolWindow();
        });
        showToolWindow(window);
    }

    /** An opened page shows in the browser window (unless it shows one); one closed by another user takes it away. */
    private void onWebPageInfo(LPWebPageInfoModel info) {
        // An open page replaces whatever tool window is up, unless that window is already a
        // BrowserWindow with isAdd set.
        if (info.isOpenStatus() && !(toolWindow instanceof BrowserWindow && ((BrowserWindow) toolWindow).isAdd)) {
            showBrowserWindow();
        } else if (!info.isOpenStatus() && toolWindow instanceof BrowserWindow
                && !TextUtils.equals(getLiveRoom().getCurrentUser().getUserId(), info.userId)) {
            dismissToolWindow();
        }
    }

    private void dismissToolWindow() {
        // destroyWindow ignores null, so this is safe to call with no window open.
        destroyWindow(toolWindow);
        toolWindow = null;
    }

    public void closeScreenShareDialog() {
        if (screenShareDialog != null && screenShareDialog.isAdded()) {
            // The field is cleared whether or not the dialog was showing.
            screenShareDialog.dismissAllowingStateLoss();
        }
        screenShareDialog = null;
    }

    public void showToastMessage(String message) {
        // Empty messages and messages sent while the activity is finishing or destroyed are
        // dropped; the rest show as short centred toasts.
        if (TextUtils.isEmpty(message) || isFinishing() || isDestroyed()) {
            return;
        }
        ToastCompat.showToastCenter(this, message, Toast.LENGTH_SHORT);
    }

    // ------------------------------------------------------------------ timer, message wall, responder

    /**
     * Shows the showy timer over the room and counts it down (or up) each second to its total.
     */
    public void showTimerShowy(LPBJTimerModel model) {
        // Any running timer is removed first, even when the new model turns out to be null.
        dismissTimerShowy();
        // Falls back to rootContainer when no specific parent was set.
        ViewGroup parent = timerShowyFragmentAssignParentView != null ? timerShowyFragmentAssignParentView : rootContainer;
        if (model == null || parent == null) {
            return;
        }
        BjyBaseFragmentTimerShowyBinding binding = BjyBaseFragmentTimerShowyBinding.inflate(getLayoutInflater(), parent, false);
        timerShowyView = binding.getRoot();
        parent.addView(timerShowyView);
        // Start, total and direction are captured once; later changes to the model do not affect
        // this ticker.
        long start = model.current;
        long total = model.total;
        boolean countDown = model.isCountDown();
        binding.dialogTimerShowyTime.setText(formatTime(start));
        binding.dialogCloseIv.setOnClickListener(v -> dismissTimerShowy());
        // The first tick comes one second in, so tick n shows start minus or plus n+1.
        disposableOfTimerShowy = Observable.interval(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tick -> {
                    // Counting down from 10: tick 0 shows 9, tick 9 shows 0 and ends it, after 10
                    // s. Counting up from 0 with a total of 5: tick 4 shows 5 and ends it.
                    long value = countDown ? start - tick - 1 : start + tick + 1;
                    // Clamped so that a model whose current value is already 0 never shows a
                    // negative time.
                    binding.dialogTimerShowyTime.setText(formatTime(Math.max(0, value)));
                    if (countDown ? value <= 0 : value >= total) {
                        dismissTimerShowy();
                    }
                });
    }

    /**
     * Whole minutes are not turned into hours: 125 gives "02:05" and 3600 gives "60:00".
     */
    private static String formatTime(long seconds) {
        return String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60);
    }

    private void dismissTimerShowy() {
        if (disposableOfTimerShowy != null) {
            disposableOfTimerShowy.dispose();
            disposableOfTimerShowy = null;
        }
        // The view is removed from whatever parent it now has, not from the parent it was added
        // to.
        if (timerShowyView != null && timerShowyView.getParent() instanceof ViewGroup) {
            ((ViewGroup) timerShowyView.getParent()).removeView(timerShowyView);
        }
        timerShowyView = null;
    }

    /**
     * The message wall: the message shows in the wall's text view, then hides after 10 seconds.
     */
    private void showMsgWall(LPMessageModel model) {
        // Does nothing while the text view getter returns null.
        TextView textView = getMsgWallTextView();
        if (model == null || textView == null) {
            return;
        }
        textView.setText(model.getContent());
        textView.setVisibility(View.VISIBLE);
        if (disposableOfMsgWall != null) {
            disposableOfMsgWall.dispose();
        }
        // The hider gets this activity and runs once, on the main thread, after 10 s.
        MsgWallTextHider hider = new MsgWallTextHider(this);
        disposableOfMsgWall = Observable.timer(10, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(hider::invoke);
    }

    /**
     * The responder for students: when the teacher starts it, a countdown of its prepare time
     * shows, then the grab button; a tap on the button takes part. The end removes the button.
     */
    private void subscribeResponder(LiveRoom liveRoom) {
        // Teachers and assistants never see the grab button.
        if (liveRoom == null || liveRoom.getCurrentUser().getType() != LPConstants.LPUserType.Student) {
            return;
        }
        responderDisposables.add(liveRoom.getToolBoxVM().getObservableOfAnswerRacerStart()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(model -> {
                    // The last race's 3 s delay is dropped, so its end handler cannot take away
                    // this race's button.
                    if (responderEndDelay != null) {
                        responderEndDelay.dispose();
                    }
                    if (responderPrepareCountdown != null) {
                        responderPrepareCountdown.dispose();
                    }
                    // The pending delays are already disposed, even when there is no container to
                    // show anything in.
                    if (responderButtonContainer == null) {
                        return;
                    }
                    // Both views of the last race are removed, so only the new tip shows during
                    // the countdown.
                    responderButtonContainer.removeView(responderPrepareView);
                    responderButtonContainer.removeView(responderRobButton);
                    responderPrepareView = getLayoutInflater().inflate(R.layout.uibase_layout_responder_student_prepare_tip,
                            responderButtonContainer, false);
                    responderButtonContainer.addView(responderPrepareView);
                    // The countdown object gets the prepare time and this activity and runs on
                    // each tick.
                    ResponderPrepareCountdown countdown = new ResponderPrepareCountdown(model.prepareTime, this);
                    // interval(0, 1) emits at once and then every second; take(prepareTime + 1)
                    // gives prepareTime+1 ticks. For example, a prepare time of 3 gives ticks 0 to
                    // 3 over 3 s.
                    responderPrepareCountdown = Observable.interval(0, 1, TimeUnit.SECONDS)
                            .take(model.prepareTime + 1L)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(countdown::invoke);
                    // Added to the composite so that onDestroy stops a countdown that is still
                    // running.
                    responderDisposables.add(responderPrepareCountdown);
                }));
        responderDisposables.add(liveRoom.getToolBoxVM().getObservableOfAnswerRacerEnd()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(model -> {
                    // The end stops a countdown that is still running and removes its tip.
                    if (responderPrepareCountdown != null) {
                        responderPrepareCountdown.dispose();
                    }
                    if (responderButtonContainer != null) {
                        responderButtonContainer.removeView(responderPrepareView);
                    }
                    // A revoked race, one without a winner, or one where this user never had a
                    // button ends at once, with the message type, or "" when it is null.
                    if (model.isRevoke || model.winner == null || responderRobButton == null) {
                        new EndResponderStateHandler(this).invoke(model.messageType == null ? "" : model.messageType);
                        return;
                    }
                    // the button shows who won (or that he lost) for 3 s, as in the small class, then goes
                    responderRobButton.changeRobButtonStatus(model.winner.equals(liveRoom.getCurrentUser())
                            ? ResponderRobButton.RobButtonState.ROBED : ResponderRobButton.RobButtonState.ROB_FAIL);
                    // just("") delays an empty string, so after 3 s the handler gets "", the same
                    // as an end with no message type.
                    responderEndDelay = Observable.just("").delay(3, TimeUnit.SECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new EndResponderStateHandler(this)::invoke);
                    responderDisposables.add(responderEndDelay);
                }));
    }

    /**
     * The message-send dialog: the text goes to the private-chat user when one is chosen, else to
     * the room, quoting the message the user chose to quote.
     */
    private void showMessageSend() {
        // A new send fragment comes from the factory each time; showDialogFragment skips it if it
        // is already added.
        MessageSendFragment fragment = MessageSendFragmentFactory.INSTANCE.invoke();
        fragment.setCallback(this::sendChatMessage);
        showDialogFragment(fragment);
    }

    private void sendChatMessage(String text) {
        LiveRoom liveRoom = getLiveRoom();
        // Empty text is never sent, and nothing is sent without a room.
        if (liveRoom == null || TextUtils.isEmpty(text)) {
            return;
        }
        RouterViewModel router = getRouterViewModel();
        // the chosen @ user goes with the message while its name is still in the text
        IUserModel atUser = router.getChooseAtUser().getValue();
        router.getChooseAtUser().setValue(null);
        LPMessageAtUserModel at = new LPMessageAtUserModel();
        // For example, with the user "Tom" chosen and the text "@Tom hi", Tom is attached; if
        // "@Tom" was deleted, the message goes without him. at.number serves below as the mark
        // that a user was attached.
        if (atUser != null && text.contains("@" + atUser.getName())) {
            at.userId = atUser.getUserId();
            at.number = atUser.getNumber();
            at.name = atUser.getName();
        }
        // Private chat takes precedence and ignores any quote or @. A quote comes next and carries
        // the @ if there is one. Then a plain @ message, and then plain text.
        if (router.getPrivateChatUser().getValue() != null) {
            liveRoom.getChatVM().sendMessageToUser(router.getPrivateChatUser().getValue(), text);
        } else if (router.getReferenceModel().getValue() != null && router.getReferenceModel().getValue().getFirst() != null) {
            liveRoom.getChatVM().sendMessage(text, router.getReferenceModel().getValue().getFirst(),
                    at.number == null ? null : Collections.singleton(at));
            // The quote is cleared only after it was sent, so it applies to this one message.
            router.getReferenceModel().setValue(null);
        } else if (at.number != null) {
            liveRoom.getChatVM().sendMessage(text, Collections.singleton(at));
        } else {
            liveRoom.getChatVM().sendMessage(text);
        }
    }

    /**
     * The roll call: a student answers in the roll-call window until its time is out; the
     * teacher's window counts the call down, then shows who answered.
     */
    private void subscribeRollCall(RouterViewModel router) {
        LiveRoom liveRoom = router.getLiveRoom();
        liveRoom.getToolBoxVM().setOnRollCallListener(new OnPhoneRollCallListener() {
            @Override
            public void onRollCall(int duration, RollCall rollCall) {
                // Non-admins answer in a new window that replaces any open tool window.
                if (!BaseUtilsKt.isAdmin(liveRoom)) {
                    RollCallWindow window = new RollCallWindow(LiveRoomActivity.this);
                    RollCallDialogPresenter presenter = new RollCallDialogPresenter(window);
                    presenter.setRollCallInfo(duration, rollCall);
                    window.setPresenter(presenter);
                    showToolWindow(window);
                    return;
                }
                // Admins get a countdown; for example, a duration of 30 gives ticks 0 to 29, which
                // show 29 down to 0, one per second, but only while an AdminRollCallWindow is
                // open.
                responderDisposables.add(Observable.interval(1, TimeUnit.SECONDS).take(duration)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(tick -> {
                            if (toolWindow instanceof AdminRollCallWindow) {
                                ((AdminRollCallWindow) toolWindow).setRollCallCountDown((int) (duration - tick - 1), false);
                            }
                        }));
            }

            @Override
            public void onRollCallTimeOut() {
                // On timeout a student's window closes; an open admin window shows 0 and finished;
                // with no admin window, only the stored status is reset to None.
                if (!BaseUtilsKt.isAdmin(liveRoom)) {
                    onDismissRollCall(false);
                } else if (toolWindow instanceof AdminRollCallWindow) {
                    ((AdminRollCallWindow) toolWindow).setRollCallCountDown(0, true);
                } else {
                    BaseUtilsKt.setRollCallStatus(RollCallStatus.None);
                }
            }
        });
        router.getActionRollCallResult().observe(this, result -> {
            // Results reach an admin window only while one is open; otherwise they are dropped
            // here.
            if (toolWindow instanceof AdminRollCallWindow && result != null) {
                ((AdminRollCallWindow) toolWindow).setRollCallResultModel(result);
                ((AdminRollCallWindow) toolWindow).showRollCallState(BaseUtilsKt.getRollCallStatus(), 0);
            }
        });
    }

    public View getResponderPrepareView() {
        return responderPrepareView;
    }

    public ResponderRobButton getResponderRobButton() {
        return responderRobButton;
    }

    /**
     * The student's grab button of the responder, at a random place of its container.
     */
    public void showResponderButton() {
        // Without a container the button is neither created nor shown.
        if (responderButtonContainer == null) {
            return;
        }
        if (responderRobButton == null) {
            responderRobButton = new ResponderRobButton(this);
            responderRobButton.setDefaultSize(80);
            responderRobButton.setOnClickListener(v -> {
                LiveRoom liveRoom = getLiveRoom();
                if (liveRoom != null) {
                    // A tap sends one participation request and disables the button until the next
                    // race re-enables it.
                    liveRoom.getToolBoxVM().requestAnswerRacerParticipate(liveRoom.getCurrentUser());
                    responderRobButton.setEnabled(false);
                }
            });
        }
        // Each race re-enables the reused button and resets it to NORMAL.
        responderRobButton.setEnabled(true);
        responderRobButton.changeRobButtonStatus(ResponderRobButton.RobButtonState.NORMAL);
        // Added only if detached, because the same button may still be in the container.
        if (responderRobButton.getParent() == null) {
            responderButtonContainer.addView(responderRobButton);
        }
        // Moved to a new random place inside the container for each race.
        responderRobButton.changePositionRandom(responderButtonContainer);
    }

    private void showReportDialog(@Nullable IMessageModel message) {
        // The message may be null.
        ReportDialog dialog = new ReportDialog(this, getLiveRoom(), message);
        dialog.setSend(answer -> {
            // Only the latest submission is kept; its success and failure handlers both get this
            // activity.
            disposableOfReport = answer.subscribe(new ReportSubmitSuccessHandler(this)::invoke, new ReportSubmitFailHandler(this)::invoke);
            return kotlin.Unit.INSTANCE;
        });
        dialog.show();
    }

    public Disposable getDisposableOfReport() {
        return disposableOfReport;
    }

    public void setDisposableOfReport(Disposable disposableOfReport) {
        this.disposableOfReport = disposableOfReport;
    }

    /** Whether the camera was on when the screen share was asked for, as the share helper took it. */
    public boolean isVideoOnBeforeScreenShare() {
        // False when the helper was never made.
        return screenShareHelper != null && screenShareHelper.isVideoOnBeforeScreenShare();
    }

    public boolean isAppForeground() {
        return isAppForeground;
    }

    // ------------------------------------------------------------------ RouterListener

    @Nullable
    @Override
    public LiveRoom getLiveRoom() {
        // Comes from the router; callers in this class null-check it.
        return getRouterViewModel().getLiveRoom();
    }

    @Override
    public boolean isTvModel() {
        return false;
    }

    @Override
    public void onDismissSetting() {
    }

    @Override
    public void onDismissAdminTimer() {
        // Removing a null fragment is a no-op, so this is safe with no timer page open.
        removeFragment(timerFragment);
        timerFragment = null;
    }

    @Override
    public void onDismissRollCall(boolean isAnswerer) {
        // The isAnswerer flag is not used; any open tool window closes.
        dismissToolWindow();
    }

    @Override
    public void onDismissAnswerer() {
        dismissToolWindow();
    }

    @Override
    public void switchRedPacketUI(boolean showRedPacketPublish, @Nullable com.baijiayun.livecore.models.LPRedPacketModel redPacketModel) {
    }

    @Override
    public void onDismissRedPacketPublish() {
        dismissToolWindow();
    }

    @Override
    public void onRepublishRedPacket() {
    }

    @Override
    public void onDismissQAInteractive() {
    }

    @Override
    public void onDismissAnnouncement() {
    }

    @Override
    public void inviteToSpeak(LPUserModel user) {
        // Without a room no invitation is sent.
        LiveRoom liveRoom = getLiveRoom();
        if (liveRoom != null) {
            // the invitation names the user by id (the speak queue looks him up by it); unanswered, it is withdrawn
            responderDisposables.add(SpeakInvitation.send(this, liveRoom, user.getUserId(),
                    new SpeakInviteTimeoutHandler(this, new kotlin.Pair<>(user.getUserId(), true))));
        }
    }

    // ------------------------------------------------------------------ leaving

    /**
     * Back asks before leaving the room.
     */
    @Override
    public void onBackPressed() {
        // Back never calls super, so it never finishes the activity directly; it only asks.
        if (exitDialog != null && exitDialog.isShowing()) {
            return;
        }
        // The negative button has no listener, so it only closes the dialog.
        exitDialog = new AlertDialog.Builder(this)
                .setTitle(R.string.live_exit_hint_title)
                .setMessage(R.string.live_room_exit_hint)
                .setNegativeButton(R.string.live_room_cancel, null)
                .setPositiveButton(R.string.live_room_exit, (dialog, which) -> exitRoom())
                .show();
    }

    /** Quits the room and finishes the activity. */
    public void exitRoom() {
        // The room is quit before finishing; onDestroy's later quitRoom then does nothing.
        quitRoom();
        finish();
    }

    private void quitRoom() {
        LiveRoom liveRoom = getLiveRoom();
        // The flag guards against a second quit, whether this method or the room's own onQuitRoom
        // set it first.
        if (liveRoom != null && !hasQuitRoom) {
            hasQuitRoom = true;
            liveRoom.quitRoom();
        }
    }

    /**
     * Leaving the screen in a started class with the settings' auto-PiP switch on ("pip") takes
     * the main video into the floating window.
     */
    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        RouterViewModel router = getRouterViewModel();
        Switchable mainVideo = router.getMainVideoItem();
        // A missing "pip" key counts as on. The class must have started, and there must be a main
        // video with a view.
        if (MMKV.defaultMMKV().decodeBool("pip", true) && router.isClassStarted().getValue() == Boolean.TRUE
                && mainVideo != null && mainVideo.getView() != null) {
            // Goes through the PiP action that observeSuccess observes, so it has effect only
            // after the room was laid out.
            router.getActionShowPiP().setValue(new Pair<>(true, mainVideo.getView()));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        isAppForeground = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isAppForeground = false;
    }

    @Override
    protected void onDestroy() {
        // Observers go first, so no action arrives while the rest is torn down.
        removeObservers();
        dismissTimerShowy();
        // Disposing the composite stops every responder, roll-call, web-page and invitation
        // subscription at once.
        responderDisposables.dispose();
        if (disposableOfMsgWall != null) {
            disposableOfMsgWall.dispose();
        }
        if (writingBoardWrapper != null) {
            writingBoardWrapper.onDestroy();
        }
        if (disposableOfReport != null) {
            disposableOfReport.dispose();
        }
        if (liveRoomViewModel != null) {
            liveRoomViewModel.onCleared();
        }
        if (pipHelper != null) {
            pipHelper.destroy();
        }
        if (screenShareHelper != null) {
            screenShareHelper.destroy();
        }
        // The room is quit after the helpers are destroyed, and only if neither exitRoom nor the
        // room itself has already quit it.
        quitRoom();
        // super.onDestroy runs last, after every resource of this activity is released.
        super.onDestroy();
    }
}
