/*
 * Ties one live room to the small-class screen. onCreate enters the room with the intent's model,
 * builds the router, inflates the layout, then subscribes router subjects to show methods that
 * create, reuse or destroy the floating windows kept in fields and placed on topLayer. The room
 * status listener starts the board and seats on launch and flips roomActive, which
 * addRoomStatusListener replays to listeners that come late. Every subscription goes into one
 * CompositeDisposable, which onDestroy clears before it tears down windows and containers.
 */
package com.baijiayun.groupclassui.global;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.baijiayun.groupclassui.R;
import com.baijiayun.groupclassui.chat.ChatWindow;
import com.baijiayun.groupclassui.chat.preview.IChatMessageCallback;
import com.baijiayun.groupclassui.user.OnlineUserWindow;
import com.baijiayun.groupclassui.user.StudentOnlineUserWindow;
import com.baijiayun.groupclassui.user.UserStatus;
import com.baijiayun.groupclassui.window.InteractiveBaseWindow;
import com.baijiayun.groupclassui.window.IRoomStatusListener;
import com.baijiayun.groupclassui.container.FullScreenContainer;
import com.baijiayun.groupclassui.container.MenuContainer;
import com.baijiayun.groupclassui.container.VideoMenuContainer;
import com.baijiayun.groupclassui.model.VideoMenuControlModel;
import com.baijiayun.groupclassui.model.NotifyAwardModel;
import com.baijiayun.groupclassui.dialog.QRcodeDialog;
import com.baijiayun.groupclassui.util.InteractiveUtils;
import com.baijiayun.groupclassui.container.SeatContainer;
import com.baijiayun.groupclassui.container.StudyRoomContainer;
import com.baijiayun.groupclassui.container.SyncContainer;
import com.baijiayun.groupclassui.window.multiupload.PreviewImgWindow;
import com.baijiayun.groupclassui.window.setting.SettingWindow;
import com.baijiayun.groupclassui.window.study.DisplayStudyQuestion;
import com.baijiayun.groupclassui.window.study.QuestionRecordWindow;
import com.baijiayun.groupclassui.window.study.QuickQuestionWindow;
import com.baijiayun.groupclassui.window.status.StatusBarWindow;
import com.baijiayun.groupclassui.window.toolbar.DrawLineMode;
import com.baijiayun.groupclassui.window.toolbar.DrawTextSettingWindow;
import com.baijiayun.groupclassui.window.toolbar.DrawWidthSettingWindow;
import com.baijiayun.groupclassui.window.toolbar.GraphMenuWindow;
import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.context.LPError;
import com.baijiayun.livebase.models.LPJoinCodeEnterRoomModel;
import com.baijiayun.livebase.models.LPSignEnterRoomModel;
import com.baijiayun.livebase.models.LPUserModel;
import com.baijiayun.livebase.models.imodels.IUserModel;
import com.baijiayun.livecore.models.LPAwardUserInfo;
import com.baijiayun.livecore.models.LPInteractionAwardModel;
import com.baijiayun.liveuibase.widgets.AwardView;
import com.baijiayun.livebase.utils.FileUtils;
import com.baijiayun.livecore.LiveSDK;
import com.baijiayun.livecore.context.LiveRoom;
import com.baijiayun.livecore.listener.LPRoomStatusListener;
import com.baijiayun.livecore.listener.OnPhoneRollCallListener;
import com.baijiayun.livecore.models.LPRedPacketModel;
import com.baijiayun.liveuibase.toolbox.bonuspoints.BonusPointsWindow;
import com.baijiayun.liveuibase.base.BaseUIConstant;
import com.baijiayun.liveuibase.chat.messagesend.MessageSendFragment;
import com.baijiayun.liveuibase.toolbox.ToolboxWindow;
import com.baijiayun.liveuibase.toolbox.screenshare.ScreenShareHelper;
import com.baijiayun.liveuibase.utils.BaseUtilsKt;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import com.baijiayun.liveuibase.widgets.dialog.ReportDialog;
import com.baijiayun.liveuibase.base.SpeakInvitation;
import com.baijiayun.livecore.models.imodels.IMessageModel;

/**
 * The small-class room. InteractiveClassUI starts it with the enter model under "code" (join code)
 * or "sign". It enters the room, hands the room to every layer and window through the router, tells
 * them when the room is active, and opens the windows that the router's events ask for.
 * The containers are declared in its layout; they find the router through this context.
 */
public class GroupClassActivity extends AppCompatActivity implements RouterListener, IChatMessageCallback {

    /**
     * Stays null when the intent carries neither enter model; onCreate then finishes before
     * anything else reads it.
     */
    private LiveRoom liveRoom;
    private IRouter router;
    /**
     * Copy-on-write, so setRoomActive walks a snapshot: a listener may add or remove listeners
     * inside its callback without breaking the loop.
     */
    private final List<IRoomStatusListener> roomStatusListeners = new CopyOnWriteArrayList<>();
    /**
     * True from launch success until the room quits or the activity is destroyed.
     */
    private boolean roomActive;
    /**
     * Collects every subscription made here, including those added later from inside callbacks
     * such as roll call, study-room switch and speak invitations.
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    /** The teacher's 老师邀请你发言, closed when she withdraws the invitation. */
    private final SpeakInvitation.Question speakInvitation = new SpeakInvitation.Question();

