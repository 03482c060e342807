/*
 * Wraps one RTC engine and one RTMP engine for a live room and hands their events to the current
 * player and recorder. init stores the server info, sets up the RTMP engine, then chooses by
 * rtcType: an RTMP-only player and recorder pair, an error, or the WebRTC engine with its own
 * player and recorder. Most RTC callbacks are posted to the main looper and then forwarded, cast
 * to LPRTCPlayerBase or LPRTCRecorderImpl. Joining and leaving follow the speak queue's
 * webrtc-mode stream, or role switches when BLive is enabled. The fields player, recorder,
 * rtcEngine and joinedRoom are shared by all these paths; init must run before createWebrtcEngine
 * because that method reads mediaServerInfo.
 */
package com.baijiayun.livecore.wrapper.impl;

import io.reactivex.disposables.Disposable;
import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.baijiayun.bjyrtcengine.BJYRtcEngine;
import com.baijiayun.bjyrtcengine.BJYRtcEngineImpl;
import com.baijiayun.bjyrtcengine.BJYRtcEventObserver;
import com.baijiayun.bjyrtcengine.Defines.BJYRtcCommon;
import com.baijiayun.bjyrtcengine.Defines.BJYRtcErrors;
import com.baijiayun.bjyutils.log.LPLogger;
import com.baijiayun.bjyutils.reactivex.RxUtils;
import com.baijiayun.blive.bean.MixSteamAddressBean;
import com.baijiayun.blive.context.BLiveDef;
import com.baijiayun.blive.context.BLiveError;
import com.baijiayun.blive.player.BLiveRtmpEngine;
import com.baijiayun.blive.player.BLiveRtmpEventObserver;
import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.context.LPError;
import com.baijiayun.livebase.models.imodels.IUserModel;
import com.baijiayun.livebase.network.alilog.AliYunLogHelper;
import com.baijiayun.livecore.LiveSDK;
import com.baijiayun.livecore.context.LPSDKContext;
import com.baijiayun.livecore.models.LPVideoScreenshot;
import com.baijiayun.livecore.wrapper.LPAVManager;
import com.baijiayun.livecore.wrapper.LPPlayer;
import com.baijiayun.livecore.wrapper.LPRecorder;
import com.baijiayun.livecore.wrapper.model.LPMediaServerInfoModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;


public class LPAVManagerImpl implements LPAVManager {

    public static final String TAG = "LPAVManagerImpl";

    /**
     * Source of the room info, current user, partner config, speak queue and error listener used
     * throughout this class.
     */
    public LPSDKContext sdkContext;

    /**
     * 当前webrtc播放器
     */
    public LPPlayer player;

    /**
     * Either an LPRecorderImpl (rtcType 0) or an LPRTCRecorderImpl (WebRTC). Several RTC callbacks
     * cast it to LPRTCRecorderImpl after only a null check.
     */
    public LPRecorder recorder;
    /**
     * Makes joinRoom and leaveRoom idempotent. It is set to true even when the engine's join call
     * returns -2.
     */
    public boolean joinedRoom;

    /**
     * Null until createWebrtcEngine runs; destroyWebrtcEngine and leaveRoomAndDisposeEngine set it
     * back to null. Most handlers check it so that callbacks arriving after disposal are dropped.
     */
    public BJYRtcEngine rtcEngine;
    /**
     * Obtained in initRtmpEngine. destroyWebrtcEngine disposes it.
     */
    public BLiveRtmpEngine rtmpEngine;
    /**
     * Set by init. createWebrtcEngine reads it for the engine type and for webRTCInfo, so init
     * must run first.
     */
    public LPMediaServerInfoModel mediaServerInfo;

    /**
     * Set by destroy. Only handleOccurError reads it, so errors posted before destroy but run
     * after it are ignored.
     */
    public boolean destroyed;

    /**
     * Holds the webrtc-mode subscription; destroy disposes it.
     */
    public Disposable webrtcModeSubscription;

    /**
     * Read only when the engine is created. Calling setRemoteDefaultVideoStreamType later takes
     * effect on the next engine created, not on the running one.
     */
    public BJYRtcCommon.DualStreamType remoteDefaultStreamType = BJYRtcCommon.DualStreamType.VIDEO_STREAM_HIGH;

