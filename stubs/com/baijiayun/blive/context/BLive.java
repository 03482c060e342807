/*
 * Keeps one shared engine whose calls only record state and post listener callbacks to the main
 * looper; each posted callback checks the listener when it runs, so a listener cleared before then
 * gets nothing. enterRoom reports the time since the call, at least 1 ms, to both enter callbacks,
 * and exitRoom does nothing unless in a room and also clears the local audio flag. The first local
 * video frame is reported when preview starts in a room with video unmuted, or when video is
 * unmuted while previewing in a room. The first audio frame comes from a startLocalAudio in a room
 * while audio is not yet started. Most other setters ignore their arguments.
 */
package com.baijiayun.blive.context;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.baijiayun.blive.listener.BLiveListener;
import com.baijiayun.blive.player.BLiveView;

import org.jaltavia.sdk.BRTCDef;
import org.jaltavia.sdk.BRTCListener;

/**
 * Stand-in for the BLive SDK engine (the vendor RTC engine with camera, microphone, renderers and
 * its media servers; not served here). It reaches no server and captures nothing: it keeps the
 * state it is told and gives, on the main thread, the local callbacks a real engine gives (entering
 * and leaving the room, the first local audio and video frames, role and screen-capture changes).
 */
public class BLive {
    private static BLive sInstance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final DeviceManager deviceManager = new DeviceManager();
    private final BeautyManager beautyManager = new BeautyManager();
    private BLiveListener listener;
    private BLiveDef.BLiveParams params;
    private boolean pureWebrtc;
    private boolean inRoom;
    private boolean previewing;
    private boolean localVideoMuted = true;
    private boolean localAudioStarted;

    /**
     * The camera and audio-focus side of the engine.
     */
    public static class DeviceManager {
        private boolean frontCamera = true;
        private boolean autoRequestAudioFocus = true;

        public void switchCamera(boolean frontCamera) {
            this.frontCamera = frontCamera;
        }

        public void enableAutoRequestAudioFocus(boolean enable) {
            this.autoRequestAudioFocus = enable;
        }
    }

    /**
     * The beauty filter levels, 0 to 1.
     */
    public static class BeautyManager {
        private float beautyLevel;
        private float whitenessLevel;

        public void setBeautyLevel(float level) {
            this.beautyLevel = level;
        }

        public void setWhitenessLevel(float level) {
            this.whitenessLevel = level;
        }
    }

    public static synchronized BLive sharedInstance(Context context) {
        if (sInstance == null) {
            sInstance = new BLive();
        }
        return sInstance;
    }

    public static synchronized void destroySharedInstance() {
        sInstance = null;
    }

    public static String getSDKVersion() {
        return "stand-in";
    }

    private void post(Runnable call) {
        handler.post(() -> {
            if (listener != null) {
                call.run();
            }
        });
    }

    public void setListener(BLiveListener listener) {
        this.listener = listener;
    }

    public void setPureWebrtc(boolean pureWebrtc) {
        this.pureWebrtc = pureWebrtc;
    }

    public boolean isPureWebrtc() {
        return pureWebrtc;
    }

    public void setConsoleEnabled(boolean enabled) {
    }

    public void setLogLevel(BRTCDef.BRTCLogLevel level) {
    }

    public void setLogDirPath(String path) {
    }

    public void setSystemVolumeType(BRTCDef.BRTCSystemVolumeType type) {
    }

    public void callExperimentalAPI(String json) {
    }

    public void enterRoom(BLiveDef.BLiveParams params) {
        this.params = params;
        long start = SystemClock.elapsedRealtime();
        inRoom = true;
        post(() -> {
            long elapsed = Math.max(1, SystemClock.elapsedRealtime() - start);
            listener.onEnterRoom(elapsed);
            listener.onEnterBLiveRoom(elapsed);
        });
    }

    public void exitRoom() {
        if (!inRoom) {
            return;
        }
        inRoom = false;
        localAudioStarted = false;
        post(() -> {
            listener.onExitRoom(0);
            listener.onExitBLiveRoom(0);
        });
    }

    public void switchRole(BLiveDef.BLiveRoleType roleType) {
        if (params != null) {
            params.setRoleType(roleType);
        }
        post(() -> listener.onSwitchRole(roleType));
    }

    public void startLocalPreview(boolean frontCamera, BLiveView view) {
        deviceManager.frontCamera = frontCamera;
        previewing = true;
        post(() -> listener.onCameraDidReady());
        if (inRoom && !localVideoMuted) {
            post(() -> listener.onSendFirstLocalVideoFrame(0));
        }
    }

    public void stopLocalPreview() {
        previewing = false;
    }

    public void muteLocalVideo(boolean mute) {
        boolean wasMuted = localVideoMuted;
        localVideoMuted = mute;
        if (wasMuted && !mute && previewing && inRoom) {
            post(() -> listener.onSendFirstLocalVideoFrame(0));
        }
    }

    public void startLocalAudio(BRTCDef.BRTCAudioQuality quality) {
        if (!localAudioStarted && inRoom) {
            post(() -> {
                listener.onMicDidReady();
                listener.onSendFirstLocalAudioFrame();
            });
        }
        localAudioStarted = true;
    }

    public void stopLocalAudio() {
        localAudioStarted = false;
    }

    public void muteLocalAudio(boolean mute) {
    }

    public void muteAllRemoteAudio(boolean mute) {
    }

    public void muteAllRemoteVideoStreams(boolean mute) {
    }

    public void muteRemoteAudio(String userId, boolean mute) {
    }

    public void muteRemoteVideoStream(String userId, BRTCDef.BRTCVideoStreamType streamType, boolean mute) {
    }

    public void setRemoteVideoStreamType(String userId, BRTCDef.BRTCVideoStreamType streamType) {
    }

    public void startRemoteView(String userId, BRTCDef.BRTCVideoStreamType streamType, BLiveView view) {
    }

    public void stopRemoteView(String userId, BRTCDef.BRTCVideoStreamType streamType) {
    }

    public void setLocalRenderParams(BRTCDef.BRTCRenderParams params) {
    }

    public void setRemoteRenderParams(String userId, BRTCDef.BRTCVideoStreamType streamType, BRTCDef.BRTCRenderParams params) {
    }

    public void setVideoEncoderParam(BRTCDef.BRTCVideoEncParam param) {
    }

    public void setVideoEncoderRotation(BRTCDef.BRTCVideoRotation rotation) {
    }

    public int enableEncSmallVideoStream(boolean enable, BRTCDef.BRTCVideoEncParam smallParam) {
        return 0;
    }

    public void setNetworkQosParam(BRTCDef.BRTCNetworkQosParam param) {
    }

    public void setDefaultStreamRecvMode(boolean autoRecvAudio, boolean autoRecvVideo) {
    }

    public void setAudioFrameListener(BRTCListener.BRTCAudioFrameListener listener) {
    }

    public DeviceManager getDeviceManager() {
        return deviceManager;
    }

    public BeautyManager getBeautyManager() {
        return beautyManager;
    }

    public void startScreenCapture(int streamType, BLiveView view, BRTCDef.BRTCVideoEncParam encParam, BRTCDef.BRTCScreenShareParams params) {
        post(() -> listener.onScreenCaptureStarted());
    }

    public void pauseScreenCapture() {
        post(() -> listener.onScreenCapturePaused());
    }

    public void resumeScreenCapture() {
        post(() -> listener.onScreenCaptureResumed());
    }

    public void stopScreenCapture(boolean recover) {
        post(() -> listener.onScreenCaptureStoped(0));
    }
}
