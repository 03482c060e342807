/*
 * Routes the room server's media events to Rx subjects, builds and sends the local user's media
 * state, keeps the student permission lists, and broadcasts cloud-video playback control. start()
 * subscribes to the room server and global streams. Each subscription observes on the Android main
 * thread and is bound by AutoDispose to this object. Remote publishes get their media id converted
 * and fan out to the republish and ext subjects, and only in non-WebRTC rooms also to the play
 * subject. Outgoing publishes are built by buildLocalMediaModel from the recorder in avManager.
 * The three authorization lists are edited locally, sent together, and replaced by each server
 * snapshot.
 */
package com.baijiayun.livecore.viewmodels.impl;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import com.google.gson.JsonObject;
import com.uber.autodispose.AutoDispose;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.ReplaySubject;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.baijiayun.bjyutils.kt.UtilsKt;
import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.context.LPError;
import com.baijiayun.livebase.models.LPUserModel;
import com.baijiayun.livebase.models.imodels.IUserModel;
import com.baijiayun.livecore.LiveSDK;
import com.baijiayun.livecore.R;
import com.baijiayun.livecore.context.LPSDKContext;
import com.baijiayun.livecore.models.LPMediaModel;
import com.baijiayun.livecore.models.LPMediaResolutionModel;
import com.baijiayun.livecore.models.LPPlayerViewUpdateModel;
import com.baijiayun.livecore.models.broadcast.LPPlayCloudVideoModel;
import com.baijiayun.livecore.models.courseware.LPMediaCoursewareModel;
import com.baijiayun.livecore.models.file.cloudfile.LPCloudFileModel;
import com.baijiayun.livecore.models.imodels.IMediaModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomAuthModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomClassEndModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomStudentPPTAuthModel;
import com.baijiayun.livecore.utils.LPJsonUtils;
import com.baijiayun.livecore.utils.LPMediaIdUtils;
import com.baijiayun.livecore.viewmodels.LPMediaVM;
import com.baijiayun.livecore.wrapper.LPAVManager;
import com.baijiayun.livecore.wrapper.LPRecorder;




import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;





/**
 * The constructor calls start(), so the subjects, lists and avManager are set before any other
 * method runs; stop() completes the subjects and clears avManager.
 */
public class LPMediaViewModel extends LPBaseViewModel implements LPMediaVM, DefaultLifecycleObserver {

    /**
     * Carries remote main-stream publishes in every room type, remote republishes one second late,
     * and the own state pushed by notifyMediaState.
     */
    public PublishSubject<LPMediaModel> mediaRepublishSubject;
    /**
     * Carries every media-ext event, the user's own included since no self filter is applied, plus
     * ext republishes one second late.
     */
    public PublishSubject<LPMediaModel> mediaExtSubject;
    /**
     * Receives remote media only when the room's webRTCType is 0, so in WebRTC rooms nothing from
     * the server reaches it.
     */
    public PublishSubject<LPMediaModel> mediaSubject;
    public LPAVManager avManager;
    /**
     * Read by buildLocalMediaModel and updateAudio outside NewSmallGroup rooms; changing it
     * through setKeepAlive may publish, while onClassEnd clears it directly.
     */
    public boolean keepAlive;
    /**
     * One playback model per file id, created on first broadcast, so time, status and speed
     * broadcasts for a file all carry the latest values of the other two.
     */
    public HashMap<String, LPPlayCloudVideoModel> cloudVideoModels = new HashMap<>();
    public PublishSubject<IMediaModel> cloudVideoSubject;
    /**
     * Created lazily by the getters; onStudentPPTAuth emits to them only after creation, so
     * earlier snapshots are not replayed.
     */
    public ReplaySubject<List<String>> studentExtCameraSubject;
    public ReplaySubject<List<String>> studentScreenShareSubject;

    public LPMediaViewModel(LPSDKContext context) {
        super(context);
        start();
    }

