/*
 * Connects the classroom's bottom toolbar view to the live room and to the router's shared event
 * subjects. It turns taps into room requests or subject emissions, and turns room and subject
 * streams into view updates. The presenter keeps local copies of the layout mode, the cloud
 * recording status, the student's speak-apply state, the pending hand-up count and whether media
 * courseware is playing. setRouter must run before subscribe and before any action, because nearly
 * every method dereferences mRouter. destroy releases all subscriptions and clears the router,
 * view and context, so no method that touches them may run afterwards.
 */
package com.baijiayun.groupclassui.window.bottommenu;

import android.content.Context;
import android.text.TextUtils;

import com.baijiayun.bjyutils.reactivex.RxUtils;
import com.baijiayun.groupclassui.R;
import com.baijiayun.groupclassui.global.EventKey;
import com.baijiayun.groupclassui.global.IRouter;
import com.baijiayun.groupclassui.user.UserStatus;
import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livecore.listener.OnSpeakApplyCountDownListener;
import com.baijiayun.livecore.models.roomresponse.LPResCloudRecordModel;
import com.baijiayun.liveuibase.utils.BaseUtilsKt;

import java.util.concurrent.TimeUnit;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Implements the contract presenter; a single instance holds all toolbar state, and every
 * subscription callback runs on the Android main thread except the chat red-point and study-status
 * streams.
 */
public class BottomMenuPresenter implements BottomMenuContract.Presenter {

    private BottomMenuContract.View mView;
    private Context context;
    private IRouter mRouter;
    /**
     * Starts as BOARD and is overwritten in subscribe from the room's current layout and on every
     * layout switch; navigateToGalleryMode reads it to pick the opposite mode.
     */
    private LPConstants.RoomLayoutMode currLayoutCategory = LPConstants.RoomLayoutMode.BOARD;
    /**
     * Starts as Stopped, so changeRecordStatus before any status arrives takes the start path; for
     * admins it is replaced by the room's model, and pause/stop change its status field locally
     * before the server echoes back.
     */
    private LPResCloudRecordModel cloudRecordStatus = new LPResCloudRecordModel(LPConstants.CloudRecordStatus.Stopped.getStatus());
    /**
     * Moves None to Applying in speakApply, to Speaking when a student's mic turns on, and back to
     * None on cancel, timeout, server deny, refused response or mic off.
     */
    private SpeakApplyStatus speakApplyStatus = SpeakApplyStatus.None;
    /**
     * Shared by the stream and snapshot paths in subscribe so the cloud record hint appears at
     * most once per presenter.
     */
    private boolean isFirstCallRecordStatus = true;
    /**
     * Pending hand-up applications: incremented per apply event, decremented per speak response
     * but never below zero.
     */
    private int hansUpCount;
    /**
     * Holds only the media player window subscriptions; cleared in destroy.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    private Disposable disposableOfChat;
    private Disposable disposableOfFloatChat;
    private Disposable disposableOfUserList;
    private Disposable disposableOfCloudRecord;
    private Disposable disposableOfForbidHandsUp;
    private Disposable disposableOfMsgReceived;
    private Disposable disposableOfRoomLayoutSwitch;
    private Disposable disposableOfSpeakResponse;
    private Disposable disposableOfMicOn;
    private Disposable disposableOfCameraOn;
    private Disposable disposableOfCloudRecordAllowed;//是否允许开启云录制
    private Disposable disposableOfSpeakApplyDeny;
    private Disposable disposableOfSpeakApply;
    private Disposable disposableOfSpeakResponseNoFilter;
    private Disposable disposableOfMuteAll;
    private Disposable disposableOfUserRemove;
    private Disposable disposableOfUserAdd;
    private Disposable disposableOfStatusTutor;
    private Disposable disposableOfBonusPointsAdd;
    private Disposable disposableOfCloudRecordProcess;

    /**
     * Set true by an openMediaPlayerWindow event and false by closeMediaPlayerWindow; the event
     * payload is ignored.
     */
    private boolean isMediaCoursewarePlaying;

    public BottomMenuPresenter(BottomMenuContract.View view, Context context) {
        this.mView = view;
        this.context = context;
    }

    @Override
    public void changeForbidHandsUpStatus() {
        // Toggles: a null or false subject value means hands-up is currently allowed, so forbid is
        // requested; a true value requests allowing it again.
        Object obj = mRouter.getSubjectByKey(EventKey.ForbidHandsUp).getValue();
        mRouter.getLiveRoom().requestForbidRaiseHand(obj == null || obj.equals(false));
    }

