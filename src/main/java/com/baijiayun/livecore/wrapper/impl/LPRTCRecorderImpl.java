/*
 * Drives the current user's camera, microphone and screen share through a BJYRtcEngine and reports
 * their state to the room. Publishing is staged. publish() records the wish, and once
 * onJoinRoomSuccess has run on the main thread, the engine is asked to publish with audio and
 * video off. The engine's onPublishResult callback then does the work deferred in the meantime
 * through flags such as shouldAttachVideo, shouldAttachAudio, previewPending, cameraSwitchPending
 * and screenCapturePending. Resolution requests are clamped against partner config and user role,
 * and changes to resolution, dual stream or music mode can republish the stream. Camera, mic,
 * mirror and screen share state reach observers through Rx subjects, and release() disposes
 * subscriptions and drops the engine and context.
 */
package com.baijiayun.livecore.wrapper.impl;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.baijiayun.bjyrtcengine.BJYRtcEngine;
import com.baijiayun.bjyrtcengine.BJYRtcEventObserver;
import com.baijiayun.bjyrtcengine.Defines.BJYRtcCommon;
import com.baijiayun.bjyrtcengine.Defines.BJYRtcErrors;
import com.baijiayun.bjyutils.log.LPLogger;
import com.baijiayun.bjyutils.reactivex.RxUtils;
import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.context.LPError;
import com.baijiayun.livebase.network.alilog.AliYunLogHelper;
import com.baijiayun.livebase.utils.LPKVOSubject;
import com.baijiayun.livecore.LiveSDK;
import com.baijiayun.livecore.context.LPSDKContext;
import com.baijiayun.livecore.DebugConfig;
import com.baijiayun.livecore.models.LPVideoScreenshot;
import com.baijiayun.livecore.models.imodels.IMediaModel;
import com.baijiayun.livecore.viewmodels.debug.IDebugLink;
import com.baijiayun.livecore.wrapper.LPRecorder;
import com.baijiayun.livecore.wrapper.listener.LPRecorderListener;


import java.util.ArrayList;




import org.jaltavia.sdk.BRTCListener;

/**
 * Besides LPRecorder, implements IDebugLink: debug events posted to debugPublishSubject are
 * handled on the main thread by handleDebugEvent.
 */
public class LPRTCRecorderImpl implements LPRecorder, IDebugLink {

    /**
     * Static, so the beauty and whiteness levels are shared by every instance and survive a new
     * recorder. The constructor raises both to 0.5 when the partner config enables beauty.
     */
    public static float beautyLevel = 0;
    public static float whitenessLevel = 0;
    public final String logTag = "LPRTCRecorderImpl";
    public BJYRtcEngine rtcEngine;
    public ArrayList<LPRecorderListener> recorderListeners;
    /**
     * Set only by onJoinRoomSuccess and cleared by leaveRoom or a null engine. While false,
     * publish and preview requests are parked and replayed after the join.
     */
    public boolean roomJoined;
    public LPSDKContext sdkContext;
    public LPKVOSubject<Boolean> cameraOnSubject;
    public LPKVOSubject<Boolean> micOnSubject;
    /**
     * Set when switchCamera is called without an engine; onPublishResult retries the switch.
     */
    public boolean cameraSwitchPending;
    public BJYRtcCommon.VideoMirrorMode localVideoMirrorMode;
    /**
     * Guards against a second engine publish between the publish request and its result; cleared
     * by stopPublishing.
     */
    public boolean publishCalled;
    /**
     * The user's wish to publish, set by publish() before the engine has published; isPublishing
     * counts it as publishing.
     */
    public boolean userNeedPublish;
    /**
     * Counts retries scheduled by onOccurError; retries stop once it reaches 3.
     */
    public int publishRetryCount;
    /**
     * Main-looper handler used to move join callbacks and publish retries onto the main thread;
     * release() clears its queue and nulls it.
     */
    public Handler mainHandler;
    public LPKVOSubject<BJYRtcEventObserver.LocalStreamStats> upPacketLossSubject;
    public LPKVOSubject<LPVideoScreenshot> videoScreenshotSubject;
    /**
     * Base mirror mode chosen by the user or the speak queue; the mode actually applied locally
     * may be adjusted for the front camera.
     */
    public BJYRtcCommon.VideoMirrorMode videoMirrorMode = BJYRtcCommon.VideoMirrorMode.AUTO_MIRROR;
    /**
     * Current capture definition, kept already clamped by applyResolution and the constructor.
     */
    public LPConstants.LPResolutionType videoDefinition = LPConstants.LPResolutionType.LOW;
    public BJYRtcEngine.BJYVideoCanvas previewCanvas;
    public LPCameraView previewView;
    public LPKVOSubject<Boolean> debugStateSubject;
    /**
     * Tracks which camera is in use; true means front, which turns on the front-camera mirror
     * adjustment.
     */
    public boolean frontCamera;
    /**
     * Holds the latest screen share state; before any emission getScreenShareState reports INIT.
     */
    public BehaviorSubject<LPConstants.LPScreenShareState> screenShareStateSubject;
    public View screenCaptureView;
    /**
     * Set when a preview is requested before the room is joined or published; onJoinRoomSuccess or
     * onPublishResult starts it and clears the flag.
     */
    public boolean previewPending;
    /**
     * Deferred attach wishes: attach calls made before the engine has published set these, and
     * onPublishResult replays them. republish also uses them as the publish arguments.
     */
    public boolean shouldAttachVideo;
    public boolean shouldAttachAudio;
    public PublishSubject<DebugConfig> debugPublishSubject;
    /**
     * Set by a debug link switch; after the next join, the preview is rebuilt through
     * previewReadySubject.
     */
    public boolean mediaServerSwitched;
    public LPKVOSubject<Boolean> previewReadySubject;
    /**
     * Whether video stays attached when screen sharing stops or fails; otherwise detachVideo runs.
     */
    public boolean keepVideoAfterScreenShare;
    /**
     * The caller's dual-stream wish; it takes effect only while the definition height is above the
     * partner's videoStreamLowHeight.
     */
    public boolean dualStreamEnabled;
    /**
     * Height ceiling for resolutions, starting at the 720 height. The constructor may raise it to
     * 1080 or replace it with the small course resolution.
     */
    public int maxResolutionHeight = LPConstants.LPResolutionType._720.getResolutionHeight();
    public BJYRtcCommon.VideoMirrorMode encodeVideoMirrorMode = BJYRtcCommon.VideoMirrorMode.AUTO_MIRROR;
    /**
     * The mirror mode last applied to the local view, returned by getLocalVideoMirrorMode.
     */
    public BJYRtcCommon.VideoMirrorMode currentVideoMode = BJYRtcCommon.VideoMirrorMode.AUTO_MIRROR;
    public BehaviorSubject<BJYRtcCommon.VideoMirrorMode> localMirrorModeSubject;
    /**
     * Screen capture requested before publishing; onPublishResult starts it, and while set,
     * startPreviewInternal does not start a camera preview.
     */
    public boolean screenCapturePending;
    /**
     * Set once the user picks a local mirror mode explicitly, which disables the automatic
     * front-camera adjustment until the speak queue pushes a new mode.
     */
    public boolean localMirrorOverridden;
    public Disposable debugSubscription;
    public Disposable previewSubscription;
    public Disposable mirrorSubscription;

