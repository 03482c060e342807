/*
 * Receives callbacks from the BLive SDK and turns them into BJYRtcEventObserver events. Through
 * Enums it translates each SDK string user id into an int uid used as map key, a session type, and
 * a BJY uid string. A concurrent map of remote peers records per uid whether audio and video are
 * attached and whether a publish result was reported, so onPublishResult fires once per publish
 * even when the two tracks arrive separately. Join state is set in onEnterRoom and cleared in
 * onExitRoom, which also drops all peers. Forwarding handlers skip the observer while none is
 * registered, and setLocalUserId must run before the first local-frame callbacks.
 */
package com.baijiayun.bjyrtcengine.EventHandler;

import android.os.Bundle;

import com.baijiayun.bjyrtcengine.BJYRtcEventObserver;
import com.baijiayun.bjyrtcengine.BRTCAdapter;
import com.baijiayun.bjyrtcengine.Defines.BJYRtcCommon;
import com.baijiayun.bjyrtcengine.Defines.BJYRtcErrors;
import com.baijiayun.bjyrtcengine.Defines.BRTCPeer;
import com.baijiayun.bjyrtcengine.Enums;
import com.baijiayun.blive.bean.MixSteamAddressBean;
import com.baijiayun.blive.context.BLiveDef;
import com.baijiayun.blive.listener.BLiveListener;
import com.baijiayun.utils.LogUtil;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

import org.jaltavia.sdk.BRTCDef;
import org.jaltavia.sdk.model.output.BRTCStatistics;

/**
 * blive sdk event handler implementation
 */
public class BRTCSdkEventHandler implements BLiveListener {

    private static final String TAG = "bjyrtc-BRTCEventHandler";

    private BJYRtcEventObserver mRtcEventObserver = null;
    /**
     * Remote peers keyed by the int uid from Enums.userIdToUid. An entry is created by whichever
     * callback first sees that uid. It is removed when both audio and video are detached, when the
     * user leaves while an observer is set, or all at once on room exit.
     */
    private final ConcurrentHashMap<Integer, BRTCPeer> mAllPeers = new ConcurrentHashMap<>();
    /**
     * Peer for the local user, created by setLocalUserId. Only its publish-result flag is used,
     * and only by the two first-local-frame callbacks.
     */
    private BRTCPeer mLocalUserPeer;
    private BRTCAdapter mBRTCAdapter;
    /**
     * True from a successful onEnterRoom until onExitRoom. It is set only while an observer is
     * registered.
     */
    private boolean isJoined = false;

    public BRTCSdkEventHandler(BRTCAdapter adapter) {
        mBRTCAdapter = adapter;
    }

    public boolean getJoinRoomState() {
        return isJoined;
    }

    @Override
    public void onAudioRecordSilencedNotify(boolean silenced) {

    }

    @Override
    public void onAudioRouteChange(BRTCDef.BRTCAudioRoute route) {

    }

    @Override
    public void onCameraDidReady() {

    }

    @Override
    public void onConnectionLost() {

    }

    @Override
    public void onConnectionRecovery() {

    }

    @Override
    public void onControlStreamFailed(String handle, int errCode, int exptCode, boolean enterroom) {

    }

    @Override
    public void onEnterBLiveRoom(long enterTime) {

    }

    @Override
    public void onEnterRoom(long elapsed) {
        if (null != mRtcEventObserver) {
            LogUtil.i(TAG, "onEnterRoom, roomId: " + elapsed);
            // Join result code 0 is reported. Setting isJoined and updating the config both happen
            // inside the observer check, so entering the room with no observer registered leaves
            // the state false.
            mRtcEventObserver.onJoinRoomResult(0);
            isJoined = true;
            // 更新config
            if (mBRTCAdapter != null) {
                // Runs after isJoined is already true, so the adapter's update executes in the
                // joined state.
                mBRTCAdapter.updateRoomConfigAfterJoined();
            }
        }
    }