    @Override
    public void exit() {
        // Only emits CloseDialog; the actual exit handling belongs to whoever listens on that
        // subject.
        mRouter.getSubjectByKey(EventKey.CloseDialog).onNext(true);
    }

    @Override
    public void changeRecordStatus() {
        // When stopped, the server's playback status decides how to start; Recording or Paused
        // both fall through to stop.
        if (cloudRecordStatus.status == LPConstants.CloudRecordStatus.Stopped.getStatus()) {
            // throttleFirst keeps only the first status emitted within each one-second window, so
            // repeated emissions cannot fire several start requests.
            disposableOfCloudRecordAllowed = mRouter.getLiveRoom().requestPlaybackProcessStatus()
                    .throttleFirst(1, TimeUnit.SECONDS)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .subscribe(status -> {
                        // 0 starts recording directly; 1 asks the view for a restart dialog on
                        // long-term classes and starts otherwise; 2 starts on long-term classes
                        // and tells short-term classes a playback already exists. Any other value
                        // does nothing.
                        if (status.status == 0) {
                            mRouter.getLiveRoom().requestCloudRecord(LPConstants.CloudRecordStatus.Recording);
                        } else if (status.status == 1) {
                            if (status.isLongTermClass()) {
                                mView.showCloudRecordRestartDialog();
                            } else {
                                mRouter.getLiveRoom().requestCloudRecord(LPConstants.CloudRecordStatus.Recording);
                            }
                        } else if (status.status == 2) {
                            if (status.isLongTermClass()) {
                                mRouter.getLiveRoom().requestCloudRecord(LPConstants.CloudRecordStatus.Recording);
                            } else {
                                mView.showShortTermClassAlreadyHasPlayback();
                            }
                        }
                    });
        } else {
            stopCloudRecord();
        }
    }

    @Override
    public void destroy() {
        // Each call disposes one stream from subscribe or the recording helpers; disposing one
        // that never subscribed must be tolerated by RxUtils.dispose since several fields may
        // still be null.
        RxUtils.dispose(disposableOfChat);
        RxUtils.dispose(disposableOfFloatChat);
        RxUtils.dispose(disposableOfUserList);
        RxUtils.dispose(disposableOfCloudRecord);
        RxUtils.dispose(disposableOfForbidHandsUp);
        RxUtils.dispose(disposableOfMsgReceived);
        RxUtils.dispose(disposableOfRoomLayoutSwitch);
        RxUtils.dispose(disposableOfSpeakResponse);
        RxUtils.dispose(disposableOfMicOn);
        RxUtils.dispose(disposableOfCameraOn);
        RxUtils.dispose(disposableOfCloudRecordAllowed);
        RxUtils.dispose(disposableOfSpeakApplyDeny);
        RxUtils.dispose(disposableOfSpeakApply);
        RxUtils.dispose(disposableOfSpeakResponseNoFilter);
        RxUtils.dispose(disposableOfMuteAll);
        RxUtils.dispose(disposableOfUserRemove);
        RxUtils.dispose(disposableOfUserAdd);
        RxUtils.dispose(disposableOfStatusTutor);
        RxUtils.dispose(disposableOfBonusPointsAdd);
        RxUtils.dispose(disposableOfCloudRecordProcess);
        // clear disposes the media player subscriptions but leaves the container usable.
        compositeDisposable.clear();

        // After these are nulled, any method that touches mRouter, mView or context must not be
        // called.
        mRouter = null;
        mView = null;
        context = null;
    }

    @Override
    public void navigateToBonusPoints() {
        mRouter.getSubjectByKey(EventKey.ShowBonusPointWindow).onNext(true);
    }

    @Override
    public void navigateToChat() {
        // A null value counts as hidden, so the first tap shows the chat and later taps invert the
        // last emitted value.
        Object obj = mRouter.getSubjectByKey(EventKey.DisplayChat).getValue();
        mRouter.getSubjectByKey(EventKey.DisplayChat).onNext((obj == null || obj.equals(false)));
    }

    @Override
    public void navigateToEyeCare(boolean isDay) {
        mRouter.getSubjectByKey(EventKey.DisplayEyeCare).onNext(isDay);
    }