    public void start() {
        mediaSubject = PublishSubject.create();
        mediaRepublishSubject = PublishSubject.create();
        mediaExtSubject = PublishSubject.create();
        cloudVideoSubject = PublishSubject.create();
        avManager = getLPSDKContext().getAVManager();
        pptAuthList = new ArrayList<>();
        assistCameraList = new ArrayList<>();
        screenShareList = new ArrayList<>();

        // doOnNext runs before the WebRTC filter, so every non-self publish is converted and
        // pushed to the republish subject even when it is then kept off the play subject.
        getLPSDKContext().getRoomServer()
                .getObservableOfMedia()
                .observeOn(AndroidSchedulers.mainThread())
                .filter(lpMediaModel -> isNotSelfMedia(lpMediaModel))
                .doOnNext(lpMediaModel -> prepareMedia(lpMediaModel))
                .filter(this::isNotWebRtc)
                .as(AutoDispose.autoDisposable(this))
                .subscribe(lpMediaModel -> onMediaReceived(lpMediaModel));

        // No self filter here: the user's own ext stream events pass through as well.
        getLPSDKContext().getRoomServer()
                .getObservableOfMediaExt()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(lpMediaModel -> prepareMediaExt(lpMediaModel))
                .filter(this::isNotWebRtc)
                .as(AutoDispose.autoDisposable(this))
                .subscribe(lpMediaModel -> onMediaExtReceived(lpMediaModel));

        // The one-second delay on the main thread holds each republish back before it is
        // re-emitted to subscribers.
        getLPSDKContext().getRoomServer()
                .getObservableOfMediaRepublish()
                .observeOn(AndroidSchedulers.mainThread())
                .filter(lpMediaModel -> isNotSelfMediaRepublish(lpMediaModel))
                .delay(1L, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(this))
                .subscribe(lpMediaModel -> onMediaRepublished(lpMediaModel));

        getLPSDKContext().getRoomServer()
                .getObservableOfMediaRepublishExt()
                .observeOn(AndroidSchedulers.mainThread())
                .delay(1L, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(this))
                .subscribe(lpMediaModel -> onMediaExtRepublished(lpMediaModel));

        // The filter runs on the emitting thread before observeOn, and it checks only the current
        // user's role, ignoring the mute value.
        getLPSDKContext().getGlobalVM()
                .getObservableOfQuickMute()
                .filter(aBoolean -> isStudent(aBoolean))
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(this))
                .subscribe(aBoolean -> updateAudio(aBoolean));