    /**
     * Built in createWebrtcEngine and passed to every rtcEngine.joinRoom call. The map is reused,
     * so each engine creation overwrites the same keys.
     */
    public Map<String, Object> joinParams = new HashMap<>();
    /**
     * Moves engine callbacks onto the main thread. It also schedules the delayed RTMP retry.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Listener for RTC engine events. Most events are posted to mainHandler. Resolution changes,
     * screenshots, stream stats and join results run directly in the engine callback.
     */
    public final BJYRtcEventObserver rtcEventObserver = new BJYRtcEventObserver() {
        @Override
        public void onFirstFrameAvailable(String s, int i) {
            // 作为摄像头的用户出帧时，换成被替换用户的 id
            String curRemoteUserId = s;
            // When the user streaming as a camera produces a frame, the frame is reported under
            // the replaced user's id. Example: as-camera user "u9" replaces "u2", so a frame from
            // "u9" is handled as "u2". If there is no replaced user, the id stays unchanged.
            if (sdkContext.getSpeakQueueVM().hasAsCameraUser() && TextUtils.equals(curRemoteUserId, sdkContext.getSpeakQueueVM().getAsCameraModel().getUser().getUserId())) {
                IUserModel replacedUserModel = sdkContext.getSpeakQueueVM().getReplacedUser();
                if (replacedUserModel != null) {
                    curRemoteUserId = replacedUserModel.getUserId();
                }
            }
            // The lambda needs an effectively final copy of the id, which was reassigned above.
            String finalCurRemoteUserId = curRemoteUserId;
            mainHandler.post(() -> handleFirstFrameAvailable(finalCurRemoteUserId, i));
        }

        @Override
        public void onFrameResolutionChanged(int oldWidth, int oldHeight, int newWidth, int newHeight, String id) {
            // Not posted to the main looper. The size is forwarded only while both the player and
            // the engine exist.
            if (player != null && rtcEngine != null) {
                ((LPRTCPlayerBase) player).notifyVideoSize(id, newHeight, oldWidth, oldHeight);
            }
        }

        @Override
        public void onScreenshotReady(String uid, String filePath) {
            // Wraps the user id and file path, then pushes them to the recorder's screenshot
            // subject. The screenshot is dropped when there is no recorder.
            LPVideoScreenshot screenshot = new LPVideoScreenshot();
            screenshot.setUserId(uid);
            screenshot.setPath(filePath);
            if (recorder != null) {
                ((LPRTCRecorderImpl) recorder).getVideoScreenshotSubject().setParameter(screenshot);
            }
        }

        @Override
        public void onScreenCapturePaused() {
            LPLogger.d("onScreenCapturePaused");
            mainHandler.post(() -> handleScreenCapturePaused());
        }

        @Override
        public void onScreenCaptureResumed() {
            LPLogger.d("onScreenCaptureResumed");
            mainHandler.post(() -> handleScreenCaptureResumed());

        }

        @Override
        public void onScreenCaptureStoped(int reason) {
            LPLogger.d("onScreenCaptureStoped");
            mainHandler.post(() -> handleScreenCaptureStopped(reason));
        }

        @Override
        public void onScreenCaptureStarted() {
            LPLogger.d("onScreenCaptureStarted");
            mainHandler.post(() -> handleScreenCaptureStarted());
        }

        @Override
        public void onLocalStreamStats(LocalStreamStats status) {
            // Local stats with an unknown session type are dropped before they reach the
            // recorder's packet-loss subject.
            if (status.sessionType != BJYRtcCommon.BJYSessionType.BJY_SESSION_TYPE_UNKNOWN) {
                if (recorder != null && rtcEngine != null) {
                    ((LPRTCRecorderImpl) recorder).getUpPacketLossSubject().setParameter(status);
                }
            }
        }

        @Override
        public void onRemoteStreamStats(String uid, RemoteStreamStats status) {
            // The instanceof check lets an RTMP-only LPPlayerBase player ignore remote stats;
            // unknown session types are also dropped.
            if (player instanceof LPRTCPlayerBase && rtcEngine != null && status.sessType != BJYRtcCommon.BJYSessionType.BJY_SESSION_TYPE_UNKNOWN) {
                ((LPRTCPlayerBase) player).setRemoteStreamStats(status);
            }
        }

        @Override
        public void onJoinRoomResult(int result) {
            AliYunLogHelper.getInstance().addDebugLog("onJoinRoomResult 加入房间成功");
            // The result code is passed to the recorder as is.
            if (recorder != null) {
                ((LPRTCRecorderImpl) recorder).onRoomJoinPosted(result);
            }
        }

        @Override
        public void onSwitchRole(BLiveDef.BLiveRoleType type) {
            LPLogger.d("onSwitchRole:" + type);
        }

        @Override
        public void onPublishFreeze(BJYRtcCommon.BJYEngineType engineType, String uid, boolean freeze) {
        }

        @Override
        public void onRtcLagV1(String info) {

        }

        @Override
        public void onRtcLag(String info) {

        }

        @Override
        public void onPhoneStatus(boolean inCall) {

        }

        @Override
        public void onRemoteVideoAvailable(String trackId, int handle, boolean available) {
            // Like the other posted callbacks below, this runs its handler on the main thread. The
            // handler re-checks player and engine at that moment.
            mainHandler.post(() -> handleRemoteVideoAvailable(trackId, handle, available));
        }

        @Override
        public void onRemoteAudioAvailable(String trackId, int handle, boolean available) {
            mainHandler.post(() -> handleRemoteAudioAvailable(trackId, handle, available));
        }

        @Override
        public void onOccurError(BJYRtcErrors errors) {
            mainHandler.post(() -> handleOccurError(errors));
        }

        @Override
        public void onUnpublishResult(int code, String stringId) {
            mainHandler.post(() -> handleUnpublishResult(stringId, code));
        }

        @Override
        public void onPublishResult(int code, String stringId) {
            mainHandler.post(() -> handlePublishResult(stringId, code));
        }

        @Override
        public void onUnsubscribeResult(int code, String stringId) {
            mainHandler.post(() -> handleUnsubscribeResult(stringId, code));
        }

        @Override
        public void onSubscribeResult(int code, String stringId, String sessionRole) {
            mainHandler.post(() -> handleSubscribeResult(stringId, code, sessionRole));
        }


        private void handleFirstFrameAvailable(String curRemoteUserId, int i) {
            // The id "0" or the current user's own id means the local video is ready, which goes
            // to the recorder. Any other id is a remote stream, which goes to the player.
            if ("0".equals(curRemoteUserId) || TextUtils.equals(curRemoteUserId, sdkContext.getCurrentUser().userId)) {
                // 本人的视屏流准备好了
                if (recorder instanceof LPRTCRecorderImpl && rtcEngine != null) {
                    ((LPRTCRecorderImpl) recorder).onLocalFirstFrameAvailable();
                }
            } else {
                if (player != null && rtcEngine != null) {
                    ((LPRTCPlayerBase) player).onRtmpStreamReady(curRemoteUserId, i);
                }
            }
        }

        private void handleOccurError(BJYRtcErrors errors) {
            // Drops errors that arrive after destroy or after the engine was disposed. This
            // matters because the error was posted earlier from the engine thread.
            if (errors == null || destroyed || rtcEngine == null) {
                return;
            }
            LPLogger.e(TAG, "onOccurError " + errors.getErrCode() + ", msg:" + errors.getErrDescription());
            AliYunLogHelper.getInstance().addErrorLog("onOccurError webrtc出错 " + errors.getErrCode() + ", msg:" + errors.getErrDescription());
            // The action depends on the error code. Codes not listed are only logged.
            switch (errors.getErrCode()) {
                // For this code, screen capture is stopped on the engine before the recorder is
                // told that publishing failed.
                case -102015:
                    if (rtcEngine != null) {
                        rtcEngine.stopScreenCapture();
                    }
                    if (recorder != null) {
                        ((LPRTCRecorderImpl) recorder).onPublishError();
                    }
                    break;
                // The recorder receives the whole error object, not just a publish failure.
                case 20004:
                    if (recorder != null) {
                        ((LPRTCRecorderImpl) recorder).onOccurError(errors);
                    }
                    break;
                // These three codes are all handled as a publish failure on the recorder.
                case -1309:
                case -1308:
                case -7001:
                    if (recorder != null) {
                        ((LPRTCRecorderImpl) recorder).onPublishError();
                    }
                    break;
                case 11003:
                    // Reported to the room error listener as a missing camera permission.
                    sdkContext.getRoomErrorListener().onLivingError(new LPError(LPError.CODE_ERROR_NO_CAMERA_PERMISSION, "无摄像头权限"));
                    break;
                case 20006:
                    // Reported to the room error listener as too many rendered streams for this
                    // device.
                    sdkContext.getRoomErrorListener().onLivingError(new LPError(LPError.CODE_ERROR_EXCEED_MAX_STREAM_NUMBER, "超过当前设备支持最大渲染路数"));
                    break;
                default:
                    break;
            }
        }

        private void handleRemoteAudioAvailable(String trackId, int handle, boolean available) {
            if (player != null && rtcEngine != null) {
                ((LPRTCPlayerBase) player).onRemoteAudioAvailable(trackId, handle, available);
            }
        }

        private void handleRemoteVideoAvailable(String trackId, int handle, boolean available) {
            if (player != null && rtcEngine != null) {
                ((LPRTCPlayerBase) player).onRemoteVideoAvailableAlt(trackId, handle, available);
            }
        }

        // Mix-stream add, update and remove events are passed to the player only while the engine
        // is alive.
        private void handleMixStreamAdded(String url, MixSteamAddressBean bean) {
            if (player != null && rtcEngine != null) {
                ((LPRTCPlayerBase) player).onMixStreamAddressReceived(url, bean);
            }
        }

        private void handleMixStreamUpdate(String url, MixSteamAddressBean bean) {
            if (player != null && rtcEngine != null) {
                ((LPRTCPlayerBase) player).onMixStreamAddressUpdated(url, bean);
            }
        }

        private void handleMixStreamRemoved(String url) {
            if (player != null && rtcEngine != null) {
                ((LPRTCPlayerBase) player).resetMixStreamState(url);
            }
        }

        private void handleScreenCaptureStarted() {
            if (recorder instanceof LPRTCRecorderImpl) {
                ((LPRTCRecorderImpl) recorder).onScreenShareStart();
            }
        }

        private void handleScreenCaptureResumed() {
            if (recorder instanceof LPRTCRecorderImpl) {
                ((LPRTCRecorderImpl) recorder).onScreenShareResume();
            }
        }

        private void handleScreenCaptureStopped(int reason) {
            if (recorder instanceof LPRTCRecorderImpl) {
                // 停止分享
                if (rtcEngine != null && (reason == 1001 || reason == 1002)) {
                    rtcEngine.stopScreenCapture();
                }
                ((LPRTCRecorderImpl) recorder).onScreenCaptureStopped(reason);
            }
        }

        private void handleScreenCapturePaused() {
            if (recorder instanceof LPRTCRecorderImpl) {
                ((LPRTCRecorderImpl) recorder).onScreenSharePause();
            }
        }

        private void handleUnsubscribeResult(String stringId, int code) {
            if (player != null && rtcEngine != null) {
                ((LPRTCPlayerBase) player).onUnsubscribeResult(stringId, code);
            }
        }

        private void handleSubscribeResult(String stringId, int code, String sessionRole) {
            if (player != null && rtcEngine != null) {
                ((LPRTCPlayerBase) player).onSubscribeResult(stringId, code, sessionRole);
            }
        }

        private void handlePublishResult(String stringId, int code) {
            // An empty id is ignored. A publish result for the current user's id goes to the
            // recorder; any other id goes to the player's remote-publish handler.
            if (sdkContext == null || TextUtils.isEmpty(stringId)) {
                return;
            }
            if (sdkContext.getCurrentUser().getUserId().equals(stringId)) {
                if (recorder != null) {
                    ((LPRTCRecorderImpl) recorder).onPublishResult(code, stringId);
                }
            } else {
                if (player != null && rtcEngine != null) {
                    ((LPRTCPlayerBase) player).onPublishResultReversed(code, stringId);
                }
            }
        }

        private void handleUnpublishResult(String stringId, int code) {
            if (sdkContext == null) {
                return;
            }
            // There is no empty-id check here. Because equals returns false for a null id, a null
            // id falls through to the player branch.
            if (sdkContext.getCurrentUser().getUserId().equals(stringId)) {
                if (recorder != null) {
                    ((LPRTCRecorderImpl) recorder).onUnpublishResult(code, stringId);
                }
            } else {
                if (player != null && rtcEngine != null) {
                    ((LPRTCPlayerBase) player).onUnPublishResultReversed(code, stringId);
                }
            }
        }

        @Override
        public void onMixStreamAdded(String url, MixSteamAddressBean bean) {
            mainHandler.post(() -> handleMixStreamAdded(url, bean));
        }

        @Override
        public void onMixStreamRemoved(String url) {
            mainHandler.post(() -> handleMixStreamRemoved(url));
        }

        @Override
        public void onMixStreamUpdate(String url, MixSteamAddressBean bean) {
            mainHandler.post(() -> handleMixStreamUpdate(url, bean));
        }
    };