    @Override
    public void onError(int errCode, String errMsg, Bundle extraInfo) {
        LogUtil.i(TAG, "onError: " + errCode +", errMsg=" + errMsg);
        if (null != mRtcEventObserver) {
            // The SDK's code and message are passed on unchanged. extraInfo is not forwarded.
            BJYRtcErrors error = new BJYRtcErrors(errCode, errMsg);
            mRtcEventObserver.onOccurError(error);
        }
    }

    @Override
    public void onExitBLiveRoom(int reason) {

    }

    @Override
    public void onExitRoom(int reason) {
        LogUtil.i(TAG, "onLeaveRoom, reason: " + reason);
        // 清空peer信息，下次重新初始化
        mAllPeers.clear();
        // No observer event is sent when leaving. Only the local state is reset.
        isJoined = false;
    }

    @Override
    public void onFirstAudioFrame(String uid) {
        if (null != mRtcEventObserver) {
            int ruid = Enums.userIdToUid(uid);
            // Registers the peer only if it is unknown, and only while an observer is set. No
            // event is forwarded for the first audio frame apart from the log line.
            if (!mAllPeers.containsKey(ruid)) {
                BRTCPeer brtcPeer = new BRTCPeer(ruid);
                mAllPeers.put(ruid, brtcPeer);
            }
            LogUtil.d(TAG, "[callback] onFirstRemoteAudioFrame, uid=" + Enums.convertBRTCUidToBJYUid(ruid) + ", sessType=" + Enums.getSessionTypeFromUserId(ruid));
        }
    }

    @Override
    public void onFirstVideoFrame(String uid, int type, int width, int height) {
        // Unlike the audio variant, this neither reads nor creates a peer entry. It only converts
        // the uid and forwards the first-frame event.
        int ruid = Enums.userIdToUid(uid);
        int sessType = Enums.getSessionTypeFromUserId(ruid);
        String bjyUid = Enums.convertBRTCUidToBJYUid(ruid);
        LogUtil.i(TAG, "onFirstVideoFrameRendered, uid=" + ruid + ", width=" + width + ", height=" + height);
        if (null != mRtcEventObserver) {
            mRtcEventObserver.onFirstFrameAvailable(bjyUid, sessType);
        }
    }

    @Override
    public void onLocalVideoFallback(boolean fallback) {

    }

    @Override
    public void onMicDidReady() {

    }

    @Override
    public void onMissCustomCmdMsg(String userID, int cmdID, int errCode, int lostSize) {

    }

    @Override
    public void onMixStreamAdded(String mixStreamId, MixSteamAddressBean mixSteamAddressBean) {
        if (null != mRtcEventObserver) {
            mRtcEventObserver.onMixStreamAdded(mixStreamId, mixSteamAddressBean);
        }
    }

    @Override
    public void onMixStreamRemoved(String mixStreamId) {
        if (null != mRtcEventObserver) {
            mRtcEventObserver.onMixStreamRemoved(mixStreamId);
        }
    }

    @Override
    public void onMixStreamUpdate(String mixUrl, MixSteamAddressBean mixSteamAddressBean) {
        if (null != mRtcEventObserver) {
            mRtcEventObserver.onMixStreamUpdate(mixUrl, mixSteamAddressBean);
        }
    }

    @Override
    public void onQueryUser(String roomId, String[] userIds, String[] userNames) {

    }

    @Override
    public void onRecvCustomCmdMsg(String userID, int cmdID, int seq, byte[] message) {

    }

    @Override
    public void onRecvSEIMsg(String userId, byte[] data) {

    }

    @Override
    public void onRemoteUserEnterRoom(String userId) {
        int ruid = Enums.userIdToUid(userId);
        // Repeated join notifications for the same uid are ignored, so an existing peer keeps its
        // attach and publish flags.
        if (!mAllPeers.containsKey(ruid)) {
            BRTCPeer brtcPeer = new BRTCPeer(ruid);
            mAllPeers.put(ruid, brtcPeer);
            LogUtil.i(TAG, "onUserJoined, uid= " + ruid + ", current peers count:" + mAllPeers.size());
        }
    }

