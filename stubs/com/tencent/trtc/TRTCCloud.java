/*
 * Keeps the room, role, preview and audio state it is told and posts only local callbacks to the
 * main looper, dropping each one if no listener is set when it runs; unlike the TRTC SDK, no media
 * is captured, sent or rendered, and most setters and remote-stream calls ignore their arguments.
 */
package com.tencent.trtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.tencent.liteav.beauty.TXBeautyManager;
import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * Stand-in for Tencent TRTC's TRTCCloud (the RTC engine with camera, microphone and renderer; not
 * served here). It reaches no server and captures nothing: it keeps the state it is told and gives
 * the local callbacks a real engine gives (entering and leaving the room, first local frames,
 * screen capture), on the main thread.
 */
public class TRTCCloud {
    private static TRTCCloud sInstance;
    private static String sLogDirPath;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final TXBeautyManager beautyManager = new TXBeautyManager();
    private TRTCCloudListener listener;
    private boolean inRoom;
    private boolean previewing;
    private boolean localVideoMuted = true;
    private boolean localAudioStarted;
    private int role = TRTCCloudDef.TRTCRoleAudience;
    private TRTCCloudDef.TRTCVideoEncParam encParam;

    public static synchronized TRTCCloud sharedInstance(Context context) {
        if (sInstance == null) {
            sInstance = new TRTCCloud();
        }
        return sInstance;
    }

    public static synchronized void destroySharedInstance() {
        sInstance = null;
    }

    public static String getSDKVersion() {
        return "stand-in";
    }

    public static void setLogDirPath(String path) {
        sLogDirPath = path;
    }

    public void setListener(TRTCCloudListener listener) {
        this.listener = listener;
    }

    private void post(Runnable call) {
        handler.post(() -> {
            if (listener != null) {
                call.run();
            }
        });
    }

    public void enterRoom(TRTCCloudDef.TRTCParams params, int scene) {
        long start = SystemClock.elapsedRealtime();
        inRoom = true;
        role = params.role;
        // Entering always succeeds here with a positive elapsed time, whereas the SDK reports a
        // negative result when entering fails.
        post(() -> listener.onEnterRoom(Math.max(1, SystemClock.elapsedRealtime() - start)));
    }

    public void exitRoom() {
        if (!inRoom) {
            return;
        }
        inRoom = false;
        post(() -> listener.onExitRoom(0));
    }

    public void switchRole(int role) {
        this.role = role;
    }

    public void callExperimentalAPI(String json) {
    }

    public void setVideoEncoderParam(TRTCCloudDef.TRTCVideoEncParam param) {
        this.encParam = param;
    }

    /**
     * Always returns 0 and encodes no small stream.
     */
    public int enableEncSmallVideoStream(boolean enable, TRTCCloudDef.TRTCVideoEncParam smallParam) {
        return 0;
    }

    public void setLocalRenderParams(TRTCCloudDef.TRTCRenderParams params) {
    }

    public void setRemoteViewFillMode(String userId, int mode) {
    }

    public void startLocalPreview(boolean frontCamera, TXCloudVideoView view) {
        previewing = true;
        if (inRoom && !localVideoMuted && role == TRTCCloudDef.TRTCRoleAnchor) {
            post(() -> listener.onSendFirstLocalVideoFrame(TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG));
        }
    }

    public void stopLocalPreview() {
        previewing = false;
    }

    public void muteLocalVideo(boolean mute) {
        boolean wasMuted = localVideoMuted;
        localVideoMuted = mute;
        if (wasMuted && !mute && previewing && inRoom) {
            post(() -> listener.onSendFirstLocalVideoFrame(TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG));
        }
    }

    public void startLocalAudio(int quality) {
        if (!localAudioStarted && inRoom) {
            post(() -> listener.onSendFirstLocalAudioFrame());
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

    public void muteRemoteVideoStream(String userId, boolean mute) {
    }

    public void startRemoteView(String userId, int streamType, TXCloudVideoView view) {
    }

    public void stopRemoteView(String userId, int streamType) {
    }

    public void setRemoteVideoStreamType(String userId, int streamType) {
    }

    public void setPriorRemoteVideoStreamType(int streamType) {
    }

    public void setDefaultStreamRecvMode(boolean autoRecvAudio, boolean autoRecvVideo) {
    }

    public void setNetworkQosParam(TRTCCloudDef.TRTCNetworkQosParam param) {
    }

    public void setGSensorMode(int mode) {
    }

    public void setVideoEncoderMirror(boolean mirror) {
    }

    public void setVideoEncoderRotation(int rotation) {
    }

    public void setLocalViewRotation(int rotation) {
    }

    public void switchCamera() {
    }

    public TXBeautyManager getBeautyManager() {
        return beautyManager;
    }

    public void startScreenCapture(int streamType, TRTCCloudDef.TRTCVideoEncParam encParam, TRTCCloudDef.TRTCScreenShareParams params) {
        post(() -> listener.onScreenCaptureStarted());
    }

    public void pauseScreenCapture() {
        post(() -> listener.onScreenCapturePaused());
    }

    public void resumeScreenCapture() {
        post(() -> listener.onScreenCaptureResumed());
    }

    public void stopScreenCapture() {
        post(() -> listener.onScreenCaptureStopped(0));
    }

    /**
     * No frame is rendered here, so the snapshot is null.
     */
    public void snapshotVideo(String userId, int streamType, TRTCCloudListener.TRTCSnapshotListener snapshotListener) {
        handler.post(() -> snapshotListener.onSnapshotComplete(null));
    }
}