    public LPRTCRecorderImpl(BJYRtcEngine engine, LPSDKContext context) {
        rtcEngine = engine;
        sdkContext = context;
        recorderListeners = new ArrayList<>();
        cameraOnSubject = new LPKVOSubject<>(false);
        micOnSubject = new LPKVOSubject<>(false);
        upPacketLossSubject = new LPKVOSubject<>();
        videoScreenshotSubject = new LPKVOSubject<>();
        debugStateSubject = new LPKVOSubject<>(true);
        mainHandler = new Handler(Looper.getMainLooper());
        screenShareStateSubject = BehaviorSubject.create();
        localMirrorModeSubject = BehaviorSubject.create();
        // Small group rooms take their ceiling from the partner's small course resolution instead
        // of the role-based rules below.
        if (sdkContext.getRoomInfo().roomType == LPConstants.LPRoomType.NewSmallGroup) {
            if (sdkContext.getPartnerConfig().smallCourseResolution != null) {
                maxResolutionHeight = sdkContext.getPartnerConfig().smallCourseResolution.height;
                if (sdkContext.getPartnerConfig().enableTeacherSwitchBackCamera) {
                    // With back-camera switching enabled, the definition starts at the ceiling
                    // when that is below 720, else at 720. For example, a small course height
                    // under 720 makes videoDefinition equal getMaxVideoDefinition().
                    if (getMaxVideoDefinition().getResolutionHeight() < LPConstants.LPResolutionType._720.getResolutionHeight()) {
                        videoDefinition = getMaxVideoDefinition();
                    } else {
                        videoDefinition = clampResolution(LPConstants.LPResolutionType._720);
                    }
                }
            }
        } else {
            // Outside small groups, the ceiling rises to 1080 only when the partner supports it
            // and the user is a teacher, an assistant or has a replace number.
            if (sdkContext.getPartnerConfig().support1080p && (sdkContext.getCurrentUser().type == LPConstants.LPUserType.Teacher
                    || sdkContext.getCurrentUser().type == LPConstants.LPUserType.Assistant
                    || !TextUtils.isEmpty(sdkContext.getCurrentUser().getReplaceNumber()))) {
                maxResolutionHeight = LPConstants.LPResolutionType._1080.getResolutionHeight();
            }
            // The partner's default definition is requested with a flag that is true only for a
            // plain student, meaning Student type without a replace number, and the result is then
            // clamped.
            videoDefinition = clampResolution(sdkContext.getPartnerConfig().getDefaultDefinition(TextUtils.isEmpty(sdkContext.getCurrentUser().getReplaceNumber()) && sdkContext.getCurrentUser().getType() == LPConstants.LPUserType.Student));
        }

        // Teachers and replace-number users start on the back camera when
        // enableTeacherSwitchBackCamera is on; everyone else starts on the front camera.
        frontCamera = (sdkContext.getCurrentUser().type == LPConstants.LPUserType.Teacher ||
                !TextUtils.isEmpty(sdkContext.getCurrentUser().getReplaceNumber())) && sdkContext.getPartnerConfig().enableTeacherSwitchBackCamera ? false : true;

        LPLogger.d(logTag, "maxResolutionHeight:" + maxResolutionHeight);

        // Must run before any debug event or preview-ready change, because it creates
        // debugPublishSubject and previewReadySubject.
        subscribeStreams();

        if (sdkContext.getPartnerConfig().enableBeauty) {
            beautyLevel = 0.5f;
            whitenessLevel = 0.5f;
        }
    }

    @Override
    public void addRecorderListener(LPRecorderListener recorderListener) {
        // Duplicate registrations are ignored, so each listener gets onReadyToPlay once per call.
        if (!recorderListeners.contains(recorderListener)) {
            recorderListeners.add(recorderListener);
        }
    }

    @Override
    public void attachAVideo() {
        // Both parts are attached without notifying, and the room is then notified once if either
        // part succeeded.
        boolean inVideo = attachVideoInternal(false);
        boolean inAudio = attachAudioInternal(false);
        if (inVideo || inAudio) {
            updateMediaState(true);
        }
    }

    @Override
    public void attachAudio() {
        // An already attached mic is left alone, so no duplicate media-state notification is sent.
        if (!isAudioAttached()) {
            attachAudioInternal(true);
        }
    }

    public final boolean attachAudioInternal(boolean isNeedNotifyServer) {
        // Outside class, the room error listener gets CODE_ERROR_CLASS_NOT_STARTED and nothing is
        // attached.
        if (!sdkContext.getGlobalVM().isClassStarted()) {
            sdkContext.getRoomErrorListener().onLivingError(LPError.getNewError(LPError.CODE_ERROR_CLASS_NOT_STARTED, "上课状态才能开始推流"));
            return false;
        }
        // Before the engine has published, the mic is only marked for later; onPublishResult calls
        // attachAudio once publishing succeeds.
        if (!rtcEngine.isPublished()) {
            AliYunLogHelper.getInstance().addDebugLog("打开音频 isPublished=false");
            shouldAttachAudio = true;
            return false;
        }
        shouldAttachAudio = false;
        micOnSubject.setParameter(true);
        rtcEngine.muteLocalMic(false);
        AliYunLogHelper.getInstance().addDebugLog("打开音频成功");
        if (isNeedNotifyServer) {
            updateMediaState(true);
        }
        return true;
    }

    @Override
    public void attachVideo() {
        // A replaced user always goes through attachVideoInternal, because the attached check then
        // reflects the remote camera model, which may need re-rendering.
        if (!isVideoAttached() || sdkContext.getSpeakQueueVM().isReplacedUser()) {
            attachVideoInternal(true);
        }
    }

    @Override
    public void changeMusicModeOn(boolean musicModeOn) {
        rtcEngine.changeMusicMode(musicModeOn);
        // An active or requested stream is republished after the mode change, using the current
        // attach state.
        if (isPublishing()) {
            republish();
        }
    }

