/*
 * Implements LPRecorder with no behaviour. Each void method returns at once. Each getter returns a
 * fixed value: false, 0, null, LOW, AUTO_MIRROR, or an empty Flowable or Observable. Subscribers
 * to those streams get completion right away and never a value. The class holds no state, so
 * setters have no effect on later getters, and no call order matters.
 */
package com.baijiayun.livecore.wrapper.impl;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import android.view.View;

import com.baijiayun.bjyrtcengine.BJYRtcEngine;
import com.baijiayun.bjyrtcengine.BJYRtcEventObserver;
import com.baijiayun.bjyrtcengine.Defines.BJYRtcCommon;
import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.context.LPError;
import com.baijiayun.livecore.models.LPVideoScreenshot;
import com.baijiayun.livecore.wrapper.LPRecorder;
import com.baijiayun.livecore.wrapper.listener.LPRecorderListener;


import org.jaltavia.sdk.BRTCListener;

public class LPRecorderImpl implements LPRecorder {

    @Override
    public void addRecorderListener(LPRecorderListener recorderListener) {

    }

    @Override
    public void attachAudio() {

    }

    @Override
    public void detachAVideo() {

    }

    @Override
    public void attachAVideo() {

    }

    @Override
    public void attachVideo() {

    }

    @Override
    public void changeMusicModeOn(boolean musicModeOn) {

    }

    @Override
    public void detachAudio() {

    }

    @Override
    public void detachVideo() {

    }

    @Override
    public void enableDualStreamMode(boolean enable) {

    }

    @Override
    public float getBeautyLevel() {
        // Always 0, whatever was passed to setBeautyLevel.
        return 0;
    }

    @Override
    public int getCameraCount() {
        // Reports no cameras, so callers that loop over cameras do nothing.
        return 0;
    }

    @Override
    public boolean getCameraOrientation() {
        return false;
    }

    @Override
    public BJYRtcCommon.VideoMirrorMode getEncodeVideoMirrorMode() {
        // The encode mirror mode is null, while the local mirror mode below is a real value.
        // Callers reading this one must handle null.
        return null;
    }

    @Override
    public BJYRtcCommon.VideoMirrorMode getLocalVideoMirrorMode() {
        return BJYRtcCommon.VideoMirrorMode.AUTO_MIRROR;
    }

    @Override
    public LPConstants.LPResolutionType getMaxVideoDefinition() {
        // LOW is returned regardless of setMaxVideoDefinition, and getVideoDefinition does the
        // same.
        return LPConstants.LPResolutionType.LOW;
    }

    @Override
    public Flowable<Boolean> getObservableOfCameraOn() {
        // Completes with no item, so no camera state change is ever emitted.
        return Flowable.empty();
    }

    @Override
    public Observable<BJYRtcCommon.VideoMirrorMode> getObservableOfLocalVideoMirrorMode() {
        return Observable.empty();
    }

    @Override
    public Flowable<Boolean> getObservableOfMicOn() {
        return Flowable.empty();
    }

    @Override
    public Observable<LPConstants.LPScreenShareState> getObservableOfScreenShareState() {
        return Observable.empty();
    }

    @Override
    public Flowable<BJYRtcEventObserver.LocalStreamStats> getObservableOfUpPacketLossRate() {
        return Flowable.empty();
    }

    @Override
    public Flowable<LPVideoScreenshot> getObservableOfVideoScreenshot() {
        // Empty, so a call to takeVideoScreenshot never produces a screenshot here.
        return Flowable.empty();
    }

    @Override
    public LPCameraView getPreview() {
        // No preview view exists, so this returns null even after setPreview or startLocalPreview.
        return null;
    }

    @Override
    public LPConstants.LPResolutionType getVideoDefinition() {
        return LPConstants.LPResolutionType.LOW;
    }

    @Override
    public float getWhitenessLevel() {
        return 0;
    }

    @Override
    public boolean isAudioAttached() {
        return false;
    }

    @Override
    public boolean isMusicModeOn() {
        return false;
    }

    @Override
    public boolean isPublishing() {
        // Stays false even after publish, since publish does nothing.
        return false;
    }

    @Override
    public boolean isScreenSharing() {
        return false;
    }

    @Override
    public boolean isVideoAttached() {
        return false;
    }

    @Override
    public void leaveRoom() {

    }

    @Override
    public void pauseScreenCapture() {

    }

    @Override
    public void publish() {

    }

    @Override
    public void release() {

    }

    @Override
    public void removeRecorderListener(LPRecorderListener recorderListener) {

    }

    @Override
    public void resumeScreenCapture() {

    }

    @Override
    public void setAudioFrameListener(BRTCListener.BRTCAudioFrameListener brtcAudioFrameListener) {

    }

    @Override
    public void setBeautyLevel(float level) {

    }

    @Override
    public LPError setCaptureVideoDefinition(LPConstants.LPResolutionType maxResolutionType) {
        // Returns null for every resolution type passed in.
        return null;
    }

    @Override
    public void setEncVideoMirrorMode(BJYRtcCommon.VideoMirrorMode videoMirrorMode) {

    }

    @Override
    public void setLocalVideoMirrorMode(BJYRtcCommon.VideoMirrorMode mirrorMode) {

    }

    @Override
    public void setMaxVideoDefinition(LPConstants.LPResolutionType resolutionType) {

    }

    @Override
    public void setPreview(LPCameraView localView) {

    }

    @Override
    public void setPreview(boolean useView, LPCameraView localView) {

    }

    @Override
    public void setWebrtcEngine(BJYRtcEngine engine) {

    }

    @Override
    public void setWhitenessLevel(float level) {

    }

    @Override
    public void startLocalPreview(LPCameraView view) {

    }

    @Override
    public void startLocalPreview(boolean useView, LPCameraView view) {

    }

    @Override
    public boolean startScreenCapture(View externalView) {
        // Screen capture never starts, and both overloads report false.
        return false;
    }

    @Override
    public boolean startScreenCapture(View externalView, boolean enableAudio) {
        return false;
    }

    @Override
    public void stopLocalPreview() {

    }

    @Override
    public void stopPublishing() {

    }

    @Override
    public void stopScreenCapture() {

    }

    @Override
    public void stopScreenCapture(boolean enableAudio) {

    }

    @Override
    public void switchCamera() {

    }

    /**
     * Does nothing, and the screenshot Flowable stays empty.
     */
    @Override
    public void takeVideoScreenshot() {

    }
}
