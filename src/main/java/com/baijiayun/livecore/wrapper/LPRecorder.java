/*
 * Publishing side of audio and video. It covers the local camera preview, attaching and detaching
 * audio and video, publishing, screen capture, beauty and mirror settings, and resolution limits.
 * State is exposed through getters and through reactive streams for camera, mic, screen-share
 * state, screenshots and uplink loss. The RTC engine is supplied through setWebrtcEngine.
 */
package com.baijiayun.livecore.wrapper;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import android.view.View;

import com.baijiayun.bjyrtcengine.BJYRtcEngine;
import com.baijiayun.bjyrtcengine.BJYRtcEventObserver;
import com.baijiayun.bjyrtcengine.Defines.BJYRtcCommon;
import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.context.LPError;
import com.baijiayun.livecore.models.LPVideoScreenshot;
import com.baijiayun.livecore.wrapper.impl.LPCameraView;
import com.baijiayun.livecore.wrapper.listener.LPRecorderListener;


import org.jaltavia.sdk.BRTCListener;

/**
 * 推流实例接口
 */
public interface LPRecorder {

    void setLocalVideoMirrorMode(BJYRtcCommon.VideoMirrorMode mode);

    BJYRtcCommon.VideoMirrorMode getLocalVideoMirrorMode();

    Observable<BJYRtcCommon.VideoMirrorMode> getObservableOfLocalVideoMirrorMode();

    void setPreview(LPCameraView surfaceView);

    void setPreview(boolean enabled, LPCameraView surfaceView);

    void startLocalPreview(LPCameraView surfaceView);

    void startLocalPreview(boolean enabled, LPCameraView surfaceView);

    void stopLocalPreview();

    /**
     * Attach and detach come in pairs for audio, for video and for both together (AVideo).
     * isAudioAttached and isVideoAttached report the current state.
     */
    void attachAudio();

    void detachAudio();

    void attachVideo();

    void detachVideo();

    void attachAVideo();

    void detachAVideo();

    /**
     * publish pairs with stopPublishing, and isPublishing reports which state the recorder is in.
     */
    void publish();

    LPCameraView getPreview();

    int getCameraCount();

    void switchCamera();

    boolean getCameraOrientation();

    /**
     * @param audioFrameListener 给音频自定义前处理添加监听
     */
    void setAudioFrameListener(BRTCListener.BRTCAudioFrameListener audioFrameListener);

    void setWebrtcEngine(BJYRtcEngine mWebrtcEngine);

    void leaveRoom();

    void changeMusicModeOn(boolean on);

    boolean isMusicModeOn();

    void setBeautyLevel(float beautyLevel);

    float getBeautyLevel();

    void setWhitenessLevel(float whitenessLevel);

    float getWhitenessLevel();

    Flowable<Boolean> getObservableOfCameraOn();

    Flowable<Boolean> getObservableOfMicOn();

    Observable<LPConstants.LPScreenShareState> getObservableOfScreenShareState();

    Flowable<LPVideoScreenshot> getObservableOfVideoScreenshot();

    /**
     * Encode mirroring is set separately from the local preview mirror mode declared at the top of
     * this interface.
     */
    void setEncVideoMirrorMode(BJYRtcCommon.VideoMirrorMode mode);

    BJYRtcCommon.VideoMirrorMode getEncodeVideoMirrorMode();

    /**
     * Screen capture starts from a preview view and can optionally use the education-room scheme.
     * It can be paused and resumed, and is stopped either with or without that same flag.
     */
    boolean isScreenSharing();

    /**
     * 开始屏幕共享
     *
     * @param isEduRoom 是否使用教育版共享方案
     */
    boolean startScreenCapture(View screenPreviewView, boolean isEduRoom);

    void pauseScreenCapture();

    void resumeScreenCapture();

    void stopScreenCapture();

    void stopScreenCapture(boolean isEduRoom);

    void takeVideoScreenshot();

    boolean startScreenCapture(View preview);

    Flowable<BJYRtcEventObserver.LocalStreamStats> getObservableOfUpPacketLossRate();

    /**
     * The maximum definition has its own getter and setter, while the capture definition is set
     * separately and returns an LPError.
     */
    LPConstants.LPResolutionType getMaxVideoDefinition();

    void setMaxVideoDefinition(LPConstants.LPResolutionType resolutionType);

    LPConstants.LPResolutionType getVideoDefinition();

    LPError setCaptureVideoDefinition(LPConstants.LPResolutionType videoDefinition);

    /**
     * 设置是否启用双线模式(同时推大流+小流)
     *
     * @param enable true:启用
     */
    void enableDualStreamMode(boolean enable);

    boolean isVideoAttached();

    boolean isAudioAttached();

    boolean isPublishing();

    void stopPublishing();

    void addRecorderListener(LPRecorderListener lpRecorderListener);

    void removeRecorderListener(LPRecorderListener lpRecorderListener);

    void release();
}