    /**
     * A single shared retry task. Each new scheduling replaces the url, so only one retry is ever
     * pending.
     */
    public final RtmpRetryRunnable retryRunnable = new RtmpRetryRunnable();
    /**
     * Retries a mix stream by url when run on the main looper.
     */
    public class RtmpRetryRunnable implements Runnable{
        public String url;

        private RtmpRetryRunnable() {
        }

        public void setUrl(String url) {
            this.url = url;
        }

        @Override
        public void run() {
            // An empty or unset url does nothing. The player is cast to LPPlayerBase without a
            // type check.
            if (!TextUtils.isEmpty(url)) {
                ((LPPlayerBase)player).retryMixStream(url);
            }
        }
    }

    /**
     * Listener for RTMP playback events. Unlike the RTC listener, its callbacks are not posted to
     * mainHandler and run in the engine's callback directly.
     */
    public BLiveRtmpEventObserver rtmpEventObserver = new BLiveRtmpEventObserver() {
        @Override
        public void onBufferingUpdate(String reason, int bufferingStatus, int bufferingInfo) {
            if (player instanceof LPPlayerBase) {
                ((LPPlayerBase) player).notifyBufferingUpdate(reason, bufferingStatus, bufferingInfo);
            }
        }

        @Override
        public void onFirstFrameAvailable(String streamId, int streamType) {
            // Uses the same as-camera id replacement as the RTC first-frame callback. Here the
            // player is cast without a null check.
            String uid = streamId;
            // 作为摄像头的用户出帧时，换成被替换用户的 id
            if (sdkContext.getSpeakQueueVM().hasAsCameraUser() && TextUtils.equals(uid, sdkContext.getSpeakQueueVM().getAsCameraModel().getUser().getUserId())) {
                IUserModel replacedUserModel = sdkContext.getSpeakQueueVM().getReplacedUser();
                if (replacedUserModel != null) {
                    uid = replacedUserModel.getUserId();
                }
            }

            ((LPPlayerBase)player).onRtmpStreamReady(uid, streamType);
        }

        // Keeps the most recent resolutionValue from the RTMP engine.
        public int lastResolutionValue;
        @Override
        public void onFrameResolutionChanged(int width, int resolutionValue, int sarNum1, int sarNum2, String id) {
            lastResolutionValue = resolutionValue;
            if (player != null) {
                ((LPPlayerBase) player).notifyVideoSize(id, sarNum2, width, resolutionValue);
            }
        }

        @Override
        public void onRemoteVideoAvailable(String streamId, int streamType) {
        }

        @Override
        public void onSeekComplete(String streamId, int currentPosition) {
        }

        @Override
        public void onRtmpLag(String info) {

        }

        @Override
        public void onCompletion(String streamId, int position) {
            if (player instanceof LPPlayerBase) {
                ((LPPlayerBase) player).notifyPlayComplete(streamId, position);
            }
        }

        @Override
        public void onOccurError(BLiveError errorCode, String id) {
            // Error -73 on a WebRTC player schedules a retry of that stream id. Any earlier
            // pending retry is cancelled first. Example: failures for A and then B within 5 s lead
            // to a retry of B only. Every error is logged, whatever the code.
            if (errorCode.getCode() == -73  && player instanceof LPRTCPlayerBase) {
                // 5 秒后重试播放该流
                mainHandler.removeCallbacks(retryRunnable);
                retryRunnable.setUrl(id);
                mainHandler.postDelayed(retryRunnable, 5000);
            }
            AliYunLogHelper.getInstance().addErrorLog("ijk error "+errorCode.getMessage());
        }
    };