    public final boolean attachVideoInternal(boolean isNeedNotifyServer) {
        if (!sdkContext.getGlobalVM().isClassStarted()) {
            sdkContext.getRoomErrorListener().onLivingError(LPError.getNewError(LPError.CODE_ERROR_CLASS_NOT_STARTED, "上课状态才能开始推流"));
            return false;
        }
        // A replaced user shows the camera of the user they stand in for. The remote video is
        // played into previewView, and if it is off, the remote user is asked to turn it on; a
        // refused request returns false.
        if (sdkContext.getSpeakQueueVM().isReplacedUser()) {
            IMediaModel asCameraModel = sdkContext.getSpeakQueueVM().getAsCameraModel();
            sdkContext.getAVManager().getPlayer().playVideo(asCameraModel.getMediaId(), previewView);
            cameraOnSubject.setParameter(true);
            if (!asCameraModel.isVideoOn()) {
                if (!sdkContext.getSpeakQueueVM().controlRemoteUser(asCameraModel.getUser().getUserId(), true, false)) {
                    return false;
                }
            }
        } else if (!isVideoAttached()) {
            // Not yet published: the wish is stored and onPublishResult replays attachVideo.
            if (!rtcEngine.isPublished()) {
                shouldAttachVideo = true;
                AliYunLogHelper.getInstance().addDebugLog("打开视频 isPublished=false");
                return false;
            }
            shouldAttachVideo = true;
            LPLogger.d(logTag, "attachVideoInternal isVideoAttached()" + isVideoAttached());

            rtcEngine.muteLocalCamera(false);
            // The engine's current camera facing is read back before mirroring, so the mirror
            // adjustment matches the real camera.
            frontCamera = rtcEngine.isFrontCamera();
            AliYunLogHelper.getInstance().addDebugLog("打开视频成功");
            BJYRtcCommon.VideoMirrorMode mode = videoMirrorMode;

            // The front camera gets the adjusted mirror unless the user set a local mirror
            // explicitly. For example, AUTO_MIRROR becomes HORIZONTAL_MIRROR.
            if (getCameraOrientation() && !localMirrorOverridden) {
                mode = adjustMirrorMode(videoMirrorMode);
            }
            applyLocalMirror(mode);
            applyVideoRotation();
            cameraOnSubject.setParameter(true);
            // Replaced users are not reported as their own media state.
            if (isNeedNotifyServer && !sdkContext.getSpeakQueueVM().isReplacedUser()) {
                updateMediaState(true);
            }
        }
        return true;
    }

    @Override
    public void detachAudio() {
        detachAudioInternal(true);
    }

    public boolean detachAudioInternal(boolean isNeedNotifyServer) {
        // After release() the engine is null; false then tells detachAVideo that nothing changed.
        if (rtcEngine == null) {
            return false;
        }
        // Clearing the wish keeps a later onPublishResult from re-opening the mic.
        shouldAttachAudio = false;
        micOnSubject.setParameter(false);
        rtcEngine.muteLocalMic(true);
        AliYunLogHelper.getInstance().addDebugLog("关闭音频成功");
        if (isNeedNotifyServer) {
            // Passes true only when video is also off.
            updateMediaState(!isVideoAttached());
        }
        return true;
    }

    public boolean detachVideoInternal(boolean isNeedNotifyServer) {
        if (rtcEngine == null) {
            return false;
        }
        LPLogger.d(logTag, "detachVideoInternal");
        shouldAttachVideo = false;
        cameraOnSubject.setParameter(false);
        // A replaced user closes playback of the stood-in user's video and asks that user to turn
        // the camera off; if the request is refused, false is returned without notifying.
        if (sdkContext.getSpeakQueueVM().isReplacedUser()) {
            IMediaModel asCameraModel = sdkContext.getSpeakQueueVM().getAsCameraModel();
            sdkContext.getAVManager().getPlayer().playAVClose(asCameraModel.getMediaId());
            if (asCameraModel.isVideoOn()) {
                if (!sdkContext.getSpeakQueueVM().controlRemoteUser(asCameraModel.getUser().getUserId(), false, false)) {
                    return false;
                }
            }
        } else {
            // The camera is muted and its preview stopped, so nothing is captured locally either.
            rtcEngine.muteLocalCamera(true);
            rtcEngine.stopPreview();
        }
        AliYunLogHelper.getInstance().addDebugLog("关闭视频成功");
        if (isNeedNotifyServer && !sdkContext.getSpeakQueueVM().isReplacedUser()) {
            // Passes true only when audio is also off.
            updateMediaState(!isAudioAttached());
        }
        return true;
    }

    @Override
    public void detachAVideo() {
        // Both detaches run without notifying, followed by a single notification if either ran.
        boolean outVideo = detachVideoInternal(false);
        boolean outAudio = detachAudioInternal(false);
        if (outVideo || outAudio) {
            updateMediaState(true);
        }
    }

    @Override
    public void detachVideo() {
        detachVideoInternal(true);
    }

    @Override
    public void enableDualStreamMode(boolean enable) {
        // Has no effect unless the partner config uses dual streams. The low stream is enabled
        // only when the definition is taller than videoStreamLowHeight.
        if (sdkContext.getPartnerConfig().shouldUseDualStream()) {
            dualStreamEnabled = enable;
            updateDualStream(enable && videoDefinition.getResolutionHeight() > sdkContext.getPartnerConfig().videoStreamLowHeight, false);
        }
    }

    public void updateMediaState(boolean isNeedNotifyServer) {
        sdkContext.getMediaVM().notifyMediaState(isNeedNotifyServer);
    }

    @Override
    public float getBeautyLevel() {
        return beautyLevel;
    }

    @Override
    public int getCameraCount() {
        return Camera.getNumberOfCameras();
    }

    @Override
    public boolean getCameraOrientation() {
        return frontCamera;
    }

    @Override
    public PublishSubject<DebugConfig> getDebugPublishSubject() {
        return debugPublishSubject;
    }

    @Override
    public BJYRtcCommon.VideoMirrorMode getEncodeVideoMirrorMode() {
        return encodeVideoMirrorMode;
    }

    @Override
    public BJYRtcCommon.VideoMirrorMode getLocalVideoMirrorMode() {
        return currentVideoMode;
    }

    @Override
    public LPConstants.LPResolutionType getMaxVideoDefinition() {
        // Converts maxResolutionHeight back to a resolution type and clamps it by role and partner
        // support, so a 1080 ceiling for a student comes back as 720 or lower.
        return clampResolution(LPConstants.LPResolutionType.from(LPConstants.LPResolutionType.getTypeValue(maxResolutionHeight)));
    }

    @Override
    public Flowable<Boolean> getObservableDebugStateUI() {
        // the switch's changes only: its held value (true from the start) is no debug event
        return debugStateSubject.newObservableOfParameterChanged().skip(1);
    }

    @Override
    public Flowable<Boolean> getObservableOfCameraOn() {
        return cameraOnSubject.newObservableOfParameterChanged();
    }

    @Override
    public Observable<BJYRtcCommon.VideoMirrorMode> getObservableOfLocalVideoMirrorMode() {
        return localMirrorModeSubject;
    }

    @Override
    public Flowable<Boolean> getObservableOfMicOn() {
        return micOnSubject.newObservableOfParameterChanged();
    }

    @Override
    public Observable<LPConstants.LPScreenShareState> getObservableOfScreenShareState() {
        return screenShareStateSubject;
    }

    @Override
    public Flowable<BJYRtcEventObserver.LocalStreamStats> getObservableOfUpPacketLossRate() {
        return upPacketLossSubject.newObservableOfParameterChanged();
    }