    @Override
    public void navigateToGalleryMode() {
        // Any mode other than GALLERY requests GALLERY; the new mode comes back through the layout
        // switch stream, which updates currLayoutCategory and the view.
        mRouter.getLiveRoom().requestRoomLayoutSwitch(currLayoutCategory == LPConstants.RoomLayoutMode.GALLERY ?
                LPConstants.RoomLayoutMode.BOARD : LPConstants.RoomLayoutMode.GALLERY);
    }

    @Override
    public void navigateToHomework() {
        // Emits CoursewareManageEnable true; opening the courseware manager is left to its
        // listener.
        mRouter.getSubjectByKey(EventKey.CoursewareManageEnable).onNext(true);
    }

    @Override
    public void navigateToUserList() {
        Object obj = mRouter.getSubjectByKey(EventKey.DisplayUserList).getValue();
        // Any non-null state other than Close closes the list; null or Close opens it in the
        // UserList state.
        if (obj != null && obj != UserStatus.Close) {
            mRouter.getSubjectByKey(EventKey.DisplayUserList).onNext(UserStatus.Close);
        } else {
            mRouter.getSubjectByKey(EventKey.DisplayUserList).onNext(UserStatus.UserList);
        }
    }

    @Override
    public void quickMuteAllStudentMic(boolean mute) {
        mRouter.getLiveRoom().quickMuteAllStudentMic(mute);
    }

    @Override
    public void pauseCloudRecord() {
        // Setting Paused locally first means a following changeRecordStatus takes the stop branch
        // even before the server confirms.
        cloudRecordStatus.status = LPConstants.CloudRecordStatus.Paused.getStatus();
        mRouter.getLiveRoom().requestCloudRecord(LPConstants.CloudRecordStatus.Paused);
    }

    @Override
    public boolean showCloudRecord() {
        // The record button is shown only if the room allows cloud recording, the room is not a
        // study room and the partner config does not disable the record status.
        return mRouter.getLiveRoom().canCloudRecord()
                && !mRouter.getLiveRoom().getStudyRoomVM().isStudyRoom()
                && !mRouter.getLiveRoom().getPartnerConfig().disableRecordStatus();
    }

    @Override
    public void speakApply() {
        // Before class starts nothing is sent: the user gets a reminder and the button is reset.
        if (!mRouter.getLiveRoom().isClassStarted()) {
            mRouter.getSubjectByKey(EventKey.ReminderMessage).onNext(context.getString(R.string.bjysc_closed_class_not_start_error));
            mView.showSpeakApplyNormal();
            return;
        }

        // None sends an application, Applying cancels it, and Speaking ignores the tap.
        if (speakApplyStatus == SpeakApplyStatus.None) {
            mRouter.getLiveRoom().getSpeakQueueVM().requestSpeakApply(new OnSpeakApplyCountDownListener() {
                @Override
                public void onTimeCountDown(int i, int totalTime) {
                    // Each tick rechecks the forbid flag, so an application is cancelled if
                    // hands-up is forbidden mid-countdown; otherwise the remaining time is shown,
                    // e.g. totalTime 30 and i 10 show 20 of 30.
                    if (mRouter.getLiveRoom().getForbidRaiseHandStatus()) {
                        speakApplyStatus = SpeakApplyStatus.None;
                        mRouter.getLiveRoom().getSpeakQueueVM().cancelSpeakApply();
                        mView.showSpeakApplyDisable();
                    } else {
                        mView.showSpeakApplyCountDown(totalTime - i, totalTime);
                    }
                }

                @Override
                public void onTimeOut() {
                    // On timeout the application is cancelled and the message depends on the
                    // forbid flag: a forbid notice with a disabled button, or a refusal notice
                    // with a normal button.
                    speakApplyStatus = SpeakApplyStatus.None;
                    mRouter.getLiveRoom().getSpeakQueueVM().cancelSpeakApply();
                    if (mRouter.getLiveRoom().getForbidRaiseHandStatus()) {
                        mRouter.getSubjectByKey(EventKey.ReminderMessage).onNext(context.getString(R.string.bjysc_forbid_send_message));
                        mView.showSpeakApplyDisable();
                    } else {
                        mRouter.getSubjectByKey(EventKey.ReminderMessage).onNext(context.getString(R.string.bjysc_speak_apply_disagree));
                        mView.showSpeakApplyNormal();
                    }
                }
            });
            speakApplyStatus = SpeakApplyStatus.Applying;
        } else if (speakApplyStatus == SpeakApplyStatus.Applying) {
            // A second tap while applying withdraws the application.
            speakApplyStatus = SpeakApplyStatus.None;
            mRouter.getLiveRoom().getSpeakQueueVM().cancelSpeakApply();
            mView.showSpeakApplyNormal();
        }
    }