    /**
     * Only stores the context. Engines, player and recorder are created by init.
     */
    public LPAVManagerImpl(LPSDKContext context) {
        this.sdkContext = context;
    }

    @Override
    public void destroy() {
        AliYunLogHelper.getInstance().addDebugLog("LPAVManagerImpl 销毁");
        // Set first so that handlers already queued see the manager as destroyed before the
        // objects are released.
        destroyed = true;
        if (player != null) {
            player.release();
            player = null;
        }
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
        destroyWebrtcEngine();
        // Disposed last, after the engine is gone, so a late mode change cannot rejoin a room.
        RxUtils.dispose(webrtcModeSubscription);
    }

    /**
     * distinctUntilChanged makes repeated equal values not trigger another join, leave or role
     * switch.
     */
    public final void subscribeWebrtcMode() {
        webrtcModeSubscription = sdkContext.getSpeakQueueVM().getObservableOfWebrtcMode()
                .distinctUntilChanged()
                .subscribe(this::onWebrtcModeChanged);
    }

    @Override
    public LPError init(int streamType, LPMediaServerInfoModel mediaServerInfoModel) {
        mediaServerInfo = mediaServerInfoModel;
        AliYunLogHelper.getInstance().addDebugLog("LPAVManagerImpl初始化， webrtc类型:" + mediaServerInfoModel.rtcType);
        initRtmpEngine();
        switch (mediaServerInfoModel.rtcType) {
            case 0:
                // rtcType 0 works only for mock or push live rooms. It uses the RTMP-only player
                // and recorder and never creates the RTC engine.
                if (sdkContext.getRoomInfo().isMockLive || sdkContext.getRoomInfo().isPushLive) {
                    player = new LPPlayerBase(sdkContext, mediaServerInfoModel);
                    recorder = new LPRecorderImpl();
                } else {
                    return new LPError(LPError.CODE_ERROR_WEBRTC_TYPE_NOT_SUPPORT, "AVSDK 底层不再支持");
                }
                break;
            case 1:
                return new LPError(LPError.CODE_ERROR_WEBRTC_TYPE_NOT_SUPPORT, "百家云 Webrtc 底层不再支持");
            case 2:
            case 3:
            case 4:
            default:
                // Types 2–4, and any other value, create the WebRTC engine and then follow
                // webrtc-mode changes.
                createWebrtcEngine();
                subscribeWebrtcMode();
                break;
        }
        return null;
    }

