/*
 * Renders one participant's video tile in a study room and runs the single-tutor help flow on top
 * of the base video window. setMediaModel is the entry point. It sets up labels through
 * initStudyStatus, then replaces every router and view-model subscription, so calling it again
 * never stacks listeners. Tutor start and end events decide which tiles keep pulling remote video.
 * The local user's own session and the local pending help request are shared between tiles through
 * the router subjects StudyStatusTutor and StudyStatusForHelping. A student taps help on a teacher
 * or assistant tile to request tutoring, and admins answer with agree or disagree.
 */
package com.baijiayun.groupclassui.window.video;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.baijiayun.bjyutils.drawable.DrawableBuilder;
import com.baijiayun.bjyutils.kt.UtilsKt;
import com.baijiayun.bjyutils.log.LPLogger;
import com.baijiayun.bjyutils.reactivex.RxUtils;
import com.baijiayun.groupclassui.R;
import com.baijiayun.groupclassui.global.EventCode;
import com.baijiayun.groupclassui.global.EventKey;
import com.baijiayun.groupclassui.util.KUtilsKt;
import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.utils.ThemeDataUtil;
import com.baijiayun.livebase.widgets.dialog.NoteDialog;
import com.baijiayun.livecore.listener.OnCountDownListener;
import com.baijiayun.livecore.models.LPStudyRoomTutorModel;
import com.baijiayun.livecore.models.LPStudyUserStatus;

import java.util.List;
import com.baijiayun.livecore.models.imodels.IMediaModel;

import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.disposables.Disposable;

import androidx.core.content.ContextCompat;

/**
 * Extends VideoWindow, overriding its publishing, audio, placeholder, layout and touch checks with
 * rules that depend on the study room mode and on tutoring state.
 */
public class StudyVideoWindow extends VideoWindow {

    /**
     * Countdown length handed to requestTutorApply; the waiting label shows totalSecond minus
     * currentSecond from each callback.
     */
    private static final int TUTOR_HELP_WAITING_DURATION = 30;

    /**
     * Each subscription handle is disposed before being reassigned in setMediaModel. All except
     * the duration timer are also added to disposables, which is why onDestroy disposes the timer
     * itself.
     */
    private Disposable disposableOfPublishDefaultStream;
    private Disposable disposableOfStudyRoomSwitch;
    private Disposable disposableOfActiveUserStatus;
    private Disposable disposableOfStudyRank;
    private Disposable disposableOfDurationTimer;
    private Disposable disposableOfTutorApplyRes;
    private Disposable disposableOfTutorApplyReq;
    private Disposable disposableOfTutorStart;
    private Disposable disposableOfTutorEnd;
    private Disposable disposableOfTutorGroup;
    private Disposable disposableOfForHelp;
    private Disposable disposableOfUserAdd;
    private Disposable disposableOfUserRemove;
    /**
     * Set only on student tiles, from the active-user feed; true when the user is marked as
     * leaving or hung up.
     */
    private boolean isLeave = false;
    /**
     * Server-reported study duration, used as the timer's starting offset and added to one-second
     * ticks.
     */
    private long selfStudyDuration = 0;
    /**
     * True from startForHelp until showEndForHelp, so a second tap on the help button cancels
     * instead of re-requesting.
     */
    private boolean isWaitingHelp = false;
    /**
     * True while this tile's user takes part in a tutor session; set by tutor start events and by
     * the active-user isTutor flag, cleared by tutor end events.
     */
    private boolean isTutorHelping = false;
    /**
     * Ensures the local tile's enter reminder and AttachVideo/AttachAudio fire once per session,
     * even when the same session arrives through both the start event and the group list; reset
     * when that session ends.
     */
    private boolean isSelfTutor = false;
    /**
     * These three views are bound only when single tutoring was enabled at construction, so they
     * may be null and every use checks for that.
     */
    private ImageView ivTutorHelp;
    private TextView tvTutorAgree;
    private TextView tvTutorDisagree;
    /**
     * The tutor session that this tile's user belongs to; null when none. handleTutorHelpEnd
     * matches on it, and endTutorHelp uses its tutorId.
     */
    private LPStudyRoomTutorModel lpStudyRoomTutorModel;

    /**
     * The single-tutor views are bound only if enableSingleTutor is already true here; otherwise
     * their fields stay null.
     */
    public StudyVideoWindow(Context context) {
        super(context);
        if (enableSingleTutor())
            initSingleTutorViews();
    }

    /**
     * Looks at the user shown on this tile, not the local user: true for a teacher or assistant
     * tile.
     */
    private boolean isAdminWindow() {
        return getUserModel().getType() == LPConstants.LPUserType.Assistant || getUserModel().getType() == LPConstants.LPUserType.Teacher;
    }

    /**
     * False while iRouter is null, so nothing further is dereferenced then.
     */
    private boolean enableSingleTutor() {
        return iRouter != null && iRouter.getLiveRoom().getStudyRoomVM().enableSingleTutor();
    }