    @Override
    public Flowable<LPVideoScreenshot> getObservableOfVideoScreenshot() {
        return videoScreenshotSubject.newObservableOfParameterChanged();
    }

    @Override
    public LPCameraView getPreview() {
        return previewView;
    }

    @Override
    public LPConstants.LPResolutionType getVideoDefinition() {
        return videoDefinition;
    }

    @Override
    public float getWhitenessLevel() {
        return whitenessLevel;
    }

    @Override
    public boolean isAudioAttached() {
        // Reads the engine's state, so a mic wish parked in shouldAttachAudio does not count.
        return rtcEngine == null ? false : rtcEngine.isAudioAttached();
    }

    @Override
    public boolean isMusicModeOn() {
        return rtcEngine.isMusicModeOn();
    }

    @Override
    public boolean isPublishing() {
        // True once publish() has set userNeedPublish, even before the engine has published, which
        // makes a second publish() return early.
        return rtcEngine == null ? false : rtcEngine.isPublished() || userNeedPublish;
    }

    @Override
    public boolean isScreenSharing() {
        // START, PAUSE and RESUME count as sharing; INIT, STOP and ERROR do not.
        return getScreenShareState() != LPConstants.LPScreenShareState.STOP
                && getScreenShareState() != LPConstants.LPScreenShareState.ERROR
                && getScreenShareState() != LPConstants.LPScreenShareState.INIT;
    }

    @Override
    public boolean isVideoAttached() {
        if (rtcEngine == null) {
            return false;
        }
        // For a replaced user, the video state is the stood-in user's remote camera state rather
        // than the local engine state.
        return sdkContext == null ? rtcEngine.isVideoAttached() : sdkContext.getSpeakQueueVM().isReplacedUser() ? sdkContext.getSpeakQueueVM().getAsCameraModel().isVideoOn() : rtcEngine.isVideoAttached();
    }

    @Override
    public void leaveRoom() {
        // Later publish and preview calls are parked until onJoinRoomSuccess sets it again.
        roomJoined = false;
    }

    public void onOccurError(BJYRtcErrors err) {
        LPLogger.e(logTag, "onOccurError: " + err.toString());
        // On error code 20004, publishing is retried every 2 seconds through retryPublish while
        // fewer than three retries have run; after that, only an error is logged.
        if (err.getErrCode() == 20004) {
            if (publishRetryCount < 3) {
                mainHandler.postDelayed(this::retryPublish,2_000L);
            } else {
                LPLogger.e(logTag, "publish again three times,camera may be used.....");
            }
        }
    }

    public void onPublishResult(int code, String uid) {
        // A preview parked before publishing starts now that the engine has published.
        if (previewPending) {
            startPreviewInternal(frontCamera);
            previewPending = false;
        }

        AliYunLogHelper.getInstance().addDebugLog("LPRTCRecorderImpl onPublishResult uid=" + uid + ", shouldAttachVideo=" + shouldAttachVideo + ", shouldAttachAudio=" + shouldAttachAudio);
        // Replays attach wishes made before publishing: both together give one notification
        // through attachAVideo, and otherwise the single one is attached.
        if (shouldAttachAudio && shouldAttachVideo) {
            attachAVideo();
        } else if (shouldAttachVideo) {
            attachVideo();
        } else if (shouldAttachAudio) {
            attachAudio();
        }
        // A camera switch requested without an engine is carried out now.
        if (cameraSwitchPending) {
            switchCamera();
        }
        if (rtcEngine != null && screenCapturePending) {
            doStartScreenCapture();
        }
        // The stored encode mirror mode is re-sent, so the new stream carries it.
        setEncVideoMirrorMode(encodeVideoMirrorMode);
    }

    /**
     * The engine could not publish: the publish is dropped, so a later publish() starts afresh.
     */
    public void onPublishError() {
        stopPublishing();
    }

    /**
     * The camera delivers frames: the room learns the own media state.
     */
    public void onLocalFirstFrameAvailable() {
        updateMediaState(true);
    }

    @Override
    public void setMaxVideoDefinition(LPConstants.LPResolutionType resolutionType) {
        // Stores the height only; the current definition is not re-clamped until the next
        // resolution change.
        maxResolutionHeight = resolutionType.getResolutionHeight();
    }

    public void onRoomJoinPosted(int code) {
        // Join results are moved to the main thread, where all preview and publish state is
        // handled.
        mainHandler.post(this::onJoinRoomSuccess);
    }

    public void onScreenCaptureStopped(int code) {
        // A capture that has already stopped is ignored, for example after stopPublishing has
        // emitted STOP itself, so server updates and detach run once.
        if (getScreenShareState() == LPConstants.LPScreenShareState.STOP) {
            return;
        }
        // The room and server are told that sharing ended, with the current video state.
        sdkContext.getMediaVM().notifyScreenShareState(isVideoAttached(), false);
        sdkContext.getRoomServer().requestUserUpdate(String.valueOf(sdkContext.getRoomInfo().roomId), sdkContext.getCurrentUser().getNumber(), false);
        screenShareStateSubject.onNext(LPConstants.LPScreenShareState.STOP);
        LPLogger.e(logTag, "onScreenCaptureStoped:" + keepVideoAfterScreenShare);
        if (!keepVideoAfterScreenShare) {
            detachVideo();
        }
        // When webRTCType is 5, the beauty and whiteness levels cleared by doStartScreenCapture
        // are restored.
        if (sdkContext.getRoomInfo().webRTCType == 5) {
            rtcEngine.setBeautyLevel(beautyLevel);
            rtcEngine.setWhitenessLevel(whitenessLevel);
        }
    }

    public void onScreenShareError() {
        // Ignored once sharing has stopped or already failed, so the failure is reported once.
        if (getScreenShareState() == LPConstants.LPScreenShareState.STOP || getScreenShareState() == LPConstants.LPScreenShareState.ERROR) {
            return;
        }
        sdkContext.getMediaVM().notifyScreenShareState(isVideoAttached(), false);
        sdkContext.getRoomServer().requestUserUpdate(String.valueOf(sdkContext.getRoomInfo().roomId), sdkContext.getCurrentUser().getNumber(), false);
        screenShareStateSubject.onNext(LPConstants.LPScreenShareState.ERROR);
        if (!keepVideoAfterScreenShare) {
            detachVideo();
        }
        // 恢复美颜滤镜
        if (sdkContext.getRoomInfo().webRTCType == 5) {
            rtcEngine.setBeautyLevel(beautyLevel);
            rtcEngine.setWhitenessLevel(whitenessLevel);
        }
    }

    public void onScreenShareStart() {
        // The room and server are told sharing began, and observers see START.
        sdkContext.getMediaVM().notifyScreenShareState(true, true);
        sdkContext.getRoomServer().requestUserUpdate(String.valueOf(sdkContext.getRoomInfo().roomId), sdkContext.getCurrentUser().getNumber(), true);
        screenShareStateSubject.onNext(LPConstants.LPScreenShareState.START);
    }