    private void onWebrtcModeChanged(Boolean isWebrtcMode) throws Exception {
        // Volume is synced before any join or role change, using the current mix mode.
        adjustAudioVolume();
        if (isWebrtcMode) {
            if (sdkContext.enableBLive()) {
                rtcEngine.switchRole(BLiveDef.BLiveRoleType.BLiveRoleAnchor);
            } else {
                joinRoom();
            }
        } else {
            // With BLive the engine stays alive: the role becomes audience and only the player and
            // recorder leave. Without BLive, leaveRoom disposes the engine.
            if (sdkContext.enableBLive()) {
                rtcEngine.switchRole(BLiveDef.BLiveRoleType.BLiveRoleAudience);
                if (player != null) {
                    player.leaveRoom();
                }
                if (recorder != null) {
                    recorder.leaveRoom();
                }
            } else {
                leaveRoom();
            }
        }
    }

    public final void destroyWebrtcEngine() {
        LPLogger.d(TAG, "destroyWebrtcEngine");
        // Disposes the engine and unbinds it from the player and recorder so they stop using it.
        // The player and recorder themselves are kept.
        if (rtcEngine != null) {
            rtcEngine.dispose();
            rtcEngine = null;
        }
        if (player != null) {
            player.setWebrtcEngine(null);
        }
        if (recorder != null) {
            recorder.setWebrtcEngine(null);
        }
        if (rtmpEngine != null) {
            rtmpEngine.dispose();
            // Cancels any pending RTMP retry, which would otherwise call into the disposed RTMP
            // engine.
            mainHandler.removeCallbacks(retryRunnable);
        }
    }