    @Override
    public void onRemoteUserLeaveRoom(String uid, int reason) {
        int ruid = Enums.userIdToUid(uid);
        String bjyUid = Enums.convertBRTCUidToBJYUid(ruid);
        LogUtil.i(TAG, "onUserLeave, uid: " + ruid + ", bjyUid: " + bjyUid);
        int sessType = Enums.getSessionTypeFromUserId(ruid);
        // 执行取消订阅
        mBRTCAdapter.unsubscribe(bjyUid, sessType, false);
        if (null != mRtcEventObserver) {
            mAllPeers.remove(ruid);
            mRtcEventObserver.onUnpublishResult(sessType, bjyUid);
        }
    }

    @Override
    public void onRemoteVideoFallback(String userId, boolean fallback) {

    }

    @Override
    public void onRoomSynced(String roomId) {

    }

    @Override
    public void onScreenCapturePaused() {
        if (null != mRtcEventObserver) {
            mRtcEventObserver.onScreenCapturePaused();
        }
    }

    @Override
    public void onScreenCaptureResumed() {
        if (null != mRtcEventObserver) {
            mRtcEventObserver.onScreenCaptureResumed();
        }
    }

    @Override
    public void onScreenCaptureStarted() {
        if (null != mRtcEventObserver) {
            mRtcEventObserver.onScreenCaptureStarted();
        }
    }

    @Override
    public void onScreenCaptureStoped(int reason) {
        if (null != mRtcEventObserver) {
            mRtcEventObserver.onScreenCaptureStoped(reason);
        }
    }

    @Override
    public void onSendFirstLocalAudioFrame() {
        // 开始发布流，收到这个回调，表示流发布完成
        LogUtil.d(TAG, "onSendFirstLocalAudioFrame Success!");
        if (null != mRtcEventObserver) {
            // Only marks the local peer as published; no observer event is fired here.
            // mLocalUserPeer is dereferenced, so setLocalUserId must have been called.
            if (!mLocalUserPeer.hasFiredPublishResult()) {
                mLocalUserPeer.setHasFiredPublishResult(true);
            }
        }
    }

    @Override
    public void onSendFirstLocalVideoFrame(int type) {
        // 开始发布流，收到这个回调，表示流发布完成
        LogUtil.d(TAG, "onSendFirstLocalVideoFrame, uid=" + type);
        if (null != mRtcEventObserver) {
            // Shares the flag with onSendFirstLocalAudioFrame, so whichever local frame goes out
            // first sets it and the other finds it already set.
            if (!mLocalUserPeer.hasFiredPublishResult()) {
                mLocalUserPeer.setHasFiredPublishResult(true);
            }
        }
    }

    @Override
    public void onStartTranscode(String composChannelId) {

    }