    public void onScreenSharePause() {
        screenShareStateSubject.onNext(LPConstants.LPScreenShareState.PAUSE);
    }

    public void onScreenShareResume() {
        screenShareStateSubject.onNext(LPConstants.LPScreenShareState.RESUME);
    }

    public void onUnpublishResult(int code, String uid) {
        AliYunLogHelper.getInstance().addDebugLog("unpublish result......uid=" + uid);
    }

    @Override
    public void pauseScreenCapture() {
        if (rtcEngine == null) {
            return;
        }
        rtcEngine.pauseScreenCapture();
    }

    @Override
    public void publish() {
        // A repeated call is ignored while publishing or already requested.
        if (isPublishing()) {
            return;
        }
        AliYunLogHelper.getInstance().addDebugLog("invoke publish()");
        if (sdkContext == null) {
            AliYunLogHelper.getInstance().addErrorLog("LPRTCRecorderImpl.publish() sdkContext == null");
            return;
        }
        if (!sdkContext.getGlobalVM().isClassStarted()) {
            sdkContext.getRoomErrorListener().onLivingError(LPError.getNewError(LPError.CODE_ERROR_CLASS_NOT_STARTED, "上课状态才能开始推流"));
            return;
        }

        // Mixed streaming is turned off when supported; otherwise the speak queue is told the user
        // is publishing on their own.
        if (sdkContext.getSpeakQueueVM().isSupportMixStreaming()) {
            sdkContext.getSpeakQueueVM().setMixModeOn(false);
        } else {
            sdkContext.getSpeakQueueVM().setSelfPublishing(true);
        }
        userNeedPublish = true;
        LPLogger.e(logTag, "publish...isUserNeedPublish = true");
        // The engine publishes only after joining, and only once. Before the join,
        // onJoinRoomSuccess issues the publish because userNeedPublish is now true.
        if (!rtcEngine.isPublished() && roomJoined && !publishCalled) {
            publishCalled = true;
            LPLogger.e(logTag, "publish...calledPublish = true");

            // The context's dual-stream setting is applied before the first publish, so the
            // initial stream already has the right layer setup.
            enableDualStreamMode(sdkContext.isDualStreamModelEnabled());
            rtcEngine.publish(false, false);//初始不推音视频流
            AliYunLogHelper.getInstance().addDebugLog("开始推流");
        }

    }

    @Override
    public void release() {
        // Order matters: subscriptions and queued handler callbacks are removed before the engine
        // and context are dropped, so no callback runs against null state.
        if (recorderListeners != null) {
            recorderListeners.clear();
        }
        disposeSubscriptions();
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
            mainHandler = null;
        }

        if (previewCanvas != null) {
            previewCanvas.dispose();
            previewCanvas = null;
        }