    /**
     * Wires both sides of the help flow. On an admin device, the help icon reveals agree and
     * disagree, which answer the application of this tile's user. On a student device, the help
     * button on an admin tile starts or cancels a request. The tutor badge's close button opens a
     * confirmation dialog before ending the session.
     */
    private void initSingleTutorViews() {
        tvTutorAgree = $.id(R.id.window_video_tutor_agree).view();
        tvTutorDisagree = $.id(R.id.window_video_tutor_disagree).view();
        ivTutorHelp = $.id(R.id.window_video_tutor_help_him).view();
        // Tapping the help icon swaps it for the agree and disagree pair.
        ivTutorHelp.setOnClickListener(v -> {
            showTutorHandleIcon(true);
            showTutorHelpIcon(false);
        });
        tvTutorAgree.setOnClickListener(v -> {
            // The pair is hidden before the answer is sent. getUserId is the tile's user, who is
            // the applicant whose request is answered.
            showTutorHandleIcon(false);
            iRouter.getLiveRoom().getStudyRoomVM().agreeTutorApply(getUserId());
        });
        tvTutorDisagree.setOnClickListener(v -> {
            showTutorHandleIcon(false);
            iRouter.getLiveRoom().getStudyRoomVM().disagreeTutorApply(getUserId());
        });
        // Acts as a toggle: while a request is pending, the same button cancels it.
        $.id(R.id.window_video_tutor_help).clicked(v -> {
            if (isWaitingHelp)
                endForHelp();
            else
                startForHelp();
        });
        $.id(R.id.window_video_tutor_help_waiting).background(new DrawableBuilder()
                .cornerRadius(context.getResources().getDimensionPixelSize(R.dimen.bjy_base_common_bg_radius))
                .solidColor(0x66000000)
                .build());
        $.id(R.id.cl_top_left_tutor).background(new DrawableBuilder()
                .cornerRadius(context.getResources().getDimensionPixelSize(R.dimen.bjy_base_common_bg_radius))
                .solidColor(0xFFFF1F49)
                .build());
        // Ending a session always goes through the confirmation dialog in endTutorHelp.
        $.id(R.id.window_tutor_close).clicked(v -> {
            endTutorHelp();
        });
    }

    private void hideStuTutorHelpBtn() {
        $.id(R.id.window_video_tutor_help).gone();
    }

    /**
     * Recomputes canShowTutorHelp on every call, so callers invoke it after any change to
     * tutoring, active-user or layout state.
     */
    private void showStuTutorHelpBtn() {
        $.id(R.id.window_video_tutor_help).visibility(canShowTutorHelp() ? View.VISIBLE : View.GONE);
    }

    /**
     * Every condition must hold: this tile is not in a session, the local user is not an admin,
     * the tile shows a teacher or assistant, the feature is on, the self tutor id is empty, the
     * local user is an active user, and the layout is gallery.
     */
    private boolean canShowTutorHelp() {
        String selfTutorId = getSelfTutorId();
        return !isTutorHelping && !isAdmin() && isAdminWindow() && enableSingleTutor() && TextUtils.isEmpty(selfTutorId) && iRouter.getLiveRoom().getOnlineUserVM().isActiveUser(iRouter.getLiveRoom().getCurrentUser()) && iRouter.getLiveRoom().getStudyRoomVM().getStudyRoomMode().isGalleryLayout();
    }

    /**
     * Shows the tutoring image and text for tiles in a session and the studying ones otherwise;
     * the audio-only icon is hidden in both cases.
     */
    private void showTutorPlaceholder() {
        if (isTutorHelping) {
            ivPlaceholder.setImageResource(R.drawable.base_ic_video_tutoring);
            $.id(R.id.tv_video_placeholder).text(R.string.bjysc_study_room_tutor_helping).visible();
        } else {
            ivPlaceholder.setImageResource(R.drawable.base_ic_video_studying);
            $.id(R.id.tv_video_placeholder).text(R.string.bjysc_study_room_tutor_studying).visible();
        }
        ivPlaceholderOnlyAudio.setVisibility(View.GONE);
        ivPlaceholder.setVisibility(View.VISIBLE);
    }

    /**
     * Stops pulling this remote user's stream and shows the placeholder in its place. The local
     * tile is never touched. The status value stored here is replaced by openRemoteStreaming.
     */
    private void closeRemoteStreaming() {
        if (isLocalVideo())
            return;
        remoteVideoStatus = 4;
        placeHolderContainer.setVisibility(View.VISIBLE);
        videoView.setVisibility(View.GONE);
        ivPlaceholderOnlyAudio.setVisibility(View.GONE);
        stopStreaming(getMediaId());
    }

    /**
     * The stream is stopped before being started again for the same media id, so an open stream
     * restarts rather than duplicating.
     */
    private void openRemoteStreaming() {
        if (isLocalVideo())
            return;
        remoteVideoStatus = 2;
        placeHolderContainer.setVisibility(View.GONE);
        ivPlaceholderOnlyAudio.setVisibility(View.GONE);
        videoView.setVisibility(View.VISIBLE);
        stopStreaming(getMediaId());
        streamVideo(getMediaId());
    }

