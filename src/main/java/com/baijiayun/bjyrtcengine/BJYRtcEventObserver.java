/*
 * Carries engine events to the app through overridable callbacks, grouped as room, publish and
 * subscribe, remote availability, errors, stats, screenshots, screen capture, role, lag and
 * mix-stream events. Two mutable stats holders carry per-stream numbers. An instance is handed to
 * BJYRtcEngine.setRtcEngineObserver, and nothing here enforces a call order.
 */
package com.baijiayun.bjyrtcengine;

import com.baijiayun.bjyrtcengine.Defines.BJYRtcCommon;
import com.baijiayun.bjyrtcengine.Defines.BJYRtcErrors;
import com.baijiayun.blive.bean.MixSteamAddressBean;
import com.baijiayun.blive.context.BLiveDef;

/**
 * Events of the RTC engine. Every callback does nothing here; a caller overrides the ones it needs.
 * Session types are the ints of LPConstants.MediaSourceType (0 main camera, 1 extra camera, ...).
 */
public abstract class BJYRtcEventObserver {

    /**
     * Sending side of the local stream. Bitrates in kbps, loss rates in percent.
     */
    public static class LocalStreamStats {
        /**
         * Starts as UNKNOWN, so a stats object whose type was never set says so instead of holding
         * null.
         */
        public BJYRtcCommon.BJYSessionType sessionType = BJYRtcCommon.BJYSessionType.BJY_SESSION_TYPE_UNKNOWN;
        public int width;
        public int height;
        public int fpsSent;
        public int videoBitrateSent;
        public int audioBitrateSent;
        public int videoPacketsLostRateSent;
        public int audioPacketsLostRateSent;
        public int uploadLossRate;
        public int downloadLossRate;
    }

    /**
     * Receiving side of one remote stream. Bitrates in kbps, loss rate in percent.
     */
    public static class RemoteStreamStats {
        public String uid;
        /**
         * Named sessType here, not sessionType as in LocalStreamStats, and it starts as UNKNOWN in
         * the same way.
         */
        public BJYRtcCommon.BJYSessionType sessType = BJYRtcCommon.BJYSessionType.BJY_SESSION_TYPE_UNKNOWN;
        public int width;
        public int height;
        public int fps;
        public int receivedVideoBitrate;
        public int receivedAudioBitrate;
        public int receivedVideoLostRate;
        public int receivedAudioLossRate;
    }

    public void onJoinRoomResult(int result) {
    }

    public void onPublishResult(int sessionType, String uid) {
    }

    public void onUnpublishResult(int sessionType, String uid) {
    }

    public void onSubscribeResult(int sessionType, String uid, String sessionRole) {
    }

    public void onUnsubscribeResult(int sessionType, String uid) {
    }

    public void onRemoteVideoAvailable(String uid, int sessionType, boolean available) {
    }

    public void onRemoteAudioAvailable(String uid, int sessionType, boolean available) {
    }

    public void onFirstFrameAvailable(String uid, int sessionType) {
    }

    /**
     * The old and new sizes come first and the uid last, unlike the other per-stream callbacks.
     */
    public void onFrameResolutionChanged(int oldWidth, int oldHeight, int newWidth, int newHeight, String uid) {
    }

    public void onOccurError(BJYRtcErrors error) {
    }

    public void onLocalStreamStats(LocalStreamStats stats) {
    }

    public void onRemoteStreamStats(String uid, RemoteStreamStats stats) {
    }

    public void onScreenshotReady(String uid, String filePath) {
    }

    public void onScreenCaptureStarted() {
    }

    public void onScreenCapturePaused() {
    }

    public void onScreenCaptureResumed() {
    }

    /**
     * Spelled onScreenCaptureStoped. An override must keep this spelling, or it adds a new method
     * and this no-op still runs.
     */
    public void onScreenCaptureStoped(int reason) {
    }

    public void onSwitchRole(BLiveDef.BLiveRoleType roleType) {
    }

    /**
     * Carries the engine type along with the uid and the freeze flag, so one handler can tell
     * which engine reported it.
     */
    public void onPublishFreeze(BJYRtcCommon.BJYEngineType engineType, String uid, boolean freeze) {
    }

    public void onRtcLag(String info) {
    }

    public void onRtcLagV1(String info) {
    }

    public void onPhoneStatus(boolean inCall) {
    }

    /**
     * The added and updated events pass the url together with its MixSteamAddressBean, while
     * removal passes only the url.
     */
    public void onMixStreamAdded(String url, MixSteamAddressBean bean) {
    }

    public void onMixStreamUpdate(String url, MixSteamAddressBean bean) {
    }

    public void onMixStreamRemoved(String url) {
    }
}