    public final void leaveRoomAndDisposeEngine() {
        // Unlike destroyWebrtcEngine, this does not unbind the engine from the player and
        // recorder, and it leaves the RTMP engine running. The next joinRoom recreates the RTC
        // engine.
        if (rtcEngine != null) {
            rtcEngine.dispose();
        }
        if (player != null) {
            player.leaveRoom();
        }
        if (recorder != null) {
            recorder.leaveRoom();
        }
        rtcEngine = null;
    }

    @Override
    public LPPlayer getPlayer() {
        return player;
    }

    @Override
    public LPRecorder getRecorder() {
        return recorder;
    }

    @Override
    public void setRemoteDefaultVideoStreamType(BJYRtcCommon.DualStreamType streamType) {
        // Only stored here. See remoteDefaultStreamType.
        remoteDefaultStreamType = streamType;
    }

    public final void createWebrtcEngine() {
        // Does nothing while an engine exists. An existing player or recorder is kept and rebound
        // to the new engine instead of being recreated.
        if (rtcEngine == null) {
            BJYRtcEngineImpl engineInstance = BJYRtcEngine.getInstance();
            rtcEngine = engineInstance;
            if (recorder == null) {
                recorder = new LPRTCRecorderImpl(engineInstance, sdkContext);
            } else {
                recorder.setWebrtcEngine(engineInstance);
            }

            if (player == null) {
                // This global SDK flag picks between the two WebRTC player implementations.
                if (LiveSDK.AUTO_PLAY_SHARING_SCREEN_AND_MEDIA) {
                    player = new LPRTCPlayerReplaceImpl(rtcEngine, sdkContext);
                } else {
                    player = new LPRTCPlayerMultiImpl(rtcEngine, sdkContext);
                }

            } else {
                player.setWebrtcEngine(rtcEngine);
            }
            String finalCodec = sdkContext.getPartnerConfig().webRTCCodec;
            // Only the exact string "h264" is uppercased. Example: "h264" becomes "H264", while
            // "h265" or null pass through unchanged.
            if ("h264".equals(finalCodec)) {
                finalCodec = "H264";
            }
            joinParams.put("roomid", sdkContext.getRoomInfo().roomId);
            joinParams.put("username", sdkContext.getCurrentUser().getName());
            joinParams.put("uid", sdkContext.getCurrentUser().getUserId());
            joinParams.put("usernumber", sdkContext.getCurrentUser().getNumber());
            joinParams.put("video_codec", finalCodec);
            // This stores the same map object as mediaServerInfo.webRTCInfo. The uppercasing of
            // video_codec done further down therefore also shows up in joinParams.
            joinParams.put("webrtc_info", mediaServerInfo.webRTCInfo);
            joinParams.put("buffer_tcp_default", sdkContext.getPartnerConfig().avConfig.bufferTcpDefault);
            // Small-stream height and ratio are sent only when a positive low-stream height is
            // configured.
            if (sdkContext.getPartnerConfig().videoStreamLowHeight > 0) {
                joinParams.put("small_stream_height", sdkContext.getPartnerConfig().videoStreamLowHeight);
                joinParams.put("small_stream_ratio", sdkContext.getPartnerConfig().videoStreamLowRatio);
            }
            joinParams.put("support_live_definition", sdkContext.getPartnerConfig().largeCourseResolution);

            BJYRtcCommon.BJYEngineType engineType;
            // rtcType 2 and any unknown type both map to the VLOUD engine.
            switch (mediaServerInfo.rtcType) {
                case 2:
                    engineType = BJYRtcCommon.BJYEngineType.BJY_ENGINE_TYPE_BRTC_VLOUD;
                    break;
                case 3:
                    engineType = BJYRtcCommon.BJYEngineType.BJY_ENGINE_TYPE_TENCENT;
                    break;
                case 4:
                    engineType = BJYRtcCommon.BJYEngineType.BJY_ENGINE_TYPE_BRTC_TRTC;
                    break;
                default:
                    engineType = BJYRtcCommon.BJYEngineType.BJY_ENGINE_TYPE_BRTC_VLOUD;
                    break;
            }
            //初始化
            Map<String, Object> initMap = new HashMap<>();
            initMap.put("engine_type", engineType);
            // Uppercases video_codec inside webRTCInfo in place. Null or empty values are left as
            // they are.
            if (mediaServerInfo.webRTCInfo.get("video_codec") != null) {
                String codec = (String) mediaServerInfo.webRTCInfo.get("video_codec");
                if (!TextUtils.isEmpty(codec)) {
                    mediaServerInfo.webRTCInfo.put("video_codec", codec.toUpperCase());
                }
            }
            // putAll runs after engine_type, so a webRTCInfo entry with that key would override
            // it. The three puts that follow override any webRTCInfo entries with the same keys.
            initMap.putAll(mediaServerInfo.webRTCInfo);
            initMap.put("disable_frame_dropper", true);
            initMap.put("extra_params", sdkContext.getRoomInfo().rtcExtConfig);
            initMap.put("support_blive", sdkContext.enableBLive());

            rtcEngine.initEngine(sdkContext.getContext(), initMap);
            rtcEngine.setEncVideoMirrorModeLandScape(LiveSDK.IS_TRTC_VIDEO_RESOLUTION_MODE_LANDSCAPE);
            // enableLiveSell equal to 0 selects landscape; any other value selects portrait.
            rtcEngine.setVideoResolutionMode(sdkContext.getRoomInfo().enableLiveSell == 0 ? BJYRtcCommon.VideoResolutionMode.VIDEO_MODE_LANDSCAPE : BJYRtcCommon.VideoResolutionMode.VIDEO_MODE_PORTRAIT);
            // The observer is attached after initEngine, before any join, so join results are not
            // missed.
            rtcEngine.setRtcEngineObserver(rtcEventObserver);
            rtcEngine.setRemoteDefaultVideoStreamType(remoteDefaultStreamType);
            rtcEngine.enableSpeakerphone(true);
            List<Map<String, Object>> mediaBlockConfig = sdkContext.getPartnerConfig().lpMediaBlockConfig;
            if (mediaBlockConfig != null && !mediaBlockConfig.isEmpty()) {
                rtcEngine.setBlockConfig(mediaBlockConfig);
            }

            // 双师模式下不默认接收音视频流
            if (sdkContext.getRoomInfo().roomType == LPConstants.LPRoomType.DoubleTeachers) {
                // In double-teacher rooms, audio and video are not received by default.
                rtcEngine.setDefaultStreamRecvMode(false, false);
            }
            // With BLive the engine joins as soon as it is created. Without BLive, joining waits
            // for webrtc mode.
            if (sdkContext.enableBLive()) {
                joinRoom();
            }
        }
    }