    /**
     * After the base update, the placeholder text is shown only in gallery layout when video is
     * off, the user is on leave, or remote video is closed. Leave wins over everything else.
     * Remote-closed tiles show the tutoring or studying placeholder. A normal video state shows
     * camera-muted text. Status 3 in gallery layout finally overrides the text with the audio-only
     * message.
     */
    @Override
    public void changePlaceholderState(boolean isVideoOff) {
        super.changePlaceholderState(isVideoOff);
        $.id(R.id.tv_video_placeholder).visibility(iRouter.getLiveRoom().getStudyRoomVM().getStudyRoomMode().isGalleryLayout() && (!isVideoOn || isLeave || isRemoteVideoClose()) ? View.VISIBLE : View.GONE);
        if (isLeave) {
            ((ImageView) $.id(R.id.iv_video_placeholder).view()).setImageResource(R.drawable.base_ic_video_leave);
            $.id(R.id.tv_video_placeholder).text(R.string.bjysc_study_room_study_status_leave);
        } else {
            if (isRemoteVideoClose()) {
                if (!isLocalVideo()) {
                    showTutorPlaceholder();
                }
            } else if (videoState == LPConstants.MediaState.Normal) {
                ((ImageView) $.id(R.id.iv_video_placeholder).view()).setImageResource(R.drawable.base_ic_video_camera_mute);
                $.id(R.id.tv_video_placeholder).text(R.string.bjysc_study_room_study_status_camera_mute);
            }
            if (remoteVideoStatus == 3 && iRouter.getLiveRoom().getStudyRoomVM().getStudyRoomMode().isGalleryLayout()) {
                $.id(R.id.tv_video_placeholder).text(R.string.bjysc_study_room_study_status_only_audio);
            }
        }
    }

    /**
     * The duration timer is not in disposables, so it is disposed here explicitly.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        RxUtils.dispose(disposableOfDurationTimer);
    }

    /**
     * Publishes everything in Discuss mode, or in Tutor mode when the local user is a teacher,
     * because && binds before ||. The overload below may still override the flag.
     */
    @Override
    public void publishLocalStream() {
        LPConstants.StudyRoomMode studyRoomMode = iRouter.getLiveRoom().getStudyRoomVM().getStudyRoomMode();
        publishLocalStream(studyRoomMode == LPConstants.StudyRoomMode.Discuss || studyRoomMode == LPConstants.StudyRoomMode.Tutor && iRouter.getLiveRoom().getCurrentUser().getType() == LPConstants.LPUserType.Teacher);
    }

    /**
     * Audio is attached during tutoring, and in Discuss and Tutor modes; other modes stay silent
     * unless this tile is in a session.
     */
    @Override
    public boolean canAttachAudio() {
        return isTutorHelping || iRouter.getLiveRoom().getStudyRoomVM().getStudyRoomMode() == LPConstants.StudyRoomMode.Discuss ||
                iRouter.getLiveRoom().getStudyRoomVM().getStudyRoomMode() == LPConstants.StudyRoomMode.Tutor;
    }

