package org.jaltavia.sdk;

import android.os.Bundle;

import org.jaltavia.sdk.model.output.BRTCStatistics;

import java.util.ArrayList;

/**
 * Stand-in for the BRTC SDK's BRTCListener (vendor RTC SDK, not served here): the callbacks of an
 * RTC room.
 */
public interface BRTCListener {
    /**
     * Receives the PCM audio the SDK captures.
     */
    interface BRTCAudioFrameListener {
    }

    void onError(int errCode, String errMsg, Bundle extraInfo);

    void onEnterRoom(long elapsed);

    void onExitRoom(int reason);

    void onSwitchRole(int errCode, String errMsg);

    void onConnectionLost();

    void onTryToReconnect();

    void onConnectionRecovery();

    void onRemoteUserEnterRoom(String userId);

    void onRemoteUserLeaveRoom(String userId, int reason);

    void onUserVideoAvailable(String userId, boolean available);

    void onUserSubStreamAvailable(String userId, boolean available);

    void onUserAudioAvailable(String userId, boolean available);

    void onFirstVideoFrame(String userId, int streamType, int width, int height);

    void onFirstAudioFrame(String userId);

    void onSendFirstLocalVideoFrame(int streamType);

    void onSendFirstLocalAudioFrame();

    void onUserVoiceVolume(ArrayList<BRTCDef.BRTCVolumeInfo> userVolumes, int totalVolume);

    void onStatistics(BRTCStatistics statistics);

    void onCameraDidReady();

    void onMicDidReady();

    void onAudioRouteChange(BRTCDef.BRTCAudioRoute route);

    void onAudioRecordSilencedNotify(boolean silenced);

    void onRecvCustomCmdMsg(String userId, int cmdId, int seq, byte[] message);

    void onMissCustomCmdMsg(String userId, int cmdId, int errCode, int missed);

    void onRecvSEIMsg(String userId, byte[] data);

    void onScreenCaptureStarted();

    void onScreenCapturePaused();

    void onScreenCaptureResumed();

    void onScreenCaptureStoped(int reason);

    void onLocalVideoFallback(boolean fallback);

    void onRemoteVideoFallback(String userId, boolean fallback);

    void onRoomSynced(String roomId);

    void onQueryUser(String roomId, String[] userIds, String[] userNames);

    void onUserListPageNotify(boolean hasMore);
}