        if (rtcEngine != null) {
            rtcEngine = null;
        }
        sdkContext = null;
        previewView = null;
    }

    @Override
    public void removeRecorderListener(LPRecorderListener recorderListener) {
        recorderListeners.remove(recorderListener);
    }

    @Override
    public void resumeScreenCapture() {
        if (rtcEngine == null) {
            return;
        }
        rtcEngine.resumeScreenCapture();
    }

    @Override
    public void setAudioFrameListener(BRTCListener.BRTCAudioFrameListener brtcAudioFrameListener) {
        rtcEngine.setAudioFrameListener(brtcAudioFrameListener);
    }

    @Override
    public void setBeautyLevel(float level) {
        beautyLevel = level;
        rtcEngine.setBeautyLevel(level);
    }

    @Override
    public LPError setCaptureVideoDefinition(LPConstants.LPResolutionType type) {
        // The resolution cannot change while sharing; the error is returned and nothing is
        // applied.
        if (isScreenSharing()) {
            return LPError.getNewError(LPError.CODE_ERROR_RESOLUTION_CHANGE_WITH_SCREEN_SHARING, "正在屏幕分享，不能切换分辨率");
        }
        // The ceiling is maxResolutionHeight, capped at 1080. A taller request is lowered to the
        // ceiling and a request below LOW is raised to LOW; each case returns an error describing
        // the correction, while in-range requests return null.
        int defaultHeight = Math.min(maxResolutionHeight, LPConstants.LPResolutionType._1080.getResolutionHeight());
        if (type.getResolutionHeight() > defaultHeight) {
            changeResolution(LPConstants.LPResolutionType.from(LPConstants.LPResolutionType.getTypeValue(defaultHeight)));
            return LPError.getNewError(LPError.CODE_ERROR_OUTOF_VIDEO_RESOLUTION_HIGH, "超出可设置分辨率范围，已设置最高分辨率");
        } else if (type.getResolutionHeight() < LPConstants.LPResolutionType.LOW.getResolutionHeight()) {
            changeResolution(LPConstants.LPResolutionType.LOW);
            return LPError.getNewError(LPError.CODE_ERROR_OUTOF_VIDEO_RESOLUTION_LOW, "超出可设置分辨率范围，已设置最低分辨率");
        } else {
            changeResolution(type);
            return null;
        }
    }

    @Override
    public void setEncVideoMirrorMode(BJYRtcCommon.VideoMirrorMode mode) {
        if (rtcEngine != null) {
            // The mode is stored only when an engine exists, and onPublishResult re-sends it after
            // each publish.
            encodeVideoMirrorMode = mode;
            rtcEngine.setEncVideoMirrorMode(mode);
        }
    }

    @Override
    public void setLocalVideoMirrorMode(BJYRtcCommon.VideoMirrorMode mode) {
        if (rtcEngine != null) {
            // An explicit choice turns off the automatic front-camera adjustment.
            localMirrorOverridden = true;
            videoMirrorMode = mode;
            applyLocalMirror(mode);
        }
    }

    @Override
    public void setPreview(LPCameraView preview) {
        setPreview(frontCamera, preview);
    }

    @Override
    public void setPreview(boolean isFrontCamera, LPCameraView preview) {
        // Outside class, the room gets the not-started error and the view is not stored.
        if (!sdkContext.getGlobalVM().isClassStarted()) {
            sdkContext.getRoomErrorListener().onLivingError(LPError.getNewError(LPError.CODE_ERROR_CLASS_NOT_STARTED, "上课状态才能开始推流"));
            return;
        }
        previewView = preview;
        frontCamera = isFrontCamera;
        // Any previous canvas is disposed before a new one is created, including when the new
        // preview is null.
        if (previewCanvas != null) {
            previewCanvas.dispose();
        }
        if (rtcEngine == null || preview == null) {
            return;
        }
        // Before joining, only previewPending is set, and onJoinRoomSuccess starts the preview.
        if (!roomJoined) {
            previewPending = true;
            return;
        }

        startPreviewInternal(isFrontCamera);

    }

    @Override
    public void setWebrtcEngine(BJYRtcEngine rtcEngine) {
        this.rtcEngine = rtcEngine;
        // A removed engine means the room must be joined again before publishing.
        if (rtcEngine == null) {
            roomJoined = false;
        }
    }

    @Override
    public void setWhitenessLevel(float level) {
        whitenessLevel = level;
        rtcEngine.setWhitenessLevel(level);
    }

    @Override
    public void startLocalPreview(LPCameraView preview) {
        startLocalPreview(frontCamera, preview);
    }

    @Override
    public boolean startScreenCapture(View view) {
        // Keeps video attached after sharing only if it is attached now.
        return startScreenCapture(view, isVideoAttached());
    }

    @Override
    public boolean startScreenCapture(View view, boolean keepCurrentState) {
        // Replaced users cannot share, and in small group rooms only active users can; both return
        // false.
        if (sdkContext.getSpeakQueueVM().isReplacedUser()) {
            return false;
        }
        if (sdkContext.getRoomInfo().roomType == LPConstants.LPRoomType.NewSmallGroup && !sdkContext.getOnlineUserVM().isActiveUser(sdkContext.getCurrentUser())) {
            return false;
        }
        screenCaptureView = view;
        keepVideoAfterScreenShare = keepCurrentState;

        // Without a published engine, the capture is queued with video and a preview, and
        // publish() is called. onPublishResult then runs doStartScreenCapture.
        if (rtcEngine != null && rtcEngine.isPublished()) {
            doStartScreenCapture();
        } else {
            shouldAttachVideo = true;
            previewPending = true;
            screenCapturePending = true;
            publish();
        }
        return true;
    }

    @Override
    public void stopLocalPreview() {
        if (rtcEngine != null) {
            rtcEngine.stopPreview();
        }
    }

    @Override
    public void stopPublishing() {
        if (!isPublishing()) {
            return;
        }
        LPLogger.e(logTag, "publish...calledPublish = false");
        // The wish flags are cleared even when there is no engine, so no deferred attachment
        // survives a stop.
        publishCalled = false;
        shouldAttachVideo = false;
        shouldAttachAudio = false;
        if (rtcEngine == null) {
            return;
        }
        // The camera and mic subjects change only if they were on, so observers get no repeated
        // false.
        if (micOnSubject.getParameter()) {
            micOnSubject.setParameter(false);
        }
        if (cameraOnSubject.getParameter()) {
            cameraOnSubject.setParameter(false);
        }
        // Sharing is stopped without keeping its state, and STOP is emitted here, so a later
        // onScreenCaptureStopped returns early.
        if (isScreenSharing()) {
            stopScreenCapture(false);
            screenShareStateSubject.onNext(LPConstants.LPScreenShareState.STOP);
        }
        rtcEngine.unpublish();
        rtcEngine.stopPreview();
        updateMediaState(true);
        // Cleared only after unpublish, so isPublishing stays true until the engine has been told.
        userNeedPublish = false;
        LPLogger.e(logTag, "stopPublishing...isUserNeedPublish = false");
        previewPending = false;
        sdkContext.getSpeakQueueVM().onSelfStopPublishing();
        sdkContext.setDualStreamModeEnabled(false);
        AliYunLogHelper.getInstance().addDebugLog(logTag, "stop publishing");
    }

    @Override
    public void stopScreenCapture() {
        stopScreenCapture(true);
    }

    @Override
    public void switchCamera() {
        if (rtcEngine == null) {
            // Without an engine, the switch is remembered, and onPublishResult calls switchCamera
            // again.
            cameraSwitchPending = true;
            return;
        }
        // The camera is not switched while the screen is being shared.
        if (isScreenSharing()) {
            return;
        }
        cameraSwitchPending = false;
        // The facing is read before switching and then inverted, giving the new facing. For
        // example, rear becomes front, frontCamera becomes true, and AUTO_MIRROR is applied as
        // HORIZONTAL_MIRROR.
        frontCamera = rtcEngine.isFrontCamera();
        rtcEngine.switchCamera();
        boolean isMirror = frontCamera = !frontCamera;
        if (isMirror && !localMirrorOverridden) {
            applyLocalMirror(adjustMirrorMode(videoMirrorMode));
        } else {
            applyLocalMirror(videoMirrorMode);
        }
        // The encode mirror and rotation are re-applied after the switch.
        rtcEngine.setEncVideoMirrorMode(encodeVideoMirrorMode);
        applyVideoRotation();
    }

    @Override
    public void takeVideoScreenshot() {
        if (rtcEngine != null) {
            rtcEngine.saveScreenshot("0", 0);

        }
    }

    public final void applyLocalMirror(BJYRtcCommon.VideoMirrorMode mode) {
        if (rtcEngine != null) {
            // The applied mode is recorded only when the engine takes it, so
            // getLocalVideoMirrorMode matches the engine.
            currentVideoMode = mode;
            rtcEngine.setLocalVideoMirror(mode);
        }
    }

    public final void applyResolution(LPConstants.LPResolutionType type) {
        // The clamped type is stored before it is sent, so videoDefinition always holds what the
        // engine was given.
        videoDefinition = clampResolution(type);
        rtcEngine.setVideoResolution(resolutionToCode(videoDefinition));
    }

    public final LPConstants.LPResolutionType clampResolution(LPConstants.LPResolutionType type) {
        // Small group rooms keep their chosen resolution without role or support checks.
        if (sdkContext.getRoomInfo().roomType == LPConstants.LPRoomType.NewSmallGroup) {//小班课使用指定分辨率
            return type;
        }
        boolean isTopUser = sdkContext.getCurrentUser().type == LPConstants.LPUserType.Teacher
                || sdkContext.getCurrentUser().type == LPConstants.LPUserType.Assistant
                || !TextUtils.isEmpty(sdkContext.getCurrentUser().getReplaceNumber());
        // 1080 needs a top user and partner support; otherwise the request is retried as 720,
        // which is clamped again. For example, a student requesting 1080 without 720 support ends
        // at 540.
        if (type == LPConstants.LPResolutionType._1080 && (!isTopUser || !sdkContext.getPartnerConfig().support1080p)) {
            return clampResolution(LPConstants.LPResolutionType._720);
        }
        if (!sdkContext.getPartnerConfig().support720p && type == LPConstants.LPResolutionType._720) {
            return clampResolution(LPConstants.LPResolutionType._540);
        }
        return type;
    }

    // 分辨率类型转换为引擎的分辨率编号
    public final int resolutionToCode(LPConstants.LPResolutionType type) {
        switch (type) {
            case _360:
                return 4;
            case _540:
                return 5;
            case _720:
                return 2;
            case _1080:
                return 3;
            case HIGH:
                return 1;
        }
        // LOW, and any type not listed above, maps to 0.
        return 0;
    }

    public final void changeResolution(LPConstants.LPResolutionType type) {
        applyResolution(type);
        // Dual stream is recomputed for the new height: it turns off when the height drops to
        // videoStreamLowHeight or below and may republish through updateDualStream.
        updateDualStream(dualStreamEnabled && videoDefinition.getResolutionHeight() > sdkContext.getPartnerConfig().videoStreamLowHeight, false);

        // Cloud recording is told the width and height of the applied definition, only for the
        // presenter, outside small group rooms, during class.
        if (sdkContext.getRoomInfo().roomType != LPConstants.LPRoomType.NewSmallGroup && sdkContext.getCurrentUser().equals(sdkContext.getPresenterUser()) && sdkContext.getGlobalVM().isClassStarted()) {
            sdkContext.getRoomServer().requestCloudRecordChangeResolution(sdkContext.getCurrentUser().userId, videoDefinition.getResolutionWidth(), videoDefinition.getResolutionHeight());
        }
        // The room is told about the new resolution only during class with a live stream.
        if (sdkContext.getGlobalVM().isClassStarted() && rtcEngine.isPublished()) {
            sdkContext.getMediaVM().notifyResolutionChanged();
        }
    }

    public void subscribeMirrorMode() {
        // Speak-queue mirror changes are applied on the main thread; the subscription is disposed
        // by disposeSubscriptions.
        mirrorSubscription = sdkContext.getSpeakQueueVM().getObservableOfMySelfMirrorMode().observeOn(AndroidSchedulers.mainThread()).subscribe(
                this::applyVideoMirrorMode);
    }

    private void applyVideoMirrorMode(BJYRtcCommon.VideoMirrorMode mirrorMode) throws Exception {
        BJYRtcCommon.VideoMirrorMode wrap = mirrorMode;
        // The pushed mode becomes both the encode mode and the local base mode. The local view
        // gets the front-camera adjustment, and any earlier explicit override is cleared.
        encodeVideoMirrorMode = wrap;
        videoMirrorMode = wrap;
        setEncVideoMirrorMode(wrap);
        boolean isMirror = getCameraOrientation();
        BJYRtcCommon.VideoMirrorMode localMirror = isMirror ? adjustMirrorMode(wrap) : wrap;
        localMirrorOverridden = false;
        applyLocalMirror(localMirror);
        // Observers receive the mode actually applied locally, not the pushed one.
        localMirrorModeSubject.onNext(localMirror);
    }

    public final void doStartScreenCapture() {
        // Cleared first, so startPreviewInternal can start camera previews again after this point.
        screenCapturePending = false;
        LPLogger.d(logTag, "doStartScreenCapture:" + isVideoAttached());
        // Video must be attached for the capture to be sent; it is attached without a separate
        // notification because onScreenShareStart notifies.
        if (!isVideoAttached()) {
            attachVideoInternal(false);
        }
        // 屏幕共享时清除美颜滤镜
        if (sdkContext.getRoomInfo().webRTCType == 5) {
            rtcEngine.setBeautyLevel(0.0f);
            rtcEngine.setWhitenessLevel(0.0f);
        }
        // The capture uses the partner's screen share definition and the view stored by
        // startScreenCapture.
        rtcEngine.startScreenCapture(0, sdkContext.getPartnerConfig().getScreenShareDefinition(), screenCaptureView);
    }

    public final void startPreviewInternal(boolean isFrontCamera) {
        // Without a stored view, nothing is rendered and the call is a no-op.
        if (previewView == null) {
            return;
        }
        // The camera preview is skipped while sharing or about to share.
        if (!isScreenSharing() && !screenCapturePending) {
            // The canvas is created for the current user, as a SurfaceView when the view prefers
            // one; if creation fails, the preview silently does not start.
            previewCanvas = rtcEngine.createVideoCanvas(sdkContext.getCurrentUser().userId, previewView.getPreferredViewType() == LPConstants.LPVideoViewType.SURFACE_VIEW);
            if (previewCanvas == null) {
                return;
            }
            previewView.setHolderView(previewCanvas.getCanvas());
            rtcEngine.startPreview(isFrontCamera, previewCanvas);

            previewCanvas.setRenderMode(previewView.getAspectRatio() == LPConstants.LPAspectRatio.Fit ? BJYRtcCommon.BJYRtcRenderMode.BJYRtcRenderModeFit : BJYRtcCommon.BJYRtcRenderMode.BJYRtcRenderModeFill);
            // Beauty and whiteness are re-sent only when above zero, so a zero level leaves the
            // engine's filter setting untouched.
            if (beautyLevel > 0) {
                rtcEngine.setBeautyLevel(beautyLevel);
            }
            if (whitenessLevel > 0) {
                rtcEngine.setWhitenessLevel(whitenessLevel);
            }
        }
    }

    public final void republish() {
        if (rtcEngine == null) {
            return;
        }
        // Current engine state is merged into the wish flags, so anything on before the republish
        // comes back on after it.
        shouldAttachVideo = rtcEngine.isVideoAttached() || shouldAttachVideo;
        shouldAttachAudio = rtcEngine.isAudioAttached() || shouldAttachAudio;
        LPLogger.d(logTag, "republish isVideoOn=" + shouldAttachVideo + ", isAudioOn=" + shouldAttachAudio);
        rtcEngine.stopPreview();
        rtcEngine.unpublish();
        // The preview is rebuilt on the existing view before publishing again; if the view is
        // null, this only disposes the canvas.
        setPreview(previewView);
        rtcEngine.publish(shouldAttachAudio, shouldAttachVideo);
        publishCalled = true;
        LPLogger.e(logTag, "publish...calledPublish = true");
    }

    public final void applyVideoRotation() {
        // Rotation is applied only for webRTCType 3 or 4, and ROTATION_NULL values in LiveSDK are
        // skipped as unset.
        if (sdkContext.getRoomInfo().webRTCType == 3 || sdkContext.getRoomInfo().webRTCType == 4) {
            if (LiveSDK.localVideoRotation != BJYRtcCommon.VideoRotation.ROTATION_NULL) {
                rtcEngine.setLocalViewRotation(LiveSDK.localVideoRotation);
            }
            if (LiveSDK.remoteVideoRotation != BJYRtcCommon.VideoRotation.ROTATION_NULL) {
                rtcEngine.setVideoEncoderRotation(LiveSDK.remoteVideoRotation);
            }
        }
    }

    public final BJYRtcCommon.VideoMirrorMode adjustMirrorMode(BJYRtcCommon.VideoMirrorMode originalMode) {
        // Dual-teacher rooms keep the given mode. Otherwise AUTO_MIRROR becomes HORIZONTAL_MIRROR
        // and VERTICAL_MIRROR becomes HORIZONTAL_VERTICAL_MIRROR, and the other modes pass
        // through.
        if (sdkContext.isDualTeacher()) {
            return originalMode;
        }
        BJYRtcCommon.VideoMirrorMode mode = originalMode;
        if (mode == BJYRtcCommon.VideoMirrorMode.AUTO_MIRROR) {
            mode = BJYRtcCommon.VideoMirrorMode.HORIZONTAL_MIRROR;
        } else if (mode == BJYRtcCommon.VideoMirrorMode.VERTICAL_MIRROR) {
            mode = BJYRtcCommon.VideoMirrorMode.HORIZONTAL_VERTICAL_MIRROR;
        }
        return mode;
    }

    public final void subscribeStreams() {
        debugPublishSubject = PublishSubject.create();
        debugSubscription = debugPublishSubject.observeOn(AndroidSchedulers.mainThread()).subscribe(this::handleDebugEvent);

        previewReadySubject = new LPKVOSubject<>(false);
        // When previewReadySubject turns true, the preview is rebuilt on the main thread by
        // restorePreviewIfNeeded.
        previewSubscription = previewReadySubject.newObservableOfParameterChanged().observeOn(AndroidSchedulers.mainThread()).subscribe(this::restorePreviewIfNeeded);
    }

    public final void disposeSubscriptions() {
        // Completing the subjects ends every observer stream before the subscriptions are
        // disposed.
        debugPublishSubject.onComplete();
        screenShareStateSubject.onComplete();
        RxUtils.dispose(debugSubscription);
        RxUtils.dispose(previewSubscription);
        RxUtils.dispose(mirrorSubscription);
    }

    private void handleDebugEvent(DebugConfig event) throws Exception {
        // For an AV switch, enabled and the video state drive the debug UI state, and switched
        // turns the mic on or off, changing it only when it differs.
        if (event.type == DebugConfig.DebugType.TYPE_DEBUG_AV_SWITCH) {
            if (event.enabled) {
                if (!isVideoAttached()) {
                    debugStateSubject.setParameter(true);
                }
            } else {
                if (isVideoAttached()) {
                    debugStateSubject.setParameter(false);
                }
            }
            if (event.switched) {
                if (!isAudioAttached()) {
                    attachAudio();
                }
            } else {
                if (isAudioAttached()) {
                    detachAudio();
                }
            }
        } else if (event.type == DebugConfig.DebugType.TYPE_DEBUG_LINK_SWITCH) {
            // A link switch moves the engine to another media server and marks that the preview
            // must be rebuilt after the next join.
            mediaServerSwitched = true;
            if (rtcEngine != null) {
                LPLogger.d(logTag, "mediaServers : " + rtcEngine.getMediaServers());
                rtcEngine.switchMediaServer(event.value);
            }
        }
    }

    private void restorePreviewIfNeeded(Boolean open) throws Exception {
        // Only a change to true rebuilds the preview, and only when a view is stored.
        if (open) {
            if (previewView != null) {
                setPreview(previewView);
            }
        }
    }

    public void notifyReadyToPlay() {
        for (LPRecorderListener listener : recorderListeners) {
            listener.onReadyToPlay();
        }
    }

    public LPKVOSubject<LPVideoScreenshot> getVideoScreenshotSubject() {
        return videoScreenshotSubject;
    }

    public LPKVOSubject<BJYRtcEventObserver.LocalStreamStats> getUpPacketLossSubject() {
        return upPacketLossSubject;
    }

    public final LPConstants.LPScreenShareState getScreenShareState() {
        LPConstants.LPScreenShareState state = screenShareStateSubject.getValue();
        // Before any emission the subject holds no value, which is reported as INIT.
        if (state == null) {
            state = LPConstants.LPScreenShareState.INIT;
        }
        return state;
    }

    private void retryPublish() {
        // Republishes with the current attach state and counts the attempt, which onOccurError
        // uses to stop after three.
        republish();
        publishRetryCount++;
        LPLogger.d(logTag, "onOccurError: publish failed,try again count=" + publishRetryCount);
    }

    private void onJoinRoomSuccess() {
        AliYunLogHelper.getInstance().addDebugLog(logTag, "onJoinRoomSuccess");
        roomJoined = true;
        // The stored definition is pushed to the engine, and dual stream is forced so the engine
        // setting matches even when the context flag already agrees.
        applyResolution(videoDefinition);
        updateDualStream(dualStreamEnabled && videoDefinition.getResolutionHeight() > sdkContext.getPartnerConfig().videoStreamLowHeight, true);
        LPLogger.d(logTag, "onJoinRoomResult...isPublished:" + rtcEngine.isPublished() + ",isUserNeedPublish:" + userNeedPublish + ",calledPublish:" + publishCalled);
        // Issues the publish that publish() deferred before the join, with audio and video off;
        // onPublishResult then attaches what was requested.
        if (!rtcEngine.isPublished() && userNeedPublish && !publishCalled) {
            rtcEngine.publish(false, false);//初始不推音视频流
            LPLogger.d(logTag, "rtcEngine publishing...");
            // After a media server switch, a stored preview is rebuilt through
            // previewReadySubject.
            if (mediaServerSwitched && previewView != null) {
                previewReadySubject.setParameter(true);
            }
        }
        // A preview requested before the join starts now.
        if (previewPending) {
            startPreviewInternal(frontCamera);
            previewPending = false;
        }
    }

    public final void updateDualStream(boolean enable, boolean force) {
        if (sdkContext.getPartnerConfig().shouldUseDualStream()) {
            // Acts only on a change from the context's flag, or when forced. The engine call must
            // return zero or more before a published stream is republished and the flag recorded;
            // a failure leaves both unchanged.
            if (enable != sdkContext.isDualStreamModelEnabled() || force) {
                if (rtcEngine.enableDualStreamMode(enable) >= 0) {
                    if (rtcEngine.isPublished()) {
                        republish();
                    }
                    sdkContext.setDualStreamModeEnabled(enable);
                }
            }
        }
    }

    @Override
    public void startLocalPreview(boolean isFrontCamera, LPCameraView preview) {
        // The speak queue is told the user is publishing even before any stream exists.
        sdkContext.getSpeakQueueVM().setSelfPublishing(true);
        if (rtcEngine != null) {
            applyResolution(videoDefinition);
            // The camera is muted, so the local preview is rendered without sending video.
            rtcEngine.muteLocalCamera(true);
            previewView = preview;
            frontCamera = isFrontCamera;
            BJYRtcCommon.VideoMirrorMode localModel = videoMirrorMode;
            // Same front-camera mirror rule as attachVideoInternal: adjusted unless the user
            // overrode it.
            if (isFrontCamera && !localMirrorOverridden) {
                localModel = adjustMirrorMode(localModel);
            }
            applyLocalMirror(localModel);
            if (previewCanvas != null) {
                previewCanvas.dispose();
            }
            if (preview == null) {
                return;
            }
            // Before the join, the preview is parked for onJoinRoomSuccess.
            if (!roomJoined) {
                previewPending = true;
                return;
            }
            startPreviewInternal(isFrontCamera);
        }
    }

    @Override
    public void stopScreenCapture(boolean keepCurrentState) {
        if (rtcEngine == null) {
            return;
        }
        // Clears a queued capture, so a pending onPublishResult does not start one after this
        // stop.
        screenCapturePending = false;
        LPLogger.e(logTag, "stopScreenCapture:" + keepCurrentState);
        rtcEngine.stopScreenCapture(keepCurrentState);
    }
}