        getLPSDKContext().getRoomServer()
                .getObservableOfClassEnd()
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(this))
                .subscribe(lpResRoomClassEndModel -> onClassEnd(lpResRoomClassEndModel));

        getLPSDKContext().getRoomServer()
                .getObservableOfStudentPPTAuth()
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(this))
                .subscribe(lpResRoomStudentPPTAuthModel -> onStudentPPTAuth(lpResRoomStudentPPTAuthModel));
    }

    /**
     * After onComplete a PublishSubject drops further onNext calls, so events arriving after
     * stop() are not delivered to subscribers.
     */
    public void stop() {
        destroy();
        avManager = null;
        mediaSubject.onComplete();
        mediaRepublishSubject.onComplete();
        mediaExtSubject.onComplete();
        cloudVideoSubject.onComplete();
        if (studentExtCameraSubject != null) {
            studentExtCameraSubject.onComplete();
        }
        if (studentScreenShareSubject != null) {
            studentScreenShareSubject.onComplete();
        }
    }

    /**
     * Hold student user numbers; filled in start() and replaced wholesale by each server snapshot
     * in onStudentPPTAuth.
     */
    public List<String> pptAuthList;
    public List<String> assistCameraList;
    public List<String> screenShareList;

    /**
     * The item is ignored; the decision comes from the room info at the moment each event arrives.
     */
    private boolean isNotWebRtc(LPMediaModel item) throws Exception {
        return getLPSDKContext().getRoomInfo().webRTCType == 0;
    }

    private boolean isNotSelfMedia(LPMediaModel item) throws Exception {
        return !item.getUser().getUserId().equals(getLPSDKContext().getCurrentUser().getUserId());
    }

    /**
     * Mutates the model in place, so both the republish subject and the play subject see the
     * converted id.
     */
    private void prepareMedia(LPMediaModel item) throws Exception {
        item.mediaId = LPMediaIdUtils.transferMediaId(item.mediaId);
        mediaRepublishSubject.onNext(item);
    }

    private void onMediaReceived(LPMediaModel item) throws Exception {
        mediaSubject.onNext(item);
    }

    private void prepareMediaExt(LPMediaModel item) throws Exception {
        item.mediaId = LPMediaIdUtils.transferMediaId(item.mediaId);
        mediaExtSubject.onNext(item);
    }

    private void onMediaExtReceived(LPMediaModel item) throws Exception {
        mediaSubject.onNext(item);
    }

    private boolean isNotSelfMediaRepublish(LPMediaModel item) throws Exception {
        return !item.getUser().getUserId().equals(getLPSDKContext().getCurrentUser().getUserId());
    }

    private void onMediaRepublished(LPMediaModel item) throws Exception {
        mediaRepublishSubject.onNext(item);
    }

    private void onMediaExtRepublished(LPMediaModel item) throws Exception {
        mediaExtSubject.onNext(item);
    }

    public PublishSubject<LPMediaModel> getMediaExtSubject() {
        return mediaExtSubject;
    }

    public PublishSubject<LPMediaModel> getMediaRepublishSubject() {
        return mediaRepublishSubject;
    }

    public PublishSubject<LPMediaModel> getMediaSubject() {
        return mediaSubject;
    }

    /**
     * Media to play: the server's publishes outside WebRTC rooms, and what the RTC players report.
     */
    public PublishSubject<LPMediaModel> getMediaPublishSubject() {
        return mediaSubject;
    }

    /**
     * getMediaSubject, getMediaPublishSubject and this method all return the same subject,
     * mediaSubject.
     */
    public Observable<LPMediaModel> getObservableOfMediaPublish() {
        return mediaSubject;
    }

    public Observable<LPMediaModel> getObservableOfMediaRepublish() {
        return mediaRepublishSubject;
    }

    /**
     * Every media state change of a user's main stream, own ones included.
     */
    public Observable<LPMediaModel> getObservableOfMediaModel() {
        return mediaRepublishSubject;
    }

    public Observable<LPMediaModel> getObservableOfMediaModelUpdate() {
        return mediaExtSubject;
    }

    public Observable<LPMediaModel> getObservableOfMediaChange() {
        return mediaRepublishSubject;
    }

    /**
     * Emits from both the main-stream and ext subjects in arrival order.
     */
    public Observable<LPMediaModel> getObservableOfMediaUpdate() {
        return mediaRepublishSubject.mergeWith(mediaExtSubject);
    }

    /**
     * The own media state goes to the subscribers, and to the room when asked.
     */
    public void notifyMediaState(boolean isNeedNotifyServer) {
        // A null model means the recorder is absent, and then neither the subscribers nor the
        // server are told anything.
        LPMediaModel mediaModel = buildLocalMediaModel();
        if (mediaModel == null) {
            return;
        }
        mediaRepublishSubject.onNext(mediaModel);
        if (isNeedNotifyServer) {
            // A second model is built for the server, so the one already emitted to subscribers is
            // not touched by the publish step.
            publishLocalMedia(false);
        }
    }

    public void notifyScreenShareState(boolean isVideoOn, boolean isSharing) {
        // While sharing, the publish uses the fixed screen-share resolution with videoFit 1;
        // otherwise it falls back to the recorder's own resolution.
        if (isSharing) {
            publishMediaWithResolution(isVideoOn, true);
        } else {
            publishLocalMedia(false);
        }
    }

    public void notifyResolutionChanged() {
        republishCurrentMedia();
    }

    @Override
    public ReplaySubject<List<String>> getPublishSubjectOfStudentExtCamera() {
        if (studentExtCameraSubject == null) {
            studentExtCameraSubject = ReplaySubject.create();
        }
        return studentExtCameraSubject;
    }

    @Override
    public ReplaySubject<List<String>> getPublishSubjectOfStudentScreenShare() {
        if (studentScreenShareSubject == null) {
            studentScreenShareSubject = ReplaySubject.create();
        }
        return studentScreenShareSubject;
    }

    @Override
    public void requestStudentExtCameraChange(boolean openCamera, IUserModel userModel) {

        // Mobile clients are rejected first, before the role check, with a tip string from the app
        // resources.
        if (userModel.getEndType() == LPConstants.LPEndType.iOS || userModel.getEndType() == LPConstants.LPEndType.Android) {
            getLPSDKContext().getRoomErrorListener().onLivingError(LPError.getNewError(LPError.CODE_ERROR_CAMERA_SHARE, getLPSDKContext().getContext().getString(R.string.live_app_ext_camera_error_tip)));
            return;
        }

        if (!getLPSDKContext().isTeacherOrAssistant()) {
            getLPSDKContext().getRoomErrorListener().onLivingError(LPError.getNewError(LPError.CODE_ERROR_INVALID_USER_ROLE));
            return;
        }

        // The change must really flip the state: opening for a number already listed, or closing
        // one not listed, raises an invalid-argument error and sends nothing.
        if (openCamera && !assistCameraList.contains(userModel.getNumber())) {
            assistCameraList.add(userModel.getNumber());
        } else if (!openCamera && assistCameraList.contains(userModel.getNumber())) {
            assistCameraList.remove(userModel.getNumber());
        } else {
            getLPSDKContext().getRoomErrorListener().onLivingError(LPError.getNewError(LPError.CODE_ERROR_INVALID_ARGUMENT));
            return;
        }

        // The local list is changed before the server confirms; the request carries all three
        // lists, and the next server snapshot overwrites them.
        getLPSDKContext().getRoomServer().requestStudentPPTAuth(true, buildStudentPPTAuth());
    }

    @Override
    public void requestStudentScreenShareChange(boolean isOpened, IUserModel userModel) {
        if (LiveSDK.deployType == LPConstants.LPDeployType.Product) {
            // This writes into the shared partner config, so the mobile-client check below is
            // skipped from then on for every caller.
            getLPSDKContext().getPartnerConfig().enableAppScreenShare = true; // 线上SDK版本完全开放此功能
        }
        if (!getLPSDKContext().getPartnerConfig().enableAppScreenShare) {
            if (userModel.getEndType() == LPConstants.LPEndType.iOS || userModel.getEndType() == LPConstants.LPEndType.Android) {
                getLPSDKContext().getRoomErrorListener().onLivingError(LPError.getNewError(LPError.CODE_ERROR_SCREEN_SHARE, getLPSDKContext().getContext().getString(R.string.live_app_screen_share_error_tip)));
                return;
            }
        }

        boolean canScreenShare;
        // In NewSmallGroup rooms a group teacher or assistant may also toggle screen sharing; in
        // other rooms only the room teacher or assistant may.
        if (getLPSDKContext().getRoomInfo().roomType == LPConstants.LPRoomType.NewSmallGroup) {
            canScreenShare = getLPSDKContext().isTeacherOrAssistant() || getLPSDKContext().isGroupTeacherOrAssistant();
        } else {
            canScreenShare = getLPSDKContext().isTeacherOrAssistant();
        }

        if (!canScreenShare) {
            getLPSDKContext().getRoomErrorListener().onLivingError(LPError.getNewError(LPError.CODE_ERROR_INVALID_USER_ROLE));
            return;
        }

        if (isOpened && !screenShareList.contains(userModel.getNumber())) {
            screenShareList.add(userModel.getNumber());
        } else if (!isOpened && screenShareList.contains(userModel.getNumber())) {
            screenShareList.remove(userModel.getNumber());
        } else {
            getLPSDKContext().getRoomErrorListener().onLivingError(LPError.getNewError(LPError.CODE_ERROR_INVALID_ARGUMENT));
            return;
        }

        getLPSDKContext().getRoomServer().requestStudentPPTAuth(true, buildStudentPPTAuth());
    }

    @Override
    public void setKeepAlive(boolean keepAlive) {
        // Only a change from true to false acts, and only if the recorder is not already
        // publishing; then a publish with skipRelease 1 is sent.
        boolean changed = this.keepAlive != keepAlive;
        this.keepAlive = keepAlive;
        if (changed && !this.keepAlive) {
            if (!avManager.getRecorder().isPublishing()) {
                publishLocalMedia(false);
            }
        }
    }

    /**
     * Quick mute true detaches audio. False attaches it again, first starting the recorder's
     * publish if the user should stay alive. In NewSmallGroup rooms that means an active user;
     * otherwise it follows the keepAlive field.
     */
    private void updateAudio(Boolean aBoolean) throws Exception {
        LPRecorder recorder = avManager.getRecorder();
        if (aBoolean) {
            recorder.detachAudio();
        } else {
            boolean shouldKeepalive = getLPSDKContext().getRoomInfo().roomType == LPConstants.LPRoomType.NewSmallGroup ? getLPSDKContext().getOnlineUserVM().isActiveUser(getLPSDKContext().getCurrentUser()) : keepAlive;

            if (shouldKeepalive) {
                recorder.publish();
            }
            recorder.attachAudio();
        }
    }

    private boolean isStudent(Boolean aBoolean) throws Exception {
        return getLPSDKContext().getCurrentUser().getType() == LPConstants.LPUserType.Student;
    }

    /**
     * Returns null when the recorder is absent; callers treat that as nothing to send.
     */
    public final LPMediaModel buildLocalMediaModel() {
        LPRecorder recorder = avManager.getRecorder();
        if (recorder == null) {
            return null;
        }
        LPMediaModel mediaModel = new LPMediaModel();

        // A replaced user whose place is taken by a camera user reports video off even while the
        // recorder has video attached.
        if (getLPSDKContext().getSpeakQueueVM().isReplacedUser() && getLPSDKContext().getSpeakQueueVM().hasAsCameraUser()) {
            mediaModel.videoOn = false;
        } else {
            mediaModel.videoOn = recorder.isVideoAttached();
        }

        // fillUserMediaState changes the current user object itself, so the model and the room's
        // current user share these state values.
        mediaModel.user = fillUserMediaState(getLPSDKContext().getCurrentUser());
        mediaModel.audioOn = recorder.isAudioAttached();
        // A user with a replace number always reports keepAlive true, whatever the room type or
        // partner config.
        if (TextUtils.isEmpty(getLPSDKContext().getCurrentUser().replaceUserNumber)) {
            if (getLPSDKContext().getRoomInfo().roomType == LPConstants.LPRoomType.NewSmallGroup) {
                mediaModel.keepAlive = getLPSDKContext().getOnlineUserVM().isActiveUser(getLPSDKContext().getCurrentUser());
            } else {
                mediaModel.keepAlive = getLPSDKContext().getPartnerConfig().disableKeepAlive ? false : keepAlive;
                // With keepAlive off and both tracks detached, both states are forced to Normal,
                // overriding Backstage or PermissionDeny. Example: app in background, audio and
                // video off, keepAlive false means Backstage is set first and then replaced by
                // Normal.
                if (!mediaModel.keepAlive && !mediaModel.audioOn && !mediaModel.videoOn) {
                    mediaModel.user.audioState = mediaModel.user.videoState = LPConstants.MediaState.Normal;
                }
            }
        } else {
            mediaModel.keepAlive = true;
        }

        // Width and height come from the recorder's current video definition and are written both
        // as plain fields and as a resolution model.
        LPMediaResolutionModel resolution = new LPMediaResolutionModel(recorder.getVideoDefinition().getResolutionWidth(), recorder.getVideoDefinition().getResolutionHeight());
        mediaModel.width = resolution.width;
        mediaModel.height = resolution.height;
        mediaModel.setVideoResolution(resolution);
        return mediaModel;
    }

    public void republishCurrentMedia() {
        LPMediaModel mediaModel = buildLocalMediaModel();
        if (mediaModel == null) {
            return;
        }
        // Republish always sends skipRelease 0; hasLowStream is 1 only when dual-stream mode is
        // on.
        mediaModel.skipRelease = 0;
        mediaModel.hasLowStream = getLPSDKContext().isDualStreamModelEnabled() ? 1 : 0;
        getLPSDKContext().getRoomServer().requestMediaRepublish(mediaModel);
    }

    public void publishLocalMedia(boolean isTompEvent) {
        LPMediaModel mediaModel = buildLocalMediaModel();
        if (mediaModel == null) {
            return;
        }
        // Example: publishLocalMedia(true) sends skipRelease 0, and publishLocalMedia(false), as
        // used by notifyMediaState and setKeepAlive, sends 1.
        mediaModel.skipRelease = isTompEvent ? 0 : 1;
        mediaModel.hasLowStream = getLPSDKContext().isDualStreamModelEnabled() ? 1 : 0;
        getLPSDKContext().getRoomServer().requestMediaPublish(mediaModel);
    }

    public void publishMediaWithResolution(boolean isVideoOn, boolean isVideoFit) {
        LPMediaModel mediaModel = buildLocalMediaModel();
        if (mediaModel == null) {
            return;
        }
        // The caller's video flag replaces what the recorder reports; the resolution defaults to
        // 1280x720.
        mediaModel.user.videoFit = isVideoFit ? 1 : 0;
        mediaModel.videoOn = isVideoOn;
        mediaModel.skipRelease = 0;
        int width = 1280;
        int height = 720;
        // screen share definition 3 means 1080p
        if (getLPSDKContext().getPartnerConfig().getScreenShareDefinition() == 3) {
            width = 1920;
            height = 1080;
        }
        // Example: definition 3 sends 1920x1080 and every other value sends 1280x720, whatever the
        // recorder's own resolution.
        LPMediaResolutionModel resolution = new LPMediaResolutionModel(width, height);
        mediaModel.width = width;
        mediaModel.height = height;
        mediaModel.setVideoResolution(resolution);
        getLPSDKContext().getRoomServer().requestMediaPublish(mediaModel);
    }

    public final LPUserModel fillUserMediaState(LPUserModel currentUser) {
        // In the background both states become Backstage and permissions are not checked; each
        // permission is checked only in the foreground.
        if (!UtilsKt.isAppForeground(getLPSDKContext().getContext())) {
            currentUser.videoState = currentUser.audioState = LPConstants.MediaState.Backstage;
            return currentUser;
        }

        // Camera and microphone are judged separately, so one can be Normal while the other is
        // PermissionDeny.
        if (ContextCompat.checkSelfPermission(getLPSDKContext().getContext(), android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            currentUser.videoState = LPConstants.MediaState.Normal;
        } else {
            currentUser.videoState = LPConstants.MediaState.PermissionDeny;
        }
        if (ContextCompat.checkSelfPermission(getLPSDKContext().getContext(), android.Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            currentUser.audioState = LPConstants.MediaState.Normal;
        } else {
            currentUser.audioState = LPConstants.MediaState.PermissionDeny;
        }
        return currentUser;
    }

    private void onClassEnd(LPResRoomClassEndModel lpResRoomClassEndModel) throws Exception {
        // The class is marked ended before the video is detached and publishing stops, and
        // subscribers are told last, with the value 0.
        getLPSDKContext().getGlobalVM().setClassEnd();

        if (getLPSDKContext().getAVManager().getRecorder().isVideoAttached()) {
            getLPSDKContext().getAVManager().getRecorder().detachVideo();
        }
        // keepAlive is cleared only when the partner config allows keep-alive; with it disabled
        // the field keeps its value.
        if (!getLPSDKContext().getPartnerConfig().disableKeepAlive && keepAlive) {
            keepAlive = false;
        }
        getLPSDKContext().getAVManager().getRecorder().stopPublishing();
        getLPSDKContext().getGlobalVM().getPublishSubjectClassEnd().onNext(0);
    }

    private void onStudentPPTAuth(LPResRoomStudentPPTAuthModel lpResRoomStudentPPTAuthModel) throws Exception {
        // The lists are cleared and refilled in place rather than replaced, so holders of these
        // list references see the new contents; a null list from the server leaves that list
        // empty.
        pptAuthList.clear();
        assistCameraList.clear();
        screenShareList.clear();
        if (lpResRoomStudentPPTAuthModel.lpResRoomAuthModel.pptAuth != null) {
            pptAuthList.addAll(lpResRoomStudentPPTAuthModel.lpResRoomAuthModel.pptAuth);
        }
        if (lpResRoomStudentPPTAuthModel.lpResRoomAuthModel.assistCamera != null) {
            assistCameraList.addAll(lpResRoomStudentPPTAuthModel.lpResRoomAuthModel.assistCamera);
        }
        if (lpResRoomStudentPPTAuthModel.lpResRoomAuthModel.screenShare != null) {
            screenShareList.addAll(lpResRoomStudentPPTAuthModel.lpResRoomAuthModel.screenShare);
        }

        if (studentExtCameraSubject != null) {
            // The live list objects are emitted, not copies, so a value held by a subscriber
            // changes with later local edits and snapshots.
            studentExtCameraSubject.onNext(assistCameraList);
        }
        if (studentScreenShareSubject != null) {
            studentScreenShareSubject.onNext(screenShareList);
        }
    }

    /**
     * The request shares this object's lists by reference, with no copy.
     */
    public final LPResRoomStudentPPTAuthModel buildStudentPPTAuth() {
        LPResRoomStudentPPTAuthModel info = new LPResRoomStudentPPTAuthModel();
        info.lpResRoomAuthModel = new LPResRoomAuthModel();
        info.lpResRoomAuthModel.pptAuth = pptAuthList;
        info.lpResRoomAuthModel.assistCamera = assistCameraList;
        info.lpResRoomAuthModel.screenShare = screenShareList;
        return info;
    }

    @Override
    public List<String> getStudentScreenShareList() {
        return screenShareList;
    }

    @Override
    public LPError sendBroadcastOfCloudVideoTime(String fid, int currentTime) {
        // Teacher or assistant only; otherwise a permission error is returned and nothing is
        // cached or sent.
        if (!getLPSDKContext().getGlobalVM().isAdmin()) {
            return LPError.getNewError(LPError.CODE_ERROR_PERMISSION_DENY, "老师或助教才有权限");
        }

        LPPlayCloudVideoModel playCloudVideoModel;
        if (!cloudVideoModels.containsKey(fid)) {
            playCloudVideoModel = createCloudVideoModel(fid);
            cloudVideoModels.put(fid, playCloudVideoModel);
        } else {
            playCloudVideoModel = cloudVideoModels.get(fid);
        }

        // The check is symmetric, so seeks backward are throttled too. Example: last sent 100,
        // then 103 or 97 is rejected and not stored, while 105 is sent and becomes the new
        // reference.
        if (Math.abs(playCloudVideoModel.currentTime - currentTime) < 5) {
            return LPError.getNewError(LPError.CODE_ERROR_SIGNAL_FREQUENCY_TOO_HIGH, "发送频率过快");
        }

        // null means the broadcast was sent; any error is returned rather than thrown.
        playCloudVideoModel.currentTime = currentTime;
        getLPSDKContext().getRoomServer().requestBroadcastSend("play_cloud_video", LPJsonUtils.toJsonObject(playCloudVideoModel), true, true);
        return null;
    }

    @Override
    public LPError sendBroadcastOfCloudVideoStatus(String fid, LPConstants.LPCloudVideoStatus status) {
        if (!getLPSDKContext().getGlobalVM().isAdmin()) {
            return LPError.getNewError(LPError.CODE_ERROR_PERMISSION_DENY, "老师或助教才有权限");
        }

        LPPlayCloudVideoModel playCloudVideoModel;
        if (!cloudVideoModels.containsKey(fid)) {
            playCloudVideoModel = createCloudVideoModel(fid);
            cloudVideoModels.put(fid, playCloudVideoModel);
        } else {
            playCloudVideoModel = cloudVideoModels.get(fid);
        }
        // Only the status changes, but the whole cached model is broadcast, so the latest time and
        // rate go with it.
        playCloudVideoModel.status = status.getStatus();
        getLPSDKContext().getRoomServer().requestBroadcastSend("play_cloud_video", LPJsonUtils.toJsonObject(playCloudVideoModel), true, true);
        return null;
    }

    @Override
    public LPError sendBroadcastOfCloudVideoSpeed(String fid, float speed) {
        if (!getLPSDKContext().getGlobalVM().isAdmin()) {
            return LPError.getNewError(LPError.CODE_ERROR_PERMISSION_DENY, "老师或助教才有权限");
        }
        LPPlayCloudVideoModel playCloudVideoModel;
        if (!cloudVideoModels.containsKey(fid)) {
            playCloudVideoModel = createCloudVideoModel(fid);
            cloudVideoModels.put(fid, playCloudVideoModel);
        } else {
            playCloudVideoModel = cloudVideoModels.get(fid);
        }
        // As with status, the full cached model is sent, carrying the new rate together with the
        // latest time and status.
        playCloudVideoModel.playbackRate = speed;
        getLPSDKContext().getRoomServer().requestBroadcastSend("play_cloud_video", LPJsonUtils.toJsonObject(playCloudVideoModel), true, true);
        return null;
    }

    /**
     * Media courseware is searched first, taking the first URL of the first matching file; cloud
     * files are searched only for organization users and only when that search found nothing.
     */
    public String getCoursewareVideoUrl(String videoFid) {
        String videoUrl = "";
        for (LPMediaCoursewareModel item : getLPSDKContext().getGlobalVM().getMediaCoursewareList()) {
            if (videoFid.equals(item.videoInfo.fid)) {
                videoUrl = item.videoInfo.urls.get(0).url;
                break;
            }
        }
        if (!TextUtils.isEmpty(videoUrl)) {
            return videoUrl;
        }
        if (getLPSDKContext().getEnterRoomConfig().userData.isOrganizationUser) {
            for (LPCloudFileModel item : getLPSDKContext().getCloudFileVM().getCloudFileList()) {
                if (item.videoInfo != null && videoFid.equals(item.videoInfo.fid)) {
                    videoUrl = item.videoInfo.urls.get(0).url;
                    break;
                }
            }
        }
        // Returns an empty string when no file matches.
        return videoUrl;
    }

    /**
     * The rate starts at 1 and the single "mp4" entry may be an empty URL when the file is not
     * found in courseware or cloud files.
     */
    public final LPPlayCloudVideoModel createCloudVideoModel(String fid) {
        LPPlayCloudVideoModel model = new LPPlayCloudVideoModel();
        model.fid = fid;
        model.fromId = getLPSDKContext().getCurrentUser().userId;
        model.playbackRate = 1;
        HashMap<String, String> urlList = new HashMap<>();
        urlList.put("mp4", getCoursewareVideoUrl(fid));
        model.urlList = urlList;
        return model;
    }

    /**
     * This and getPlayCloudVideoPublishSubject return the same subject, which nothing in this
     * class emits to.
     */
    @Override
    public Observable<IMediaModel> getObservableOfCloudVideo() {
        return cloudVideoSubject;
    }

    public PublishSubject<IMediaModel> getPlayCloudVideoPublishSubject() {
        return cloudVideoSubject;
    }

    /**
     * Player view updates are held by the global view model; these three methods only forward to
     * it.
     */
    @Override
    public Observable<LPPlayerViewUpdateModel> getObservableOfPlayerViewUpdate() {
        return getLPSDKContext().getGlobalVM().getObservableOfPlayerViewUpdate();
    }

    @Override
    public LPPlayerViewUpdateModel getPlayerViewUpdate() {
        return getLPSDKContext().getGlobalVM().getPlayerViewUpdate();
    }

    @Override
    public void requestPlayerViewUpdate(LPPlayerViewUpdateModel data) {
        getLPSDKContext().getGlobalVM().requestPlayerViewUpdate(data);
    }

    /**
     * Every lifecycle callback is empty; subscriptions end through the AutoDispose scope and
     * stop(), not through these callbacks.
     */
    @Override
    public void onStart(@NonNull LifecycleOwner owner) {
    }

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
    }

    @Override
    public void onPause(@NonNull LifecycleOwner owner) {
    }

    @Override
    public void onStop(LifecycleOwner owner) {
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
    }

    @Override
    public Observable<String> getObservableOfTerminateExtraStream() {
        return getLPSDKContext().getGlobalVM().getObservableOfTerminateExtraStream();
    }

    @Override
    public LPError sendBroadcastOfTerminateExtraStream(LPConstants.MediaSourceType mediaSourceType) {
        // Teacher or assistant only; otherwise a permission error is returned and nothing is sent.
        if (!getLPSDKContext().getGlobalVM().isAdmin()) {
            return LPError.getNewError(LPError.CODE_ERROR_PERMISSION_DENY, "老师或助教才有权限");
        }
        JsonObject jsonObject = new JsonObject();
        // The source type value is converted back with transferBackMediaId, the inverse direction
        // of the transferMediaId applied to incoming media ids.
        jsonObject.addProperty("type", LPMediaIdUtils.transferBackMediaId(String.valueOf(mediaSourceType.getValue())));
        getLPSDKContext().getRoomServer().requestBroadcastSend("terminate_extra_stream", jsonObject, false, true);
        return null;
    }
}