    @Override
    public void startNewCloudRecord() {
        // Waits for the server to process the existing recording, then starts a new one; the
        // subscription disposes itself on the first result so each call sends one start request.
        disposableOfCloudRecordProcess = mRouter.getLiveRoom().requestCloudRecordStartProcessing()
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(lpResCloudRecordModel -> {
                    RxUtils.dispose(disposableOfCloudRecordProcess);
                    mRouter.getLiveRoom().requestCloudRecord(LPConstants.CloudRecordStatus.Recording);
                });

    }

    /**
     * 停止当前的云录制
     */
    @Override
    public void stopCloudRecord() {
        // Marking Stopped locally first lets the next changeRecordStatus query playback status
        // without waiting for the server echo.
        cloudRecordStatus.status = LPConstants.CloudRecordStatus.Stopped.getStatus();
        mRouter.getLiveRoom().requestCloudRecord(LPConstants.CloudRecordStatus.Stopped);
    }

    @Override
    public void continueCloudRecord() {
        // Leaves the local status untouched; for admins it is updated when the room's status
        // stream emits.
        mRouter.getLiveRoom().requestCloudRecord(LPConstants.CloudRecordStatus.Recording);
    }

    @Override
    public void subscribe() {
        // Chat visibility is driven by the router subject, so navigateToChat and other emitters
        // all update the button the same way.
        disposableOfChat = mRouter.getSubjectByKey(EventKey.DisplayChat)
                .ofType(Boolean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aBoolean -> mView.showChatWindowShowingStatus(aBoolean));

        disposableOfFloatChat = mRouter.getSubjectByKey(EventKey.DisplayFloatChat)
                .ofType(Boolean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aBoolean ->
                        mView.showFloatChatWindowShowingStatus(aBoolean));

        // Opening the user list in any state other than Close hides the hand-up badge, since the
        // list itself shows the applicants.
        disposableOfUserList = mRouter.getSubjectByKey(EventKey.DisplayUserList)
                .ofType(UserStatus.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(status -> {
                    mView.showUserListWindowShowingStatus(status != UserStatus.Close);
                    if (status != UserStatus.Close)
                        mView.hideHandsUpCount();
                });

        // Cloud recording UI is wired only for admins: the stream is subscribed first, then the
        // snapshot is applied, so the view reflects the current state even if the stream emits
        // nothing.
        if (BaseUtilsKt.isAdmin(mRouter.getLiveRoom())) {
            disposableOfCloudRecord = mRouter.getLiveRoom().getObservableOfCloudRecordStatus()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(status -> {
                        cloudRecordStatus = status;
                        if (isFirstCallRecordStatus && status.status == LPConstants.CloudRecordStatus.Recording.getStatus()) {
                            isFirstCallRecordStatus = false;
                            mView.showCloudRecordHint();
                        }
                        mView.showRecordingStatus(cloudRecordStatus);
                    });
            LPResCloudRecordModel status = mRouter.getLiveRoom().getCloudRecordStatus();
            cloudRecordStatus = status;
            if (isFirstCallRecordStatus && status.status == LPConstants.CloudRecordStatus.Recording.getStatus()) {
                isFirstCallRecordStatus = false;
                // Unlike the stream path, the snapshot path shows the hint only when the room can
                // cloud record.
                if (mRouter.getLiveRoom().canCloudRecord()) {
                    mView.showCloudRecordHint();
                }
            }
            mView.showRecordingStatus(status);
            mView.showCloudRecordButton(showCloudRecord());
        }

        disposableOfForbidHandsUp = mRouter.getLiveRoom().getObservableOfForbidRaiseHand()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(forbid -> {
                    // Republishing to ForbidHandsUp keeps the subject current for
                    // changeForbidHandsUpStatus; a student who is speaking keeps a disabled button
                    // regardless of the forbid value.
                    mRouter.getSubjectByKey(EventKey.ForbidHandsUp).onNext(forbid);
                    if (mRouter.getLiveRoom().getCurrentUser().getType() == LPConstants.LPUserType.Student
                            && speakApplyStatus == SpeakApplyStatus.Speaking) {
                        mView.showSpeakApplyDisable();
                    } else {
                        mView.showForbidHandsUpStatus(forbid);
                    }
                });
        // Applies the room's current forbid flag at once instead of waiting for the first stream
        // emission.
        mView.showForbidHandsUpStatus(mRouter.getLiveRoom().getForbidRaiseHandStatus());

        disposableOfRoomLayoutSwitch = mRouter.getLiveRoom().getObservableOfRoomLayoutSwitch()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mode -> {
                    currLayoutCategory = mode;
                    mView.showGalleryModel(mode == LPConstants.RoomLayoutMode.GALLERY);
                });
        // Reads the current layout so the gallery button and currLayoutCategory are right before
        // any switch event.
        LPConstants.RoomLayoutMode mode = mRouter.getLiveRoom().getCurrentRoomLayout();
        currLayoutCategory = mode;
        mView.showGalleryModel(mode == LPConstants.RoomLayoutMode.GALLERY);

        // Only responses about the current user reach this handler, and only when the current user
        // is not an admin.
        disposableOfSpeakResponse = mRouter.getLiveRoom()
                .getSpeakQueueVM()
                .getObservableOfSpeakResponse()
                .filter(model -> model.getUser().getUserId().equals(mRouter.getLiveRoom()
                        .getCurrentUser().getUserId()) && !BaseUtilsKt.isAdmin(mRouter.getLiveRoom()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(model -> {
                    // On agreement the state is not set to Speaking here; for students that
                    // happens when the mic-on event arrives.
                    if (model.isApplyAgreed()) {   //同意了连麦
                        mRouter.getSubjectByKey(EventKey.ReminderMessage).onNext(context.getString(R.string.bjysc_speak_apply_agree));
                        mView.showSpeakApplyNormal();
                    } else {
                        speakApplyStatus = SpeakApplyStatus.None;
                        // A refusal always resets the state, but the notice and button reset are
                        // skipped when the response was sent by the current user.
                        if (!model.getSenderUserId().equals(mRouter.getLiveRoom().getCurrentUser().getUserId())) {
                            mRouter.getSubjectByKey(EventKey.ReminderMessage).onNext(context.getString(R.string.bjysc_speak_apply_disagree));
                            mView.showSpeakApplyNormal();
                        }
                    }
                });
        disposableOfSpeakApply = mRouter.getLiveRoom()
                .getSpeakQueueVM()
                .getObservableOfSpeakApply()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(model -> {
                    // Counts every application; the remind badge with the applicant's name is
                    // shown only while the user list is null or Close.
                    hansUpCount++;
                    Object obj = mRouter.getSubjectByKey(EventKey.DisplayUserList).getValue();
                    if (obj == null || obj == UserStatus.Close) {
                        mView.showHandsUpRemind(hansUpCount, model.getUser().getName());
                    }
                });
        disposableOfSpeakResponseNoFilter = mRouter.getLiveRoom()
                .getSpeakQueueVM()
                .getObservableOfSpeakResponse()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(model -> {
                    // Every speak response consumes one pending application, e.g. count 2 becomes
                    // 1 and the badge shows 1 with that user's name; at 0 the badge is hidden.
                    if (hansUpCount >= 1)
                        hansUpCount--;
                    Object obj = mRouter.getSubjectByKey(EventKey.DisplayUserList).getValue();
                    if (obj == null || obj == UserStatus.Close) {
                        if (hansUpCount > 0)
                            mView.showHandsUpRemind(hansUpCount, model.getUser().getName());
                        else
                            mView.hideHandsUpCount();
                    }
                });
        disposableOfSpeakApplyDeny = mRouter.getLiveRoom()
                .getSpeakQueueVM()
                .getObservableOfSpeakApplyDeny()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // A server deny cancels the local application as well before telling the user.
                    speakApplyStatus = SpeakApplyStatus.None;
                    mRouter.getLiveRoom().getSpeakQueueVM().cancelSpeakApply();
                    mRouter.getSubjectByKey(EventKey.ReminderMessage)
                            .onNext(context.getString(R.string.bjysc_closed_by_server));
                    mView.showSpeakApplyNormal();
                });

        disposableOfMicOn = mRouter.getLiveRoom().getRecorder().getObservableOfMicOn()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(on -> {
                    // The mic icon is updated for every user type; the speak-apply state below is
                    // tracked only for students.
                    mView.showMicStatus(on);
                    if (mRouter.getLiveRoom().getCurrentUser().getType() != LPConstants.LPUserType.Student)
                        return;
                    if (on)
                        speakApplyStatus = SpeakApplyStatus.Speaking;
                    else
                        speakApplyStatus = SpeakApplyStatus.None;
                    // Mic on means Speaking with a disabled button; mic off means None, with a
                    // normal button unless hands-up is forbidden.
                    if (mRouter.getLiveRoom().getForbidRaiseHandStatus() || on)
                        mView.showSpeakApplyDisable();
                    else
                        mView.showSpeakApplyNormal();
                });
        disposableOfCameraOn = mRouter.getLiveRoom().getRecorder().getObservableOfCameraOn()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(on -> {
                    // Only mirrors the camera state on the view; no presenter state depends on it.
                    mView.showCameraStatus(on);
                });

        disposableOfUserRemove = mRouter.getLiveRoom().getOnlineUserVM().getPublishSubjectOfActiveUserRemove()
                .observeOn(AndroidSchedulers.mainThread())
                .filter(model -> mRouter.getLiveRoom().getCurrentUser().getType() == LPConstants.LPUserType.Student)
                .subscribe(model -> {
                    // In the study-room gallery layout, a student who is removed from the active
                    // users gets the apply button back only when hands-up is not forbidden.
                    if (mRouter.getLiveRoom().getStudyRoomVM().getStudyRoomMode().isGalleryLayout() &&
                            TextUtils.equals(model.user.userId, mRouter.getLiveRoom().getCurrentUser().getUserId()) &&
                            !mRouter.getLiveRoom().getForbidRaiseHandStatus())
                        mView.showSpeakApplyNormal();
                });

        disposableOfUserAdd = mRouter.getLiveRoom().getOnlineUserVM().getPublishSubjectOfActiveUserAdd()
                .observeOn(AndroidSchedulers.mainThread())
                .filter(model -> mRouter.getLiveRoom().getCurrentUser().getType() == LPConstants.LPUserType.Student)
                .subscribe(model -> {
                    // In the study-room gallery layout, the button is disabled when the current
                    // student becomes active or when hands-up is forbidden.
                    if (mRouter.getLiveRoom().getStudyRoomVM().getStudyRoomMode().isGalleryLayout() &&
                            (TextUtils.equals(model.user.userId, mRouter.getLiveRoom().getCurrentUser().getUserId()) ||
                                    mRouter.getLiveRoom().getForbidRaiseHandStatus()))
                        mView.showSpeakApplyDisable();
                });

        // No observeOn here, so the view is called on whatever thread emits ChatMessageReceived.
        disposableOfMsgReceived = mRouter.getSubjectByKey(EventKey.ChatMessageReceived)
                .ofType(Boolean.class)
                .subscribe(b -> mView.showChatWindowRedPoint(b));

        disposableOfMuteAll = mRouter.getLiveRoom().getObservableOfQuickMuteAllStudentMic()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(isMuteAll -> {
                    mView.showMuteAllStateChange(isMuteAll);
                });

        disposableOfStatusTutor = mRouter.getSubjectByKey(EventKey.StudyStatusTutor)
                .filter(Object -> BaseUtilsKt.isAdmin(mRouter.getLiveRoom()))
                .ofType(String.class)
                .subscribe(s -> {
                    mView.showUserListStatus(TextUtils.isEmpty(s));
                });

        disposableOfBonusPointsAdd = mRouter.getLiveRoom().getToolBoxVM().getObservableOfBonusPointsAdd()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(integer -> {
                    mView.showBonusPointsAdd(integer);
                });

        compositeDisposable.add(mRouter.getSubjectByKey(EventKey.openMediaPlayerWindow).observeOn(AndroidSchedulers.mainThread()).subscribe(aBoolean -> {
            // Only the flag is kept; the view reads it through isMediaCoursewarePlaying.
            isMediaCoursewarePlaying = true;
        }));

        compositeDisposable.add(mRouter.getSubjectByKey(EventKey.closeMediaPlayerWindow).observeOn(AndroidSchedulers.mainThread()).subscribe(aBoolean -> {
            isMediaCoursewarePlaying = false;
        }));
    }

    /**
     * Intentionally empty; every subscription is released in destroy instead.
     */
    @Override
    public void unSubscribe() {

    }

    /**
     * Returns the same model instance that pauseCloudRecord and stopCloudRecord change in place.
     */
    @Override
    public LPResCloudRecordModel getCloudRecordStatus() {
        return cloudRecordStatus;
    }

    @Override
    public boolean isMediaCoursewarePlaying() {
        return isMediaCoursewarePlaying;
    }

    /**
     * Must be called before subscribe or any action method, all of which use mRouter.
     */
    @Override
    public void setRouter(IRouter router) {
        mRouter = router;
    }

}