    public final void initRtmpEngine() {
        // getInstance takes a context, and the observer is (re)attached each time this is called.
        rtmpEngine = BLiveRtmpEngine.getInstance(sdkContext.getContext());
        rtmpEngine.setRtmpEngineObserver(rtmpEventObserver);
    }

    /**
     * Cancels a pending RTMP retry, makes sure the engine exists, then joins with joinParams. A
     * return of -2 is reported as an unsupported device.
     */
    public final void joinRoom() {
        if (joinedRoom) {
            return;
        }
        mainHandler.removeCallbacks(retryRunnable);
        createWebrtcEngine();
        int code = rtcEngine.joinRoom(joinParams);
        AliYunLogHelper.getInstance().addDebugLog("joinRoom status=" + code);
        if (code == -2) {
            sdkContext.getRoomErrorListener().onLivingError(new LPError(LPError.CODE_ERROR_DEVICE_NOT_SUPPORTED, "暂不支持您的设备"));
        }
        joinedRoom = true;
    }

    public final void leaveRoom() {
        // Does nothing unless joined. Otherwise it disposes the engine and lets the player and
        // recorder leave.
        if (!joinedRoom) {
            return;
        }
        AliYunLogHelper.getInstance().addDebugLog("leaveRoom");
        leaveRoomAndDisposeEngine();
        joinedRoom = false;
    }

    /**
     * 支持混流时，按比例在通话音量和媒体音量之间同步音量
     */
    public final void adjustAudioVolume() {
        // Nothing happens unless mix streaming is supported. With mix mode on, the call volume
        // ratio is copied to the music stream and the mode is set to normal. Otherwise the music
        // ratio is copied to the call stream.
        AudioManager audioManager = (AudioManager) sdkContext.getContext().getSystemService(Context.AUDIO_SERVICE);
        if (sdkContext.getSpeakQueueVM().isSupportMixStreaming()) {
            if (sdkContext.getSpeakQueueVM().isMixModeOn()) {
                // The float cast avoids integer division. Example: call volume 3 of 5 gives p =
                // 0.6; with a music max of 15, v = round(9.0) = 9.
                float p = (float) audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL) / audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL);
                int v = Math.round(p * audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, v, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
                audioManager.setMode(AudioManager.MODE_NORMAL);
            } else {
                float p = (float) audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) / audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                int v = Math.round(p * audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL));
                audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, v, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
            }

        }

    }
}