    /**
     * The layer of the layout that the floating windows are added to: award, settings, question
     * windows, chat, user list, bonus points and image preview.
     */
    private FrameLayout topLayer;
    private SyncContainer syncContainer;
    private SeatContainer seatContainer;
    private MenuContainer menuContainer;
    /**
     * Each window below is made the first time it is asked for, and is null while it has never
     * been opened or after it was destroyed.
     */
    private BonusPointsWindow bonusPointsWindow;
    private StatusBarWindow statusBarWindow;
    private ChatWindow chatWindow;
    private InteractiveBaseWindow userListWindow;
    private PreviewImgWindow previewImgWindow;
    private DrawWidthSettingWindow drawWidthSettingWindow;
    private GraphMenuWindow graphMenuWindow;
    private DrawTextSettingWindow drawTextSettingWindow;
    private SettingWindow settingWindow;
    private QuickQuestionWindow quickQuestionWindow;
    private QuestionRecordWindow questionRecordWindow;
    /**
     * Made once in initScreenShare after launch success; while it is null, the toolbox's
     * screen-share entry does nothing.
     */
    private ScreenShareHelper screenShareHelper;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LPRoomStatusListener roomStatusListener = new LPRoomStatusListener() {
            @Override
            public void onLaunchSuccess(LiveRoom room) {
                // the board and the seats start once the room is in: they read it at once
                syncContainer.initView();
                // A study room seats users in its own container; any other room starts the seat
                // row.
                if (room.getStudyRoomVM().isStudyRoom()) {
                    startStudyRoom(room);
                } else {
                    seatContainer.initVideo();
                }
                // The room is marked active only after the board and seats are set up, so
                // listeners told now find those containers started.
                setRoomActive(true);
                initScreenShare(room);
                // the toolbar (courseware, toolbox, drawing) goes to those who may draw or turn pages
                FullScreenContainer fullScreenContainer = findViewById(R.id.activity_group_class_full_screen_container);
                // The full-screen container may have no toolbar window, and then nothing is added.
                // When it has one, any one of the drawing, PPT or screen-share rights is enough.
                if (fullScreenContainer.getToolBarVindow() != null && (InteractiveUtils.hasDrawingAuth(room, room.getCurrentUser())
                        || InteractiveUtils.hasPPTAuth(room, room.getCurrentUser()) || InteractiveUtils.hasScreenShareAuth(room, room.getCurrentUser()))) {
                    fullScreenContainer.addToolbarWindow();
                }
            }

            @Override
            public void onLaunchSteps(int current, int total) {
            }

            @Override
            public void onLaunchError(LPError lpError) {
                // A launch error ends the activity after its message; a living error (below) only
                // shows its message.
                showMessage(lpError.getMessage());
                finish();
            }

            @Override
            public void onLivingError(LPError lpError) {
                showMessage(lpError.getMessage());
            }

            @Override
            public void onQuitRoom() {
                // Listeners hear that the room is inactive before the activity finishes.
                setRoomActive(false);
                finish();
            }
        };
        // When both extras hold models the join code wins; when neither does, liveRoom stays null.
        Object code = getIntent().getSerializableExtra("code");
        Object sign = getIntent().getSerializableExtra("sign");
        if (code instanceof LPJoinCodeEnterRoomModel) {
            liveRoom = LiveSDK.enterRoom(this, (LPJoinCodeEnterRoomModel) code, roomStatusListener);
        } else if (sign instanceof LPSignEnterRoomModel) {
            liveRoom = LiveSDK.enterRoom(this, (LPSignEnterRoomModel) sign, roomStatusListener);
        }
        // the router must hold the room before the layout's containers look it up
        router = new RouterImpl(liveRoom);
        // With no room the activity finishes before the layout is set, so no container or window
        // is ever made.
        if (liveRoom == null) {
            finish();
            return;
        }
        setContentView(R.layout.bjy_group_activity_group_class);
        topLayer = findViewById(R.id.bjy_group_activity_top_layer);
        syncContainer = findViewById(R.id.activity_group_class_sync_container);
        seatContainer = findViewById(R.id.activity_group_class_seat_container);
        menuContainer = findViewById(R.id.activity_group_class_menu_container);
        // The status bar is built in code and put into its placeholder, unlike the containers,
        // which come from the layout.
        statusBarWindow = new StatusBarWindow(this);
        ((ViewGroup) findViewById(R.id.activity_group_class_status_bar_container)).addView(statusBarWindow.getView());
        // Must run after setContentView, because it looks up the eye-care layer and the video-menu
        // container by id.
        subscribeRouter();
        subscribeRoomRequests();
        // the teacher's roll call opens the student's window on the board; its time-out closes it.
        // It reaches the teachers too: their window counts it down, then shows the result.
        liveRoom.getToolBoxVM().setOnRollCallListener(new OnPhoneRollCallListener() {
            @Override
            public void onRollCall(int duration, RollCall rollCall) {
                // Anyone who is not an admin gets the roll-call window and nothing more.
                if (!BaseUtilsKt.isAdmin(liveRoom)) {
                    router.getSubjectByKey(EventKey.OpenStudentRollCallWindow).onNext(new Pair<>(duration, rollCall));
                    return;
                }
                // For an admin, interval ticks 0, 1, 2… are cut off after duration ticks. With
                // duration 3 the count-down receives 2, 1 and 0, one per second, each with the
                // flag false.
                compositeDisposable.add(Observable.interval(1, TimeUnit.SECONDS).take(duration)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(tick -> router.getSubjectByKey(EventKey.RollCallCountDown).onNext(new Pair<>((int) (duration - tick - 1), false))));
            }

            @Override
            public void onRollCallTimeOut() {
                if (!BaseUtilsKt.isAdmin(liveRoom)) {
                    // A student's window is closed through CloseRollCallWindow with false.
                    onDismissRollCall(false);
                } else {
                    // The admin's count-down gets a last value of 0 with the flag true, unlike the
                    // false of each tick.
                    router.getSubjectByKey(EventKey.RollCallCountDown).onNext(new Pair<>(0, true));
                }
            }
        });
        // Every roll-call result reopens the admin window with 0 as the first item of the pair.
        compositeDisposable.add(liveRoom.getToolBoxVM().getObservableOfRollCallResult()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> router.getSubjectByKey(EventKey.OpenAdminRollCallWindow).onNext(new Pair<>(0, result))));
        // The ToolBox subject carries the anchor view; values that are not Views are dropped by
        // ofType.
        compositeDisposable.add(router.getSubjectByKey(EventKey.ToolBox)
                .ofType(View.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showToolbox));
    }

    /**
     * Screen share, as the large class shares it: the toolbox's 屏幕共享 starts it, the sharer's seat shows it
     * (ScreenShare), and the camera button pressed during a share (CloseScreenShare) ends it.
     */
    private void initScreenShare(LiveRoom room) {
        // A second call keeps the first helper and its CloseScreenShare subscription, so neither
        // is doubled.
        if (screenShareHelper != null) {
            return;
        }
        screenShareHelper = new ScreenShareHelper(this, room);
        screenShareHelper.setScreenShareListener(new ScreenShareHelper.ScreenShareListener() {
            @Override
            public void doOnScreenShare(boolean isScreenSharing) {
                // Whether a share is running is stored as a router object under
                // doOnStartScreenShare rather than sent on a subject.
                router.setObjectByKey(EventKey.doOnStartScreenShare, isScreenSharing);
            }

            @Override
            public void onScreenShareState(@NonNull LPConstants.LPScreenShareState state) {
                // START sends true and STOP or ERROR send false; any other state sends nothing.
                if (state == LPConstants.LPScreenShareState.START) {
                    router.getSubjectByKey(EventKey.ScreenShare).onNext(true);
                } else if (state == LPConstants.LPScreenShareState.STOP || state == LPConstants.LPScreenShareState.ERROR) {
                    router.getSubjectByKey(EventKey.ScreenShare).onNext(false);
                }
            }

            @Override
            public void onScreenShareStop() {
            }
        });
        // Only a true value on CloseScreenShare stops the capture; false is filtered out.
        compositeDisposable.add(router.getSubjectByKey(EventKey.CloseScreenShare)
                .ofType(Boolean.class)
                .filter(close -> close)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(close -> screenShareHelper.stopScreenCapture()));
    }

    /**
     * A study room seats its users in the study-room container instead of the seat row, and lays
     * them out by the room's study mode.
     */
    private void startStudyRoom(LiveRoom room) {
        // The seat row is made INVISIBLE, so it keeps its space in the layout while the study-room
        // container shows.
        StudyRoomContainer studyRoomContainer = findViewById(R.id.activity_group_class_study_room_container);
        seatContainer.setVisibility(View.INVISIBLE);
        studyRoomContainer.setVisibility(View.VISIBLE);
        studyRoomContainer.initVideo();
        // Each mode switch goes to the container's layout first and is then relayed on
        // StudyRoomSwitch to other listeners.
        compositeDisposable.add(room.getStudyRoomVM().getObservableOfStudyRoomSwitch()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mode -> {
                    studyRoomContainer.switchStudyRoomMode(mode);
                    router.getSubjectByKey(EventKey.StudyRoomSwitch).onNext(mode);
                }));
    }

    private void subscribeRouter() {
        // the menus read the eye-care state when they open, so it holds a value from the start
        View eyeCareLayer = findViewById(R.id.activity_class_eye_care_layer);
        // Any visibility other than VISIBLE counts as off.
        router.getSubjectByKey(EventKey.DisplayEyeCare).onNext(eyeCareLayer.getVisibility() == View.VISIBLE);
        // false hides the eye-care layer with GONE, so it takes no space.
        compositeDisposable.add(router.getSubjectByKey(EventKey.DisplayEyeCare)
                .ofType(Boolean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(show -> eyeCareLayer.setVisibility(show ? View.VISIBLE : View.GONE)));
        // true builds a fresh ranking window and false removes it; see showBonusPoints.
        compositeDisposable.add(router.getSubjectByKey(EventKey.ShowBonusPointWindow)
                .ofType(Boolean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showBonusPoints));
        // 举报: a chat message's report (with the message) or the status bar's opens the report dialog
        compositeDisposable.add(router.getSubjectByKey(EventKey.ReportDialog)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> new ReportDialog(this, router.getLiveRoom(), o instanceof IMessageModel ? (IMessageModel) o : null).show()));
        // Opens or hides the chat panel; the panel is only created on the first true.
        compositeDisposable.add(router.getSubjectByKey(EventKey.DisplayChat)
                .ofType(Boolean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showChat));
        // Carries a UserStatus: Close hides the list, and the other values show it.
        compositeDisposable.add(router.getSubjectByKey(EventKey.DisplayUserList)
                .ofType(UserStatus.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showUserList));
        // Only true opens the leave confirmation.
        compositeDisposable.add(router.getSubjectByKey(EventKey.CloseDialog)
                .ofType(Boolean.class)
                .filter(show -> show)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(show -> showExitDialog()));
        // An empty string closes the preview; any other path shows it.
        compositeDisposable.add(router.getSubjectByKey(EventKey.DisplayImgPreview)
                .ofType(String.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showImagePreview));
        // Carries a list of mode and anchor; values that are not Lists are dropped here, and
        // showDrawWidthSetting checks the items.
        compositeDisposable.add(router.getSubjectByKey(EventKey.DrawLineModeEnable)
                .ofType(List.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showDrawWidthSetting));
        compositeDisposable.add(router.getSubjectByKey(EventKey.GraphMenuEnable)
                .ofType(View.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showGraphMenu));
        compositeDisposable.add(router.getSubjectByKey(EventKey.DrawTextEnable)
                .ofType(View.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showDrawTextSetting));
        compositeDisposable.add(router.getSubjectByKey(EventKey.SettingWindow)
                .ofType(Boolean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showSetting));
        compositeDisposable.add(router.getSubjectByKey(EventKey.DisplayStudyQuestion)
                .ofType(DisplayStudyQuestion.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showStudyQuestion));
        // The string carried is ignored; any value opens a new input dialog.
        compositeDisposable.add(router.getSubjectByKey(EventKey.ShowMessageSendFragment)
                .ofType(String.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(text -> showMessageSend()));
        // true opens the QR code and false stops the phone camera.
        compositeDisposable.add(router.getSubjectByKey(EventKey.ShowQrCode)
                .ofType(Boolean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showAsCameraQrCode));
        // a video window's menu opens in the menu container; an empty model closes it
        VideoMenuContainer videoMenuContainer = findViewById(R.id.bjy_group_activity_video_menu_container);
        compositeDisposable.add(router.getSubjectByKey(EventKey.ShowVideoMenu)
                .ofType(VideoMenuControlModel.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(model -> {
                    // The current menu is always removed first, so a new model replaces the old
                    // menu instead of stacking on it.
                    videoMenuContainer.removeMenu();
                    if (model.isShow()) {
                        videoMenuContainer.addMenu(model);
                    }
                }));
        // the settings' PPT clarity redraws the board's documents
        compositeDisposable.add(router.getSubjectByKey(EventKey.UpdatePPTView)
                .ofType(Boolean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(urlChanged -> syncContainer.updatePPTView(urlChanged)));
    }

    /**
     * What the room's windows ask for and the room's answers: a kick-out is confirmed first (the one
     * put out is told why as his room quits), the web page's close is confirmed, an award goes to
     * the seats' counts and shows to the room, and a message that comes while the chat is closed
     * marks the chat button.
     */
    private void subscribeRoomRequests() {
        // OK asks the room to kick the user by number; cancel does nothing.
        compositeDisposable.add(router.getSubjectByKey(EventKey.KickOutConfirm)
                .ofType(IUserModel.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(user -> new AlertDialog.Builder(this)
                        .setMessage(getString(R.string.bjy_group_kick_out_confirm, user.getName()))
                        .setPositiveButton(android.R.string.ok, (dialog, which) -> liveRoom.getOnlineUserVM().requestKickOutUser(user.getNumber()))
                        .setNegativeButton(android.R.string.cancel, null)
                        .show()));
        // Each kick-out error the room reports is shown as a toast.
        compositeDisposable.add(liveRoom.getOnlineUserVM().getObservableOfKickOut()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(error -> showMessage(error.getMessage())));
        // the teacher's invitation to speak asks this user; accepting puts him on stage, where his seat opens camera and microphone
        compositeDisposable.add(liveRoom.getSpeakQueueVM().getObservableOfSpeakInvite()
                .filter(invite -> TextUtils.equals(invite.to, liveRoom.getCurrentUser().getUserId()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(invite -> speakInvitation.invite(invite.invite == 1, () -> {
                    // An invite value of 1 passes true and any other value passes false. The inner
                    // block runs when this user accepts.
                    speakInvitation.ask(this, liveRoom, () -> {
                        // The listener for this user's own active-user add is subscribed before
                        // the request is sent, so the answer cannot come before it exists. take(1)
                        // ends it after the first match.
                        compositeDisposable.add(liveRoom.getOnlineUserVM().getPublishSubjectOfActiveUserAdd()
                                .filter(add -> add.getUser() != null && TextUtils.equals(add.getUser().getUserId(), liveRoom.getCurrentUser().getUserId()))
                                .take(1)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(add -> router.getPublishSubjectByKey(EventCode.PublishDefaultStream).onNext(true)));
                        // Asks the room to put the current user on stage; the subscription above
                        // then publishes the default stream.
                        liveRoom.getOnlineUserVM().requestAddActiveUser(liveRoom.getCurrentUser());
                        // The Kotlin callbacks must return Unit, so each lambda ends with
                        // Unit.INSTANCE.
                        return kotlin.Unit.INSTANCE;
                    });
                    return kotlin.Unit.INSTANCE;
                })));
        // OK sends true on CloseBrowserWindow; cancel leaves the page open.
        compositeDisposable.add(router.getSubjectByKey(EventKey.CloseBrowserDialog)
                .ofType(Boolean.class)
                .filter(show -> show)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(show -> new AlertDialog.Builder(this)
                        .setMessage(R.string.bjy_group_close_browser_confirm)
                        .setPositiveButton(android.R.string.ok, (dialog, which) -> router.getSubjectByKey(EventKey.CloseBrowserWindow).onNext(true))
                        .setNegativeButton(android.R.string.cancel, null)
                        .show()));
        // a cached award (one given before this user came) only counts; a new one shows
        compositeDisposable.add(liveRoom.getToolBoxVM().getObservableOfAward()
                .filter(award -> !award.isFromCache && award.value != null && award.value.to != null)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::transferAward));
        // The model handed on by the seats arrives here and plays over the room.
        compositeDisposable.add(router.getSubjectByKey(EventKey.ShowAward)
                .ofType(NotifyAwardModel.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showAward));
        // Group awards are relayed unchanged to the router for whoever shows them.
        compositeDisposable.add(liveRoom.getToolBoxVM().getObservableOfGroupAward()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(award -> router.getSubjectByKey(EventKey.GroupAward).onNext(award)));
        // The first filter drops this user's own messages and keeps messages with no sender. The
        // second filter reads the chat window's view, so it runs after observeOn on the main
        // thread.
        compositeDisposable.add(liveRoom.getChatVM().getObservableOfReceiveMessage()
                .filter(message -> message.getFrom() == null
                        || !TextUtils.equals(message.getFrom().getUserId(), liveRoom.getCurrentUser().getUserId()))
                .observeOn(AndroidSchedulers.mainThread())
                .filter(message -> chatWindow == null || chatWindow.getView().getVisibility() != View.VISIBLE)
                .subscribe(message -> router.getSubjectByKey(EventKey.ChatMessageReceived).onNext(true)));
    }

    /**
     * The awarded user with his count in the room's record goes to the seats on the board, which
     * hand it on to be shown.
     */
    private void transferAward(LPInteractionAwardModel award) {
        // Looks the user up among those online by number, and falls back when he is not there.
        IUserModel user = liveRoom.getOnlineUserVM().getUserByNumber(award.value.to);
        Map<String, LPAwardUserInfo> record = award.value.getRecordAward();
        // The record may be null or lack this user; the count then becomes 0.
        LPAwardUserInfo info = record == null ? null : record.get(award.value.to);
        if (user == null) {
            // For a user who is not online, a placeholder model is built. With to "1001" and no
            // record entry, the name is "1001" and the count is 0.
            LPUserModel gone = new LPUserModel();
            gone.number = award.value.to;
            gone.name = info == null ? award.value.to : info.name;
            user = gone;
        }
        // The third argument is left null here.
        router.getSubjectByKey(EventKey.ShowAwardTransfer).onNext(
                new NotifyAwardModel(user, info == null ? 0 : info.count, null, award.value.pictureUrl));
    }

    /**
     * Made on the first award and reused for every later one.
     */
    private AwardView awardView;

    /**
     * The award over the room: the medal with the user's name, which then flies to his window.
     */
    private void showAward(NotifyAwardModel model) {
        // Centred on the top layer with its own size, added once.
        if (awardView == null) {
            awardView = new AwardView(this);
            topLayer.addView(awardView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER));
        }
        // Each award resets visibility, medal, name and end point before it animates; a null user
        // shows an empty name.
        awardView.setVisibility(View.VISIBLE);
        awardView.setAwardMedal(AwardView.TYPE_AWARD_USER, model.pictureUrl);
        awardView.setAwardText(model.userModel == null ? "" : model.userModel.getName());
        awardView.setEndPointLocation(model.endPointLocation);
        awardView.startAnim();
    }

    /**
     * The chat's input dialog: what it sends goes out through the chat window; an empty text is dropped.
     */
    private void showMessageSend() {
        // A new dialog fragment is shown each time.
        MessageSendFragment fragment = MessageSendFragment.Companion.newInstance();
        fragment.setCallback(message -> {
            // With no chat window or an empty text, nothing is sent. A sent text also clears the
            // chat window's own input.
            if (chatWindow != null && !TextUtils.isEmpty(message)) {
                chatWindow.sendTextMessage(message);
                chatWindow.setMessageText("");
            }
        });
        fragment.show(getSupportFragmentManager(), MessageSendFragment.class.getSimpleName());
    }

    /**
     * Phone as camera: the QR code of the address a phone enters with as this user's camera;
     * with a phone already attached, the menu's item ends it instead.
     */
    private void showAsCameraQrCode(boolean show) {
        // false stops the phone camera at once; true first fetches the address and only then opens
        // the dialog.
        if (!show) {
            liveRoom.getSpeakQueueVM().stopAsCameraUser();
            return;
        }
        // The ExtCamera source value picks which address to fetch; a failure is shown as a toast.
        compositeDisposable.add(liveRoom.getSpeakQueueVM().getObservableOfAsCameraUrl(LPConstants.MediaSourceType.ExtCamera.getValue())
                .subscribe(url -> {
                    QRcodeDialog dialog = new QRcodeDialog();
                    Bundle args = new Bundle();
                    args.putString("url", url);
                    dialog.setArguments(args);
                    dialog.show(getSupportFragmentManager(), QRcodeDialog.class.getSimpleName());
                }, error -> showMessage(error.getMessage())));
    }

    /**
     * The settings panel in the middle of the room; closing it destroys it.
     */
    private void showSetting(boolean show) {
        // Closing destroys the window and drops the field, so the next open builds a new one.
        if (!show) {
            if (settingWindow != null) {
                settingWindow.onDestroy();
                settingWindow = null;
            }
            return;
        }
        // Opening again while it is open does nothing.
        if (settingWindow == null) {
            settingWindow = new SettingWindow(this);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    getResources().getDimensionPixelSize(R.dimen.bjy_base_course_file_upload_window_width),
                    getResources().getDimensionPixelSize(R.dimen.bjy_base_course_file_upload_window_height), android.view.Gravity.CENTER);
            topLayer.addView(settingWindow.getView(), params);
        }
    }

    /**
     * The study room's question windows: the quick question keeps its state while hidden, the
     * record is made afresh each time it opens.
     */
    private void showStudyQuestion(DisplayStudyQuestion which) {
        // Both question windows use the same centred size, taken from the upload-window
        // dimensions.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                getResources().getDimensionPixelSize(R.dimen.bjy_base_course_file_upload_window_width),
                getResources().getDimensionPixelSize(R.dimen.bjy_base_course_file_upload_window_height), android.view.Gravity.CENTER);
        switch (which) {
            case Quick_Question_Open:
                if (quickQuestionWindow == null) {
                    quickQuestionWindow = new QuickQuestionWindow(this);
                    topLayer.addView(quickQuestionWindow.getView(), params);
                }
                // The quick question is only shown and hidden, with setShowing kept in step with
                // its visibility.
                quickQuestionWindow.setShowing(true);
                quickQuestionWindow.getView().setVisibility(View.VISIBLE);
                break;
            case Quick_Question_Close:
                if (quickQuestionWindow != null) {
                    quickQuestionWindow.setShowing(false);
                    quickQuestionWindow.getView().setVisibility(View.GONE);
                }
                break;
            case Question_Record_Open:
                if (questionRecordWindow == null) {
                    questionRecordWindow = new QuestionRecordWindow(this);
                    topLayer.addView(questionRecordWindow.getView(), params);
                }
                break;
            case Question_Record_Close:
                if (questionRecordWindow != null) {
                    // The record is destroyed and the field cleared, so the next open builds a new
                    // one.
                    questionRecordWindow.onDestroy();
                    questionRecordWindow = null;
                }
                break;
        }
    }

    /**
     * The chat panel at the right; once opened it stays subscribed while hidden.
     */
    private void showChat(boolean show) {
        // Closing before the first open does nothing, and no window is made.
        if (chatWindow == null) {
            if (!show) {
                return;
            }
            chatWindow = new ChatWindow(this);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    getResources().getDimensionPixelSize(R.dimen.bjy_group_chat_window_width), ViewGroup.LayoutParams.MATCH_PARENT);
            params.gravity = android.view.Gravity.END;
            topLayer.addView(chatWindow.getView(), params);
        }
        // Later calls only switch visibility; the window is never destroyed here.
        chatWindow.getView().setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * The user list at the right: the teacher's side gets the full list with its hands-up tab,
     * students the plain list.
     */
    private void showUserList(UserStatus status) {
        // Close only hides the list; the window and its state stay.
        if (status == UserStatus.Close) {
            if (userListWindow != null) {
                userListWindow.getView().setVisibility(View.GONE);
            }
            return;
        }
        if (userListWindow == null) {
            // Teacher or assistant gets OnlineUserWindow, and everyone else the student window
            // with the router. The choice is made once, at the first open.
            LPConstants.LPUserType type = liveRoom.getCurrentUser().getType();
            boolean admin = type == LPConstants.LPUserType.Teacher || type == LPConstants.LPUserType.Assistant;
            userListWindow = admin ? new OnlineUserWindow(this) : new StudentOnlineUserWindow(this, router);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    getResources().getDimensionPixelSize(R.dimen.bjy_group_chat_window_width), ViewGroup.LayoutParams.MATCH_PARENT);
            params.gravity = android.view.Gravity.END;
            topLayer.addView(userListWindow.getView(), params);
        }
        userListWindow.getView().setVisibility(View.VISIBLE);
        // HandsupList opens the hands-up tab only on the admin window; the student window just
        // shows.
        if (status == UserStatus.HandsupList && userListWindow instanceof OnlineUserWindow) {
            ((OnlineUserWindow) userListWindow).startHandsUpList();
        }
    }

    /**
     * The bonus-points ranking in the middle of the room; its close button hides it again.
     */
    private void showBonusPoints(boolean show) {
        // Each call tears down any existing window first, so true always rebuilds it and false
        // only removes it.
        if (bonusPointsWindow != null) {
            topLayer.removeView(bonusPointsWindow.getView());
            bonusPointsWindow.onDestroy();
            bonusPointsWindow = null;
        }
        if (!show) {
            return;
        }
        bonusPointsWindow = new BonusPointsWindow(this);
        // The close button goes back through the router, so the same false path removes the
        // window.
        bonusPointsWindow.setCloseListener(v -> router.getSubjectByKey(EventKey.ShowBonusPointWindow).onNext(false));
        // The height is the teacher-or-assistant dimension or the student one.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                getResources().getDimensionPixelSize(R.dimen.bjy_base_live_bonus_points_window_width),
                getResources().getDimensionPixelSize(liveRoom.isTeacherOrAssistant()
                        ? R.dimen.bjy_base_live_bonus_points_window_height : R.dimen.bjy_base_live_bonus_points_window_height_student));
        params.gravity = android.view.Gravity.CENTER;
        topLayer.addView(bonusPointsWindow.getView(), params);
    }

    private void showExitDialog() {
        // OK finishes the activity; cancel keeps the room.
        new AlertDialog.Builder(this)
                .setMessage(R.string.bjysc_leave_room)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> finish())
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /**
     * An empty path closes the preview.
     */
    private void showImagePreview(String path) {
        // An empty path removes and destroys the preview. Any other path builds it or swaps the
        // path into the one that is open.
        if (path.isEmpty()) {
            if (previewImgWindow != null) {
                topLayer.removeView(previewImgWindow.getView());
                previewImgWindow.onDestroy();
                previewImgWindow = null;
            }
            return;
        }
        if (previewImgWindow == null) {
            previewImgWindow = new PreviewImgWindow(this, path);
            topLayer.addView(previewImgWindow.getView(), new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            previewImgWindow.setImgPath(path);
        }
    }

    /**
     * The toolbar sends [mode, anchor] when the pen or the marker is picked, and a third item when a
     * writing-board key picked it; only the toolbar's pick opens the width and colour panel.
     */
    private void showDrawWidthSetting(List<?> params) {
        // [MARKER_MODE, view] opens the panel in marker mode. [mode, view, key] has three items
        // and is ignored, and so is [NONE, view].
        if (params.size() != 2 || !(params.get(1) instanceof View) || params.get(0) == DrawLineMode.NONE) {
            return;
        }
        // Any panel that is open is dismissed and destroyed first, so only one is ever open.
        dismissDrawWidthSetting();
        // true for the marker mode, false for every other mode.
        drawWidthSettingWindow = new DrawWidthSettingWindow(params.get(0) == DrawLineMode.MARKER_MODE, this, router);
        drawWidthSettingWindow.initColorsSelect();
        drawWidthSettingWindow.show((View) params.get(1));
    }

    private void dismissDrawWidthSetting() {
        if (drawWidthSettingWindow != null) {
            drawWidthSettingWindow.dismiss();
            drawWidthSettingWindow.onDestroy();
            drawWidthSettingWindow = null;
        }
    }

    private void showGraphMenu(View anchor) {
        if (graphMenuWindow == null) {
            graphMenuWindow = new GraphMenuWindow(this, router);
        }
        graphMenuWindow.show(anchor);
    }

    private void showDrawTextSetting(View anchor) {
        if (drawTextSettingWindow == null) {
            drawTextSettingWindow = new DrawTextSettingWindow(this, router);
        }
        drawTextSettingWindow.show(anchor);
    }

    /**
     * The writing board's colour key: checks colour {@code colorIndex} on the open pen panel.
     */
    public void checkColorIndex(int colorIndex) {
        if (drawWidthSettingWindow != null) {
            // Checkable indexes hold the widths first and then the colours. If pencilPaintSize had
            // 4 entries, colour 2 would be index 6.
            drawWidthSettingWindow.updateCheckedIndex(DrawWidthSettingWindow.pencilPaintSize.length + colorIndex);
        }
    }

    /**
     * The writing board's width key: checks width {@code widthIndex} on the open pen panel.
     */
    public void checkIndex(int widthIndex) {
        // A width index is used as it is, since widths come first.
        if (drawWidthSettingWindow != null) {
            drawWidthSettingWindow.updateCheckedIndex(widthIndex);
        }
    }

    /**
     * The flag is stored before listeners are told. A listener added during the loop therefore
     * gets true from addRoomStatusListener and is left out of the loop's snapshot, so it hears
     * once.
     */
    private void setRoomActive(boolean active) {
        roomActive = active;
        for (IRoomStatusListener listener : roomStatusListeners) {
            listener.onRoomStatusChange(active);
        }
    }

    private void showMessage(String message) {
        // Null and empty messages show nothing.
        if (message != null && !message.isEmpty()) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A listener added while the room is active learns it at once.
     */
    @Override
    public void addRoomStatusListener(IRoomStatusListener listener) {
        // Null and duplicates are ignored, so a listener is never registered twice.
        if (listener == null || roomStatusListeners.contains(listener)) {
            return;
        }
        roomStatusListeners.add(listener);
        if (roomActive) {
            listener.onRoomStatusChange(true);
        }
    }

    @Override
    public void removeRoomStatusListener(IRoomStatusListener listener) {
        roomStatusListeners.remove(listener);
    }

    @Override
    public IRouter getRouter() {
        return router;
    }

    @Nullable
    @Override
    public LiveRoom getLiveRoom() {
        return liveRoom;
    }

    @Override
    public boolean isTvModel() {
        // Always false: this activity is not the TV layout.
        return false;
    }

    @Override
    public void displayImage(List<String> imageUrls, int index) {
        // A null list or an index outside it is ignored; a valid index previews that URL.
        if (imageUrls != null && index >= 0 && index < imageUrls.size()) {
            router.getSubjectByKey(EventKey.DisplayImgPreview).onNext(imageUrls.get(index));
        }
    }

    /**
     * The toolbox the menus' toolbox button opens: each entry opens its window on the board through
     * the router. Red packets are never offered in the small class.
     */
    private void showToolbox(View anchor) {
        ToolboxWindow toolbox = new ToolboxWindow(this);
        toolbox.setClickListener(new ToolboxWindow.OnClickListener() {
            @Override
            public boolean isClickable() {
                // Every entry is clickable here.
                return true;
            }

            @Override
            public void onAnswererClick() {
                router.getSubjectByKey(EventKey.TeacherAnswererWindow).onNext(true);
            }

            @Override
            public void onRedPacketClick() {
            }

            @Override
            public void onTimerClick() {
                router.getSubjectByKey(EventKey.TeacherTimerWindow).onNext(true);
            }

            @Override
            public void onRollCallClick() {
                // Opens the admin window with the cached result, 0 first as in the live result.
                router.getSubjectByKey(EventKey.OpenAdminRollCallWindow).onNext(new Pair<>(0, liveRoom.getToolBoxVM().getCacheRollCallResult()));
            }

            @Override
            public void onTurntableClick() {
                router.getSubjectByKey(EventKey.Turntable).onNext(true);
            }

            @Override
            public void onSmallBlackboardClick() {
                router.getSubjectByKey(EventKey.SbbOpenWindow).onNext(true);
            }

            @Override
            public void onResponderClick() {
                router.getSubjectByKey(EventKey.Responder).onNext(true);
            }

            @Override
            public void onBrowserClick() {
                router.getSubjectByKey(EventKey.OpenBrowserWindow).onNext(true);
            }

            // Before launch success the helper is null and the entry does nothing.
            @Override
            public void onScreenShareClick() {
                if (screenShareHelper != null) {
                    screenShareHelper.startScreenCapture();
                }
            }
        });
        toolbox.show(anchor);
    }

    @Override
    public void onDismissSetting() {
        // Closing goes through the router, so showSetting(false) destroys the window.
        router.getSubjectByKey(EventKey.SettingWindow).onNext(false);
    }

    /**
     * The teacher's timer asks to close: its window leaves the board, as its own close takes it.
     */
    @Override
    public void onDismissAdminTimer() {
        router.getSubjectByKey(EventKey.TeacherTimerWindow).onNext(false);
    }

    @Override
    public void onDismissRollCall(boolean isAnswerer) {
        // The flag is passed on unchanged as the close value.
        router.getSubjectByKey(EventKey.CloseRollCallWindow).onNext(isAnswerer);
    }

    /**
     * The answer sheet asks to close (its result's close or count-down, a revoked sheet): the window of the
     * user's side leaves the board.
     */
    @Override
    public void onDismissAnswerer() {
        // isAdmin picks whether the teacher's or the student's answer window closes.
        router.getSubjectByKey(BaseUtilsKt.isAdmin(liveRoom) ? EventKey.TeacherAnswererWindow : EventKey.StudentAnswererWindow).onNext(false);
    }

    /**
     * Red packets, Q&A and announcements are not part of this room, so these callbacks do nothing.
     */
    @Override
    public void switchRedPacketUI(boolean showRedPacketPublish, @Nullable LPRedPacketModel redPacketModel) {
    }

    @Override
    public void onDismissRedPacketPublish() {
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
    public void inviteToSpeak(@NonNull LPUserModel user) {
        // The invitation's subscription goes into the shared disposable, so onDestroy ends it.
        compositeDisposable.add(SpeakInvitation.send(this, router.getLiveRoom(), user.getUserId()));
    }

    /**
     * A file picked for the courseware window's upload comes back here under the kind of upload
     * that was asked for, and goes on to the window through the router.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // The screen-share helper sees every result first, whatever the request code.
        super.onActivityResult(requestCode, resultCode, data);
        if (screenShareHelper != null) {
            screenShareHelper.onActivityResult(requestCode, resultCode, data);
        }
        // Only OK results that carry a URI, and whose request code is an UploadType value, go on.
        if (resultCode != RESULT_OK || data == null || data.getData() == null
                || !BaseUIConstant.UploadType.containsValue(requestCode)) {
            return;
        }
        String path = FileUtils.getPath(this, data.getData());
        // A URI that does not resolve to a path shows the file-missing message.
        if (path == null) {
            showMessage(getString(R.string.live_file_not_exist));
            return;
        }
        // A map with one entry, from the upload kind given by the request code to the path.
        Map<BaseUIConstant.UploadType, String> upload = new HashMap<>();
        upload.put(BaseUIConstant.UploadType.valueOf(requestCode), path);
        router.getSubjectByKey(EventKey.UploadPPTPath).onNext(upload);
    }

    @Override
    protected void onDestroy() {
        // Cleared first, so no subscription fires into the windows destroyed below.
        compositeDisposable.clear();
        if (statusBarWindow != null) {
            statusBarWindow.onDestroy();
        }
        if (chatWindow != null) {
            chatWindow.onDestroy();
        }

        // Reuses the close paths, so the settings and record windows are destroyed and their
        // fields cleared.
        showSetting(false);
        if (quickQuestionWindow != null) {
            quickQuestionWindow.onDestroy();
        }
        showStudyQuestion(DisplayStudyQuestion.Question_Record_Close);
        dismissDrawWidthSetting();
        if (graphMenuWindow != null) {
            graphMenuWindow.dismiss();
        }
        if (drawTextSettingWindow != null) {
            drawTextSettingWindow.dismiss();
            drawTextSettingWindow.onDestroy();
        }
        if (syncContainer != null) {
            syncContainer.onDestroy();
        }
        if (seatContainer != null) {
            seatContainer.onDestroy();
        }
        if (menuContainer != null) {
            menuContainer.onDestroy();
        }
        if (bonusPointsWindow != null) {
            bonusPointsWindow.onDestroy();
        }
        if (screenShareHelper != null) {
            screenShareHelper.destroy();
        }
        // Reset so nothing is kept for listeners after the activity goes.
        roomActive = false;
        roomStatusListeners.clear();
        super.onDestroy();
        // Released last, and only when the router is the RouterImpl made in onCreate.
        if (router instanceof RouterImpl) {
            ((RouterImpl) router).release();
        }
    }
}