    @Override
    public void onStatistics(BRTCStatistics brtcStatistics) {
        ArrayList<BRTCStatistics.BRTCLocalStatistics> localStatisticsArrayList = brtcStatistics.localArray;
        ArrayList<BRTCStatistics.BRTCRemoteStatistics> remoteStatisticsArrayList = brtcStatistics.remoteArray;

        // Each remote entry becomes one RemoteStreamStats keyed by the SDK's raw userId string,
        // not the converted BJY uid that the other callbacks in this class pass on.
        for (BRTCStatistics.BRTCRemoteStatistics remoteStatistics : remoteStatisticsArrayList) {
            String uid = remoteStatistics.userId;
            BJYRtcEventObserver.RemoteStreamStats newStats = new BJYRtcEventObserver.RemoteStreamStats();
            newStats.uid = uid;
            newStats.fps = remoteStatistics.frameRate;
            newStats.height = remoteStatistics.height;
            newStats.receivedVideoBitrate = remoteStatistics.videoBitrate;
            newStats.receivedAudioBitrate = remoteStatistics.audioBitrate;
            newStats.width = remoteStatistics.width;
            // sessionType目前只支持摄像头主流
            newStats.sessType = BJYRtcCommon.BJYSessionType.BJY_SESSION_CAMERA_MASTER;
            // finalLoss is the value copied into the received video loss rate.
            newStats.receivedVideoLostRate = remoteStatistics.finalLoss;
            if (null != mRtcEventObserver) {
                mRtcEventObserver.onRemoteStreamStats(uid, newStats);
            }
        }
        // One LocalStreamStats is built per local entry, but the loss rates come from the
        // room-level upLoss and downLoss. Every local entry therefore carries the same loss
        // values, and upLoss fills both videoPacketsLostRateSent and uploadLossRate.
        for (BRTCStatistics.BRTCLocalStatistics localStatistics : localStatisticsArrayList) {
            BJYRtcEventObserver.LocalStreamStats newStats = new BJYRtcEventObserver.LocalStreamStats();
            newStats.audioBitrateSent = localStatistics.audioBitrate;
            newStats.videoBitrateSent = localStatistics.videoBitrate;
            newStats.fpsSent = localStatistics.frameRate;
            newStats.width = localStatistics.width;
            newStats.height = localStatistics.height;
            // 目前只支持摄像头主流
            newStats.sessionType = BJYRtcCommon.BJYSessionType.BJY_SESSION_CAMERA_MASTER;
            newStats.videoPacketsLostRateSent = brtcStatistics.upLoss;
            newStats.uploadLossRate = brtcStatistics.upLoss;
            newStats.downloadLossRate = brtcStatistics.downLoss;
            if (null != mRtcEventObserver) {
                mRtcEventObserver.onLocalStreamStats(newStats);
            }
        }
    }

    @Override
    public void onStopTranscode(String composChannelId) {

    }

    @Override
    public void onSwitchRole(int errCode, String errMsg) {

    }

    /**
     * Only this overload forwards to the observer; the onSwitchRole(int, String) overload above is
     * empty.
     */
    @Override
    public void onSwitchRole(BLiveDef.BLiveRoleType roleType) {
        if (null != mRtcEventObserver) {
            mRtcEventObserver.onSwitchRole(roleType);
        }
    }

    @Override
    public void onTryToReconnect() {

    }

    @Override
    public void onUserAudioAvailable(String uid, boolean available) {
        int ruid = Enums.userIdToUid(uid);
        int type = Enums.getSessionTypeFromUserId(ruid);
        String bjyUid = Enums.convertBRTCUidToBJYUid(ruid);
        BRTCPeer brtcPeer = mAllPeers.get(ruid);

        // The peer is created on first sight even when no observer is registered, so the attach
        // flags are recorded for the video handler to read later.
        if (brtcPeer == null) {
            LogUtil.d(TAG, "onUserAudioAvailable(uid:" + bjyUid + ", sessType: " + type  + ", new BRTCPeer()");
            brtcPeer = new BRTCPeer(ruid);
            mAllPeers.put(ruid, brtcPeer);
        }
        brtcPeer.setAudioAttach(available);
        LogUtil.d(TAG, "onUserAudioAvailable(uid:" + bjyUid + ", sessType: " + type + ", available: " + available + "), isVideoAttach: " + brtcPeer.isVideoAttach());

        if (null != mRtcEventObserver) {
            if (available) {
                // The publish result fires only for the first track a peer makes available, and a
                // later video-available call finds the flag set. Example: audio true then video
                // true gives one onPublishResult and two availability events.
                if (!brtcPeer.hasFiredPublishResult()) {
                    brtcPeer.setHasFiredPublishResult(true);
                    mRtcEventObserver.onPublishResult(type, bjyUid);
                }
                // Audio passes bjyUid, the same as video.
                mRtcEventObserver.onRemoteAudioAvailable(bjyUid, type, true);
            } else {
                mRtcEventObserver.onRemoteAudioAvailable(bjyUid, type, false);
                // The peer is forgotten only once video is also detached. The next track that
                // becomes available then creates a fresh peer and fires onPublishResult again.
                if (!brtcPeer.isVideoAttach()) {
                    brtcPeer.setHasFiredPublishResult(false);
                    mAllPeers.remove(ruid);
                }
            }
        }
    }