    /**
     * Does nothing outside a study room. Teacher and assistant tiles get the assistant label.
     * Student tiles get styled kick-out and seat-down buttons bound to that student. The current
     * tutor group is then replayed through handleTutorHelpStart, so a tile created mid-session
     * reflects sessions already running.
     */
    private void initStudyStatus(IMediaModel mediaModel) {
        if (!iRouter.getLiveRoom().getStudyRoomVM().isStudyRoom()) {
            return;
        }
        showStuTutorHelpBtn();
        showLeftLabelContainer(iRouter.getLiveRoom().getStudyRoomVM().getStudyRoomMode());
        if (mediaModel.getUser().getType() == LPConstants.LPUserType.Teacher
                || mediaModel.getUser().getType() == LPConstants.LPUserType.Assistant) {
            showAssistantLabel();
        } else {
            $.id(R.id.cl_top_left).view().setBackground(
                    new DrawableBuilder()
                            .solidColor(0x33000000)
                            .cornerRadius(context.getResources().getDimensionPixelSize(R.dimen.bjy_base_common_bg_radius))
                            .build());
            $.id(R.id.window_study_kickout).view().setBackground(new DrawableBuilder()
                    .solidColor(ContextCompat.getColor(context, R.color.base_warning_color))
                    .cornerRadius(context.getResources().getDimensionPixelSize(R.dimen.bjy_base_common_bg_radius))
                    .build());
            $.id(R.id.window_study_seat_down).view().setBackground(new DrawableBuilder()
                    .solidColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_live_product_color))
                    .cornerRadius(context.getResources().getDimensionPixelSize(R.dimen.bjy_base_common_bg_radius))
                    .build());
            // Kick-out is published to the KickOutConfirm subject instead of removing the user
            // directly.
            $.id(R.id.window_study_kickout).clicked(v ->
                    iRouter.getSubjectByKey(EventKey.KickOutConfirm).onNext(mediaModel.getUser()));
            $.id(R.id.window_study_seat_down).clicked(v ->
                    iRouter.getLiveRoom().getOnlineUserVM().requestRemoveActiveUser(mediaModel.getUser()));
        }
        for (LPStudyRoomTutorModel model : iRouter.getLiveRoom().getStudyRoomVM().getStudyRoomCurrentTutorGroup()) {
            handleTutorHelpStart(model);
        }
    }

    /**
     * Disposes any running timer first, so only one updates the labels. interval emits 0 after the
     * first second, so with start 125 the text shows 125 at one second, then 126 at two seconds,
     * each formatted by convertTime. Both the normal and tutor duration labels are kept in step.
     */
    @SuppressLint("DefaultLocale")
    private void startStudyTimer(long start) {
        RxUtils.dispose(disposableOfDurationTimer);
        disposableOfDurationTimer = Observable
                .interval(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    $.id(R.id.window_study_duration).text(KUtilsKt.convertTime(aLong + start));
                    $.id(R.id.window_study_duration_tutor).text(KUtilsKt.convertTime(aLong + start));
                });
    }

    /**
     * The base model is set before initStudyStatus reads it. All previous subscriptions are then
     * disposed and recreated, because their filters capture this mediaModel's user.
     */
    @Override
    public void setMediaModel(IMediaModel mediaModel) {
        super.setMediaModel(mediaModel);
        initStudyStatus(mediaModel);

        RxUtils.dispose(disposableOfStudyRoomSwitch);
        RxUtils.dispose(disposableOfPublishDefaultStream);
        RxUtils.dispose(disposableOfStudyRank);
        RxUtils.dispose(disposableOfActiveUserStatus);
        RxUtils.dispose(disposableOfTutorApplyReq);
        RxUtils.dispose(disposableOfTutorApplyRes);
        RxUtils.dispose(disposableOfTutorStart);
        RxUtils.dispose(disposableOfTutorEnd);
        RxUtils.dispose(disposableOfTutorGroup);
        RxUtils.dispose(disposableOfForHelp);
        RxUtils.dispose(disposableOfUserAdd);
        RxUtils.dispose(disposableOfUserRemove);
        // Runs with no observeOn. For the local tile not on leave, a mode switch detaches,
        // republishes under the new mode's rules, and refreshes the placeholder, using the
        // placeholder's current visibility as the video-off flag. Labels then update without
        // restarting the timer.
        disposableOfStudyRoomSwitch = iRouter.getSubjectByKey(EventKey.StudyRoomSwitch)
                .ofType(LPConstants.StudyRoomMode.class)
                .doOnNext(o -> {
                    if (isLocalVideo() && !isLeave) {
                        detachAVideo();
                        publishLocalStream();
                        changePlaceholderState(ivPlaceholder.getVisibility() != View.VISIBLE);
                    }
                })
                .subscribe(studyRoomMode -> {
                    updateUserStatus(studyRoomMode, false);
                });

        // Only the local tile republishes; handleTutorHelpEnd emits this event when the local
        // user's session ends.
        disposableOfPublishDefaultStream = iRouter.getPublishSubjectByKey(EventCode.PublishDefaultStream)
                .observeOn(AndroidSchedulers.mainThread())
                .filter(o -> isLocalVideo())
                .subscribe(o -> publishLocalStream());

        // Each list is flattened, and only the entry whose userNumber matches this tile's user is
        // used. Every matching entry restarts the timer from the server duration, which resyncs
        // the clock.
        disposableOfActiveUserStatus = iRouter.getLiveRoom().getStudyRoomVM().getObservableOfActiveUserStatus()
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(Observable::fromIterable)
                .filter(onlineUserModel -> TextUtils.equals(onlineUserModel.userNumber, mediaModel.getUser().getNumber()))
                .subscribe(onlineUserModel -> {
                    if (!isAdminWindow())
                        isLeave = onlineUserModel.isLeave == 1 || onlineUserModel.isHangUp == 1;
                    isTutorHelping = onlineUserModel.isTutor == 1;
                    selfStudyDuration = onlineUserModel.duration;
                    updateUserStatus(iRouter.getLiveRoom().getStudyRoomVM().getStudyRoomMode(), true);
                });

        // The badge needs rank at most 3, gallery layout, a student tile and a visible left label
        // container. Ranks 0 or below pass that check, but the switch's default branch hides them;
        // ranks above 3 are hidden by both.
        disposableOfStudyRank = iRouter.<List<LPStudyUserStatus>>getSubjectByKey(EventKey.StudyRankList)
                .flatMap(Observable::fromIterable)
                .filter(onlineUserModel -> TextUtils.equals(onlineUserModel.userNumber, mediaModel.getUser().getNumber()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onlineUserModel -> {
                    ImageView ivRank = $.id(R.id.window_study_rank).view();
                    int i = $.id(R.id.cl_top_left).view().getVisibility();
                    ivRank.setVisibility(onlineUserModel.rank <= 3 && iRouter.getLiveRoom().getStudyRoomVM().getStudyRoomMode().isGalleryLayout() && mediaModel.getUser().getType() == LPConstants.LPUserType.Student && i == View.VISIBLE ? View.VISIBLE : View.GONE);
                    switch (onlineUserModel.rank) {
                        case 1:
                            ivRank.setImageResource(R.drawable.uibase_ic_study_rank_1);
                            break;
                        case 2:
                            ivRank.setImageResource(R.drawable.uibase_ic_study_rank_2);
                            break;
                        case 3:
                            ivRank.setImageResource(R.drawable.uibase_ic_study_rank_3);
                            break;
                        default:
                            ivRank.setVisibility(View.GONE);
                            break;
                    }
                });

        // Reacts only to applications sent to the local user by this tile's user.
        // showTutorHelpIcon ignores the call on non-admin devices.
        disposableOfTutorApplyReq = iRouter.getLiveRoom().getStudyRoomVM().getObservableOfStuTutorApply()
                .filter(lpStudyRoomTutorModel -> TextUtils.equals(lpStudyRoomTutorModel.to, iRouter.getLiveRoom().getCurrentUser().getUserId()))
                .filter(lpStudyRoomTutorModel -> TextUtils.equals(lpStudyRoomTutorModel.from, getUserId()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(lpStudyRoomTutorModel -> showTutorHelpIcon(true));

        // Limited to sessions where this tile's user is either party. A refusal (tutorState 0)
        // seen by a non-admin local user on their own tile, for a request whose from is not the
        // local user, posts the deny reminder. Admins then hide both icons, while others leave the
        // waiting state.
        disposableOfTutorApplyRes = iRouter.getLiveRoom().getStudyRoomVM().getObservableOfTutorApplyResponse()
                .filter(this::isTargetVideoWindow)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(lpStudyRoomTutorModel -> {
                    if (lpStudyRoomTutorModel.tutorState == 0 && !isAdmin() && isLocalVideo() && !TextUtils.equals(lpStudyRoomTutorModel.from, iRouter.getLiveRoom().getCurrentUser().getUserId())) {
                        iRouter.getSubjectByKey(EventKey.ReminderMessage).onNext(context.getString(R.string.bjysc_study_room_for_help_deny));
                    }
                    if (isAdmin()) {
                        showTutorHelpIcon(false);
                        showTutorHandleIcon(false);
                    } else
                        showEndForHelp();
                });

        disposableOfTutorStart = iRouter.getLiveRoom().getStudyRoomVM().getObservableOfStudyRoomTutorStart()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleTutorHelpStart);

        disposableOfTutorEnd = iRouter.getLiveRoom().getStudyRoomVM().getObservableOfStudyRoomTutorEnd()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleTutorHelpEnd);

        // The whole group list is flattened, and each entry goes through the same start handling
        // as a single start event.
        disposableOfTutorGroup = iRouter.getLiveRoom().getStudyRoomVM().getObservableOfStudyRoomTutorGroup()
                .flatMap(Observable::fromIterable)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleTutorHelpStart);
        // Shared across tiles: while any tile waits for help, the other tiles hide their help
        // buttons, but the waiting tile keeps its button for cancelling. False restores each
        // button according to canShowTutorHelp.
        disposableOfForHelp = iRouter.getSubjectByKey(EventKey.StudyStatusForHelping)
                .ofType(Boolean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(beSurveyControlled -> {
                    if (beSurveyControlled) {
                        if (!isWaitingHelp)
                            hideStuTutorHelpBtn();
                    } else {
                        showStuTutorHelpBtn();
                    }
                });
        // When the local user joins or leaves the active users, admin tiles recheck the help
        // button, because canShowTutorHelp requires the local user to be active.
        disposableOfUserAdd = iRouter.getLiveRoom().getOnlineUserVM().getPublishSubjectOfActiveUserAdd()
                .filter(onlineUserModel -> isAdminWindow())
                .filter(onlineUserModel -> TextUtils.equals(onlineUserModel.getUser().getUserId(), iRouter.getLiveRoom().getCurrentUser().getUserId()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onlineUserModel -> showStuTutorHelpBtn());

        disposableOfUserRemove = iRouter.getLiveRoom().getOnlineUserVM().getPublishSubjectOfActiveUserRemove()
                .filter(onlineUserModel -> isAdminWindow())
                .filter(onlineUserModel -> TextUtils.equals(onlineUserModel.getUser().getUserId(), iRouter.getLiveRoom().getCurrentUser().getUserId()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onlineUserModel -> showStuTutorHelpBtn());

        // The duration timer is left out of this set.
        disposables.add(disposableOfTutorStart);
        disposables.add(disposableOfTutorEnd);
        disposables.add(disposableOfTutorGroup);
        disposables.add(disposableOfTutorApplyRes);
        disposables.add(disposableOfTutorApplyReq);
        disposables.add(disposableOfStudyRoomSwitch);
        disposables.add(disposableOfStudyRank);
        disposables.add(disposableOfPublishDefaultStream);
        disposables.add(disposableOfActiveUserStatus);
        disposables.add(disposableOfForHelp);
        disposables.add(disposableOfUserAdd);
        disposables.add(disposableOfUserRemove);
    }

    /**
     * If the local user is in the session, its tutorId is published to StudyStatusTutor and tiles
     * outside it close their streams. Otherwise the session's own tiles close. For a session
     * between S and T, a third user sees S and T closed; on S's device, every tile other than S
     * and T closes, and S's local tile is skipped.
     */
    private void handleTutorHelpStart(LPStudyRoomTutorModel tutorModel) {
        boolean currentTutor = isTargetVideoWindow(tutorModel);
        if (currentTutor) {
            lpStudyRoomTutorModel = tutorModel;
            isTutorHelping = true;
            // Only the local tile of a session participant fires the reminder and the attach
            // requests, and only once per session.
            if (isLocalVideo() && !isSelfTutor) {
                isSelfTutor = true;
                iRouter.getSubjectByKey(EventKey.ReminderMessage).onNext(context.getString(R.string.bjysc_study_room_tutor_enter));
                iRouter.getPublishSubjectByKey(EventCode.AttachVideo).onNext(true);
                iRouter.getPublishSubjectByKey(EventCode.AttachAudio).onNext(true);
            }
        }
        if (isSelfSingleTutorHelping(tutorModel)) {
            iRouter.getSubjectByKey(EventKey.StudyStatusTutor).onNext(tutorModel.tutorId);
            if (!currentTutor) {
                showTutorPlaceholder();
                closeRemoteStreaming();
            }
        } else {
            if (currentTutor) {
                showTutorPlaceholder();
                closeRemoteStreaming();
            }
        }
        showLabelChange();
    }

    /**
     * Ending the local user's session detaches local media, requests default publishing and posts
     * the exit reminder. getSelfTutorId is read before StudyStatusTutor is cleared, so it still
     * matches the ending session. Tiles closed by that session reopen unless they are still
     * helping. When another session ends, its tiles reopen only if the local user has no session.
     */
    private void handleTutorHelpEnd(LPStudyRoomTutorModel tutorModel) {
        if (isLocalVideo() && lpStudyRoomTutorModel != null && TextUtils.equals(tutorModel.tutorId, lpStudyRoomTutorModel.tutorId)) {
            detachAVideo();
            iRouter.getPublishSubjectByKey(EventCode.PublishDefaultStream).onNext(true);
            iRouter.getSubjectByKey(EventKey.ReminderMessage).onNext(context.getString(R.string.bjysc_study_room_tutor_exit));
            isSelfTutor = false;
        }
        String selfTutorId = getSelfTutorId();
        if (TextUtils.equals(tutorModel.tutorId, selfTutorId)) {
            iRouter.getSubjectByKey(EventKey.StudyStatusTutor).onNext("");
            // Participant tiles were never closed on a participant's device, so they are only
            // cleared.
            if (lpStudyRoomTutorModel != null && TextUtils.equals(tutorModel.tutorId, lpStudyRoomTutorModel.tutorId)) {
                lpStudyRoomTutorModel = null;
                isTutorHelping = false;
            } else if (!isTutorHelping) {
                openRemoteStreaming();
                lpStudyRoomTutorModel = null;
            }
        } else {
            if (lpStudyRoomTutorModel != null && TextUtils.equals(tutorModel.tutorId, lpStudyRoomTutorModel.tutorId)) {
                isTutorHelping = false;
            }
            if (TextUtils.isEmpty(selfTutorId) && !isTutorHelping) {
                openRemoteStreaming();
                lpStudyRoomTutorModel = null;
            }
        }
        showLabelChange();
    }

    /**
     * Refreshes the help button, status label and left container together after a tutoring change.
     */
    private void showLabelChange() {
        showStuTutorHelpBtn();
        showUserLabel();
        showLeftLabelContainer(iRouter.getLiveRoom().getStudyRoomVM().getStudyRoomMode());
    }

    /**
     * True when this tile's user is either party; false for null.
     */
    private boolean isTargetVideoWindow(LPStudyRoomTutorModel tutorModel) {
        if (tutorModel == null) {
            return false;
        }
        return TextUtils.equals(getUserId(), tutorModel.from) || TextUtils.equals(getUserId(), tutorModel.to);
    }

    /**
     * Same test as isTargetVideoWindow, but for the local user.
     */
    private boolean isSelfSingleTutorHelping(LPStudyRoomTutorModel tutorModel) {
        if (tutorModel == null) {
            return false;
        }
        String selfUserId = iRouter.getLiveRoom().getCurrentUser().getUserId();
        return TextUtils.equals(selfUserId, tutorModel.from) || TextUtils.equals(selfUserId, tutorModel.to);
    }

    /**
     * Admin tiles hide the duration. During a session the label grows to wrap the longer helping
     * text with 8dp side padding; otherwise it is a fixed 36 by 24dp with no padding.
     */
    private void showAssistantLabel() {
        $.id(R.id.window_study_duration).gone();
        TextView textView = $.id(R.id.window_study_status).view();
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) textView.getLayoutParams();
        textView.setBackground(new DrawableBuilder()
                .solidColor(0x33FA6400)
                .cornerRadius(context.getResources().getDimensionPixelSize(R.dimen.bjy_base_common_bg_radius))
                .build());
        textView.setTextColor(0xFFFA6400);
        if (isTutorHelping) {
            textView.setTextSize(12);
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.height = UtilsKt.getDp(24);
            textView.setLayoutParams(layoutParams);
            int pad = UtilsKt.getDp(8);
            textView.setPadding(pad, 0, pad, 0);
            textView.setText(context.getString(R.string.bjysc_study_room_tutor_assistant_helping));
        } else {
            layoutParams.width = UtilsKt.getDp(36);
            layoutParams.height = UtilsKt.getDp(24);
            textView.setTextSize(12);
            textView.setPadding(0, 0, 0, 0);
            textView.setLayoutParams(layoutParams);
            textView.setText(context.getString(R.string.bjysc_role_assistant));
        }
    }

    /**
     * Admin tiles use the assistant label. For students, leave takes priority over helping, which
     * takes priority over studying; leave also switches the placeholder image and text.
     */
    private void showUserLabel() {
        if (mediaModel.getUser().getType() == LPConstants.LPUserType.Teacher ||
                mediaModel.getUser().getType() == LPConstants.LPUserType.Assistant) {
            showAssistantLabel();
            return;
        }

        if (isLeave) {
            $.id(R.id.window_study_status).text(R.string.bjysc_study_room_status_leave);
            ivPlaceholder.setImageResource(R.drawable.base_ic_video_leave);
            $.id(R.id.tv_video_placeholder).text(R.string.bjysc_study_room_study_status_leave);

            $.id(R.id.window_study_status).view().setBackground(new DrawableBuilder()
                    .solidColor(ContextCompat.getColor(context, R.color.base_warning_color))
                    .cornerRadius(context.getResources().getDimensionPixelSize(R.dimen.bjy_base_common_bg_radius))
                    .build());

        } else if (isTutorHelping) {
            $.id(R.id.window_study_status).view().setBackground(new DrawableBuilder()
                    .solidColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_live_product_color))
                    .cornerRadius(context.getResources().getDimensionPixelSize(R.dimen.bjy_base_common_bg_radius))
                    .build());
            $.id(R.id.window_study_status).text(R.string.bjysc_study_room_tutor_status_helping);
        } else {
            $.id(R.id.window_study_status).view().setBackground(new DrawableBuilder()
                    .solidColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_live_product_color))
                    .cornerRadius(context.getResources().getDimensionPixelSize(R.dimen.bjy_base_common_bg_radius))
                    .build());
            $.id(R.id.window_study_status).text(R.string.bjysc_study_room_status_study);
        }
    }

    /**
     * The top-right container shows only when the local user is an admin with no session of their
     * own, and this student tile is not helping, is on leave, and is shown in gallery layout.
     * startTimer is true only from the active-user feed, and the text is set at once so it does
     * not wait for the first tick.
     */
    private void updateUserStatus(LPConstants.StudyRoomMode studyRoomMode, boolean startTimer) {
        showLeftLabelContainer(studyRoomMode);
        String stuStatusTutor = iRouter.getSubjectValueByKey(EventKey.StudyStatusTutor, String.class, "");
        $.id(R.id.cl_top_right).visibility(TextUtils.isEmpty(stuStatusTutor) && !isTutorHelping && isAdmin() && !isAdminWindow() && isLeave && studyRoomMode.isGalleryLayout() ? View.VISIBLE : View.GONE);
        showUserLabel();
        showStuTutorHelpBtn();
        if (startTimer) {
            $.id(R.id.window_study_duration).text(KUtilsKt.convertTime(selfStudyDuration));
            $.id(R.id.window_study_duration_tutor).text(KUtilsKt.convertTime(selfStudyDuration));
            startStudyTimer(selfStudyDuration);
        }
    }

    /**
     * No-op unless waiting. Broadcasting false lets other tiles restore their help buttons, then
     * the icon is reset and the countdown hidden.
     */
    private void showEndForHelp() {
        if (!isWaitingHelp)
            return;
        isWaitingHelp = false;
        iRouter.getSubjectByKey(EventKey.StudyStatusForHelping).onNext(false);
        ((ImageView) $.id(R.id.window_video_tutor_help).view()).setImageResource(R.drawable.bjysc_ic_help);
        $.id(R.id.window_video_tutor_help_waiting).invisible();
    }

    /**
     * Resets the local state, then cancels the pending application using the local user's id; used
     * by the second tap and by the timeout.
     */
    private void endForHelp() {
        showEndForHelp();
        iRouter.getLiveRoom().getStudyRoomVM().cancelTutorApply(iRouter.getLiveRoom().getCurrentUser().getUserId());
    }

    /**
     * On confirm, requests the end of the stored session; with no session stored it only logs. The
     * context must be a FragmentActivity for the dialog to be shown.
     */
    private void endTutorHelp() {
        NoteDialog dialog = new NoteDialog();
        dialog.setMainText(context.getString(R.string.bjysc_study_room_tutor_end_tip));
        dialog.setHideAssistantText(true);
        dialog.setOnPositiveClickListener((dialog1, which) -> {
            if (lpStudyRoomTutorModel != null) {
                iRouter.getLiveRoom().getStudyRoomVM().requestTutorEnd(lpStudyRoomTutorModel.tutorId);
            } else {
                LPLogger.e("lpStudyRoomTutorModel == null");
            }
            dialog1.dismissAllowingStateLoss();
        });
        dialog.setOnNegativeClickListener((dialog1, which) -> {
            dialog1.dismissAllowingStateLoss();
        });
        dialog.setWidth(context.getResources().getDimensionPixelSize(R.dimen.bjy_base_common_dialog_container_width));
        dialog.setHeight(context.getResources().getDimensionPixelSize(R.dimen.bjy_base_common_dialog_container_height));
        dialog.show(((FragmentActivity) context).getSupportFragmentManager(), "endTutorHelp");
    }

    /**
     * Returns if this tile is already waiting, or if any tile has set StudyStatusForHelping, so
     * only one request is pending at a time. Otherwise it broadcasts true and applies to this
     * tile's user for 30 seconds. With totalSecond 30 and currentSecond 12, the label shows 18.
     * Callbacks after destroy are ignored.
     */
    private void startForHelp() {
        if (isWaitingHelp)
            return;
        Boolean value = iRouter.getSubjectValueByKey(EventKey.StudyStatusForHelping, Boolean.class, false);
        if (value)
            return;
        isWaitingHelp = true;
        iRouter.getSubjectByKey(EventKey.StudyStatusForHelping).onNext(true);
        ((ImageView) $.id(R.id.window_video_tutor_help).view()).setImageResource(R.drawable.bjysc_ic_help_waiting);
        $.id(R.id.window_video_tutor_help_waiting).visible();
        iRouter.getLiveRoom().getStudyRoomVM().requestTutorApply(getUserId(), TUTOR_HELP_WAITING_DURATION, new OnCountDownListener() {
            @Override
            public void onTimeCountDown(int currentSecond, int totalSecond) {
                if (isDestroyed())
                    return;
                $.id(R.id.window_video_tutor_help_waiting).text(context.getString(R.string.bjysc_study_room_tutor_waiting_seconds, totalSecond - currentSecond));
            }

            @Override
            public void onTimeOut() {
                if (isDestroyed())
                    return;
                endForHelp();
            }
        });
    }

    /**
     * Mirrors changePlaceholderState: status 3 in gallery layout shows the audio-only text.
     */
    @Override
    public void setRemoteVideoStatus(int remoteVideoStatus) {
        super.setRemoteVideoStatus(remoteVideoStatus);
        if (remoteVideoStatus == 3 && iRouter.getLiveRoom().getStudyRoomVM().getStudyRoomMode().isGalleryLayout()) {
            $.id(R.id.tv_video_placeholder).visible().text(R.string.bjysc_study_room_study_status_only_audio);
        }
    }

    /**
     * Only admins see agree and disagree; the null checks cover tiles built without single
     * tutoring.
     */
    @Override
    public void showTutorHandleIcon(boolean show) {
        if (!isAdmin())
            return;
        if (tvTutorAgree != null) {
            tvTutorAgree.setVisibility(show ? View.VISIBLE : View.GONE);
        }
        if (tvTutorDisagree != null) {
            tvTutorDisagree.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void showTutorHelpIcon(boolean show) {
        if (!isAdmin())
            return;
        if (ivTutorHelp != null)
            ivTutorHelp.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Uses the stored session, so it is false when this tile has none.
     */
    @Override
    public boolean isSelfSingleTutorHelping() {
        return isSelfSingleTutorHelping(lpStudyRoomTutorModel);
    }

    /**
     * The left label shows only in gallery layout, and the rank badge is hidden otherwise. A
     * student tile in a session that includes the local user swaps it for the tutor badge with its
     * close button.
     */
    private void showLeftLabelContainer(LPConstants.StudyRoomMode mode) {
        $.id(R.id.cl_top_left).visibility(mode.isGalleryLayout() ? View.VISIBLE : View.GONE);
        if (!mode.isGalleryLayout()) {
            $.id(R.id.window_study_rank).gone();
        }
        if (!isAdminWindow() && isTutorHelping && isSelfSingleTutorHelping()) {
            $.id(R.id.cl_top_left_tutor).visible();
            $.id(R.id.cl_top_left).gone();
            $.id(R.id.window_study_rank).gone();
        } else {
            $.id(R.id.cl_top_left_tutor).gone();
        }
    }

    /**
     * Nothing is published while the hang-up value is true; a missing value counts as not hung up.
     * SelfStudy forces false, Discuss forces true, and other modes keep the argument. In Tutor
     * mode, a teacher's publishLocalStream() passes true, which stays true.
     */
    @Override
    public void publishLocalStream(boolean isAll) {
        Boolean statusHangUp = iRouter.getValueByKey(EventKey.StudyStatusHangUp, Boolean.class);
        if (statusHangUp != null && statusHangUp.equals(true)) {
            return;
        }
        boolean all;
        LPConstants.StudyRoomMode studyRoomMode = iRouter.getLiveRoom().getStudyRoomVM().getStudyRoomMode();
        if (studyRoomMode == LPConstants.StudyRoomMode.SelfStudy) {
            all = false;
        } else {
            all = isAll;
        }
        if (studyRoomMode == LPConstants.StudyRoomMode.Discuss) {
            all = true;
        }
        super.publishLocalStream(all);
    }

    @Override
    public boolean isGalleryLayout() {
        return super.isGalleryLayout() || iRouter.getLiveRoom().getStudyRoomVM().getStudyRoomMode().isGalleryLayout();
    }

    /**
     * A tile on leave is never touchable, whatever the base class or the layout says.
     */
    @Override
    public boolean isTouchAble() {
        return !isLeave && (super.isTouchAble() || iRouter.getLiveRoom().getStudyRoomVM().getStudyRoomMode().isGalleryLayout());
    }

    @Override
    public boolean isSingleTutorHelping() {
        return isTutorHelping;
    }
}