    @Override
    public void onUserListPageNotify(boolean hasMore) {

    }

    @Override
    public void onUserSubStreamAvailable(String userId, boolean available) {
        // Only logs; sub-stream availability is not forwarded to the observer.
        LogUtil.d(TAG, "onUserSubStreamAvailable(uid:" + userId + ", available: " + available);
    }

    @Override
    public void onUserVideoAvailable(String uid, boolean available) {
        int ruid = Enums.userIdToUid(uid);
        int type = Enums.getSessionTypeFromUserId(ruid);
        String bjyUid = Enums.convertBRTCUidToBJYUid(ruid);
        BRTCPeer brtcPeer = mAllPeers.get(ruid);

        if (brtcPeer == null) {
            LogUtil.d(TAG, "onUserVideoAvailable(uid:" + bjyUid  + ", new BRTCPeer()");
            brtcPeer = new BRTCPeer(ruid);
            mAllPeers.put(ruid, brtcPeer);
        }
        brtcPeer.setVideoAttach(available);
        LogUtil.d(TAG, "onUserVideoAvailable(uid:" + bjyUid + ", sessType: " + type + ", available: " + available + "), isAudioAttach: " + brtcPeer.isAudioAttach());

        if (null != mRtcEventObserver) {
            if (available) {
                LogUtil.d(TAG, "[callback] onPublishResult, uid=" +  bjyUid + ", sessType=" + type + ", from onUserVideoAvailable");
                // Uses the same once-per-publish guard as the audio handler and shares the same
                // peer flag with it.
                if (!brtcPeer.hasFiredPublishResult()) {
                    brtcPeer.setHasFiredPublishResult(true);
                    mRtcEventObserver.onPublishResult(type, bjyUid);
                }
                mRtcEventObserver.onRemoteVideoAvailable(bjyUid, type, true);

            } else {

                LogUtil.d(TAG, "uid=" +  bjyUid + ", sessType=" + type + ", from onUserVideoAvailable. brtcPeer.isAudioAttach()" + brtcPeer.isAudioAttach());

                mRtcEventObserver.onRemoteVideoAvailable(bjyUid, type, false);
                // Mirrors the audio case: removal waits until audio is detached too. Example:
                // video false while audio is still attached keeps the peer and its flag, so a
                // later video true fires only onRemoteVideoAvailable.
                if (!brtcPeer.isAudioAttach()) {
                    brtcPeer.setHasFiredPublishResult(false);
                    mAllPeers.remove(ruid);
                }
            }
        }

    }

    @Override
    public void onUserVoiceVolume(ArrayList<BRTCDef.BRTCVolumeInfo> infoArrayList, int totalVolume) {

    }

    /**
     * 设置本地uid
     * @param localUserId  本地用户编号
     */
    public void setLocalUserId(String localUserId) {
        LogUtil.i(TAG, "setLocalUserId: " + localUserId);
        // Integer.parseInt throws NumberFormatException for an id that is not numeric. Calling
        // this again replaces the peer, which resets its publish flag.
        mLocalUserPeer = new BRTCPeer(Integer.parseInt(localUserId));
    }

    /**
     * 注册BRTC通知回调
     * @param rtcEventObserver 消息观察对象
     */
    public void setRtcEngineObserver(BJYRtcEventObserver rtcEventObserver) {
        // May be set to null. Forwarding handlers then skip their observer calls, though the peer
        // bookkeeping and the unsubscribe in onRemoteUserLeaveRoom still run.
        mRtcEventObserver = rtcEventObserver;
    }


}
