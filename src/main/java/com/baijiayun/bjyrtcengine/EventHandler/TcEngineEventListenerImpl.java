/*
 * Translates TRTC SDK callbacks into BJYRtcEventObserver events, tracking each TRTC user as a
 * TencentPeer in a map keyed by its numeric uid. Remote audio and video availability callbacks
 * create peers on demand and record which tracks are attached. They fire onPublishResult once per
 * peer and drop the peer when neither track remains. Statistics, screen-capture and error
 * callbacks are mostly forwarded as they arrive, and the TcAdapter is called back to stop screen
 * capture or to unsubscribe. Every observer call is skipped while no observer is set, so events
 * that arrive before setEngineObserver are lost.
 */
package com.baijiayun.bjyrtcengine.EventHandler;

import android.os.Bundle;
import android.text.TextUtils;

import com.baijiayun.bjyrtcengine.BJYRtcEventObserver;
import com.baijiayun.bjyrtcengine.Defines.BJYRtcCommon;
import com.baijiayun.bjyrtcengine.Defines.BJYRtcErrors;
import com.baijiayun.bjyrtcengine.Defines.TencentPeer;
import com.baijiayun.bjyrtcengine.Enums;
import com.baijiayun.bjyrtcengine.TcAdapter;
import com.baijiayun.utils.LogUtil;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;
import com.tencent.trtc.TRTCStatistics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class TcEngineEventListenerImpl extends TRTCCloudListener {

    private static final String TAG = "bjyrtc-BJYRtcEngineImpl";

    /**
     * Null until setEngineObserver is called; every callback checks it before notifying, and some
     * peer bookkeeping also depends on it.
     */
    private BJYRtcEventObserver mObserver;
    private TcAdapter tcAdapter;
    /**
     * Placeholder with uid -1 until setLocalUserId replaces it; its uid stands in for an empty
     * userId in onFirstVideoFrame.
     */
    private TencentPeer mLocalUserPeer = new TencentPeer(-1);
    /**
     * Entries are created by the enter, audio and video callbacks. They are removed when a
     * session-type-0 user leaves or when both tracks of a reported peer go away, and all are
     * cleared on onExitRoom.
     */
    private final Map<Integer, TencentPeer> mAllPeers = new HashMap<>();

    public TcEngineEventListenerImpl(TcAdapter tcAdapter){
        this.tcAdapter = tcAdapter;
    }
    @Override
    public void onError(int errCode, String errMsg, Bundle extraInfo) {
        // Only the message text is logged, not the code.
        LogUtil.i(TAG, "onError: status code is " + errMsg);

        // Code -1308 makes the adapter stop screen capture before the error reaches the observer.
        if(errCode == -1308){
            tcAdapter.stopScreenCapture();
        }

        if (mObserver != null) {
            mObserver.onOccurError(new BJYRtcErrors(errCode, errMsg));
        }
    }

    @Override
    public void onWarning(int warningCode, String warningMsg, Bundle extraInfo) {

    }

    @Override
    public void onEnterRoom(long result) {
        LogUtil.i(TAG, "onEnterRoomResult: status code is " + result);
        // The result value is only logged; the observer is always told 0.
        if (mObserver != null)
            mObserver.onJoinRoomResult(0);
    }

    @Override
    public void onExitRoom(int reason) {
        LogUtil.i(TAG, "onExitRoomResult: status code is " + reason);

        // This also removes the local peer that setLocalUserId added to the map, though the
        // mLocalUserPeer field keeps its object.
        mAllPeers.clear();
    }


    @Override
    public void onRemoteUserEnterRoom(String userId) {
        LogUtil.i(TAG, "onRemoteUserEnterRoom " + userId);

        int uid = Enums.userIdToUid(userId);
        // A repeated enter for a known uid is ignored, so onPublishResult is not fired twice from
        // here.
        if (mAllPeers.containsKey(uid)) {
            return;
        }

        // The peer is stored even with no observer; its publish flag then stays unset, so a later
        // audio or video callback can still report the publish.
        TencentPeer peer = new TencentPeer(uid);
        mAllPeers.put(uid, peer);
        if (mObserver != null) {
            String bjyUid = Enums.convertBRTCUidToBJYUid(uid);
            int sessionType = Enums.getSessionTypeFromUserId(uid);
            // The flag is set before the callback so later availability callbacks for this uid
            // skip their own onPublishResult.
            peer.setHasFiredPublishResult(true);
            LogUtil.i(TAG, "[callback] onPublishResult, uid=" + bjyUid + ", sessType=" + sessionType + ", from onUserJoined");
            mObserver.onPublishResult(sessionType, bjyUid);
        }
    }

    @Override
    public void onRemoteUserLeaveRoom(String userId, int reason) {
        LogUtil.i(TAG, "onRemoteUserLeaveRoom : uid is [" + userId + "]" + "  var2: " + reason);

        int rUid = -1;
        // A non-numeric id leaves rUid at -1 and the method returns without touching the map.
        try {
            rUid = Integer.parseInt(userId);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        if (rUid == -1)
            return;

        String bjyUid = Enums.convertTencentUidToBJYUid(rUid);
        int sessType = Enums.getSessionTypeFromUserId(rUid);
        // Only session type 0 removes the peer, unsubscribes through the adapter and reports the
        // unpublish; other session types are just logged.
        if (mObserver != null && sessType == 0) {
            mAllPeers.remove(rUid);
            this.tcAdapter.unsubscribe(bjyUid, sessType, false);
            mObserver.onUnpublishResult(sessType, bjyUid);
        }
    }

    @Override
    public void onUserVideoAvailable(String tencentUserId, boolean available) {

        // Expects a numeric id; parseInt throws NumberFormatException for anything else.
        int uid = Integer.parseInt(tencentUserId);

        TencentPeer peer;
        // Get-or-create, so a video callback for an unseen user starts tracking it.
        if (mAllPeers.containsKey(uid)) {
            peer = mAllPeers.get(uid);
        } else {
            peer = new TencentPeer(uid);
            mAllPeers.put(uid, peer);
        }
        // The video flag is recorded even with no observer, so a later audio-off callback can see
        // it.
        peer.setVideoAttach(available);

        LogUtil.i(TAG, "Current peers count is :[" + mAllPeers.size() + "]");

        String userId = Enums.convertTencentUidToBJYUid(uid);
        int sessType = Enums.getSessionTypeFromUserId(uid);

        LogUtil.i(TAG, "onUserVideoAvailable: The userId is:[" + userId + "] Session Type is : [" + sessType +
                "] available :[" + available + "]");

        if (mObserver != null) {
            if (available) {
                // video流进来的时候，如果已经回调过publishResult, 就不在回调了
                if (!peer.hasFiredPublishResult()) {
                    LogUtil.i(TAG, "[callback] onPublishResult : The userId is:[" + userId + "] Session Type is : [" + sessType);
                    peer.setHasFiredPublishResult(true);
                    mObserver.onPublishResult(sessType, userId);
                }
                // Goes through the local helper, which converts the id and marks the peer's
                // first-frame flag.
                onRemoteVideoAvailable(userId, sessType, true);
            } else {
                onRemoteVideoAvailable(userId, sessType, false);
                // The peer is forgotten only after its publish was reported and audio is gone too;
                // e.g. audio off then video off removes it on this video callback.
                if (peer.hasFiredPublishResult() && !peer.isAudioAttach()) {
                    peer.setHasFiredPublishResult(false);
                    mAllPeers.remove(Integer.parseInt(userId));
                }
            }
        }

    }

    @Override
    public void onUserSubStreamAvailable(String userId, boolean available) {
        // Sub-stream changes are only logged, not forwarded.
        LogUtil.i(TAG, "onUserSubStreamAvailable : The uid is [" + userId + "] publish or unpub " + available);
    }

    @Override
    public void onUserAudioAvailable(String userId, boolean available) {
        // Same parsing precondition and get-or-create lookup as the video handler.
        int uid = Integer.parseInt(userId);

        TencentPeer peer;
        if (mAllPeers.containsKey(uid)) {
            peer = mAllPeers.get(uid);
        } else {
            peer = new TencentPeer(uid);
            mAllPeers.put(uid, peer);
        }
        if (peer != null)
            peer.setAudioAttach(available);

        if (!mAllPeers.containsKey(uid)) {
            mAllPeers.put(uid, peer);
        }

        String id = Enums.convertTencentUidToBJYUid(uid);
        int sType = Enums.getSessionTypeFromUserId(uid);

        LogUtil.i(TAG, "onUserAudioAvailable: The userId is:[" + id + "] Session Type is : [" + sType +
                "] available :[" + available + "]");

        if (mObserver == null) {
            return;
        }
        // Mirrors the video handler with the audio and video roles swapped; here the observer is
        // notified directly, not through a helper.
        if (available) {
            if (!peer.hasFiredPublishResult()) {
                peer.setHasFiredPublishResult(true);
                mObserver.onPublishResult(sType, id);
            }
            mObserver.onRemoteAudioAvailable(id, sType, true);
        } else {
            mObserver.onRemoteAudioAvailable(id, sType, false);
            // Removal needs video to be detached as well; e.g. video off then audio off removes
            // the peer here.
            if (peer.hasFiredPublishResult() && !peer.isVideoAttach()) {
                peer.setHasFiredPublishResult(false);
                mAllPeers.remove(Integer.parseInt(id));
            }
        }
    }

    @Override
    public void onNetworkQuality(TRTCCloudDef.TRTCQuality trtcQuality, ArrayList<TRTCCloudDef.TRTCQuality> arrayList) {

    }

    @Override
    public void onUserVoiceVolume(ArrayList<TRTCCloudDef.TRTCVolumeInfo> arrayList, int id) {

    }

    @Override
    public void onStatistics(TRTCStatistics trtcStatistics) {
        // Each remote entry becomes a RemoteStreamStats that is always tagged as the camera-master
        // session, whatever stream it came from.
        for (TRTCStatistics.TRTCRemoteStatistics remoteSta : trtcStatistics.remoteArray) {
            if (mObserver != null) {
                String userId = remoteSta.userId;
                TencentPeer peer = mAllPeers.get(Integer.valueOf(userId));
                BJYRtcEventObserver.RemoteStreamStats remoteStats = new BJYRtcEventObserver.RemoteStreamStats();
                remoteStats.fps = remoteSta.frameRate;
                remoteStats.height = remoteSta.height;
                remoteStats.receivedVideoBitrate = remoteSta.videoBitrate;
                remoteStats.receivedAudioBitrate = remoteSta.audioBitrate;
                remoteStats.width = remoteSta.width;
                remoteStats.uid = userId;
                remoteStats.sessType = (BJYRtcCommon.BJYSessionType.BJY_SESSION_CAMERA_MASTER);
                // TRTC's finalLoss is reported as the received video loss rate.
                remoteStats.receivedVideoLostRate = remoteSta.finalLoss;

                if (mObserver != null)
                    mObserver.onRemoteStreamStats(userId, remoteStats);
            }
        }

        for (TRTCStatistics.TRTCLocalStatistics localSta : trtcStatistics.localArray) {
            if (mObserver != null) {
                BJYRtcEventObserver.LocalStreamStats localStreamStats = new BJYRtcEventObserver.LocalStreamStats();
                localStreamStats.audioBitrateSent = (localSta.audioBitrate);
                localStreamStats.videoBitrateSent = (localSta.videoBitrate);
                localStreamStats.fpsSent = localSta.frameRate;
                localStreamStats.width = localSta.width;
                localStreamStats.height = localSta.height;
                localStreamStats.sessionType = (BJYRtcCommon.BJYSessionType.BJY_SESSION_CAMERA_MASTER);
                // an upLoss of 100 is not reported as loss rate
                if (trtcStatistics.upLoss != 100) {
                    localStreamStats.videoPacketsLostRateSent = trtcStatistics.upLoss;
                    localStreamStats.uploadLossRate = trtcStatistics.upLoss;
                }
                // Download loss is copied whatever its value, unlike upload loss.
                localStreamStats.downloadLossRate = trtcStatistics.downLoss;

                if (mObserver != null)
                    mObserver.onLocalStreamStats(localStreamStats);
            }
        }
    }


    @Override
    public void onSendFirstLocalVideoFrame(int streamType) {
        LogUtil.i(TAG, "onSendFirstLocalVideoFrame:Code is [" + streamType + "]");
        // Only marks the local peer's publish flag; no observer event is fired from here.
        if (mObserver != null && !mLocalUserPeer.hasFiredPublishResult()) {
            mLocalUserPeer.setHasFiredPublishResult(true);
        }
    }

    @Override
    public void onSendFirstLocalAudioFrame() {
        LogUtil.i(TAG, "onSendFirstLocalAudioFrame Success!");
        // Same marking as for the first video frame, so whichever first frame arrives sets the
        // flag once.
        if (mObserver != null && !mLocalUserPeer.hasFiredPublishResult()) {
            mLocalUserPeer.setHasFiredPublishResult(true);
        }

    }

    @Override
    public void onFirstVideoFrame(String userId, int streamType, int width, int height) {
        LogUtil.i(TAG, "[call back] onFirstVideoFrame: userId == " + "[" + userId + "]" + "streamType == " + "["+streamType+"] width=" + width + ", height=" + height);
        // an empty userId stands for the local user
        if (TextUtils.isEmpty(userId)) {
            // Until setLocalUserId runs, this gives uid -1.
            userId = String.valueOf(mLocalUserPeer.getUid());
        }
        int uid = Integer.valueOf(userId);
        String peerUserId = Enums.convertTencentUidToBJYUid(uid);
        int sessionType = Enums.getSessionTypeFromUserId(uid);

        // The frame is reported only for tracked peers; the local user counts only after
        // setLocalUserId and until onExitRoom clears the map.
        TencentPeer peer = mAllPeers.get(Integer.valueOf(uid));
        if (mObserver != null && peer != null) {
            peer.setmHasFiredFirstVideoFrame(true);
            mObserver.onFirstFrameAvailable(peerUserId, sessionType);
        }
    }

    @Override
    public void onScreenCaptureStarted() {
        // The screen-capture callbacks pass straight through to the observer.
        if (mObserver != null)
            mObserver.onScreenCaptureStarted();
    }

    @Override
    public void onScreenCapturePaused() {
        if (mObserver != null)
            mObserver.onScreenCapturePaused();
    }

    @Override
    public void onScreenCaptureResumed() {
        if (mObserver != null)
            mObserver.onScreenCaptureResumed();
    }

    @Override
    public void onUserEnter(String userId) {

    }

    @Override
    public void onUserExit(String userId, int reason) {

    }

    @Override
    public void onScreenCaptureStopped(int reason) {
        if (mObserver != null)
            mObserver.onScreenCaptureStoped(reason);
    }

    /**
     * Converts the BJY uid and session type back to a TRTC uid with Enums.convertUid; if that or
     * the parse throws, it logs and returns without notifying the observer.
     */
    public void onRemoteVideoAvailable(String uid, int sType, boolean available) {
        LogUtil.i(TAG, "onRemoteVideoAvailable , uid:[" + uid + "], sType :[" + sType + "]");
        int userId = -1;
        try {
            userId = Integer.parseInt(Enums.convertUid(uid, sType));
        } catch (Exception e) {
            LogUtil.i(TAG, "uid convert error!!!");
            e.printStackTrace();
            return;
        }

        if (mObserver != null) {
            mObserver.onRemoteVideoAvailable(uid, sType, available);
            // When video becomes available, the peer's first-frame flag is set without waiting for
            // onFirstVideoFrame.
            if (available && mAllPeers.containsKey(userId)) {
                TencentPeer peer = mAllPeers.get(userId);
                if (peer != null && !peer.hasFiredFirstVideoFrame()) {
                    peer.setmHasFiredFirstVideoFrame(true);
                }
            }
        }
    }

    /**
     * Called by other engine code rather than TRTC; the third observer argument is always null.
     */
    public void onSubscribedResult(int sType, String uid) {
        LogUtil.i(TAG, "onSubscribeResult : sType is [" + sType + "] uid is [" + uid + "]");
        if (mObserver != null)
            mObserver.onSubscribeResult(sType, uid, null);
    }

    /**
     * The local publish flag is set only when an observer exists, then the event is forwarded.
     */
    public void onPublishResult(int sType, String uid) {
        if (mObserver != null) {
            if (mLocalUserPeer != null) {
                mLocalUserPeer.setHasFiredPublishResult(true);
            }
            mObserver.onPublishResult(sType, uid);
        }
    }

    public void onUnpublishResult(int sType, String uid) {
        LogUtil.i(TAG, "onUnpublishResult: uid = " + "[" + uid + "]" + " sType = " + "[" + sType);
        if (mObserver != null)
            mObserver.onUnpublishResult(sType, uid);
    }

    /**
     * Replaces the peer with a fresh TencentPeer so all its flags reset, and the next availability
     * callback fires onPublishResult again.
     */
    public void unsubscribed(int sType, String uid) {
        LogUtil.i(TAG, "onUnsubscribeResult: uid = " + "[" + uid + "]" + " sType = " + "[" + sType);
        // Throws if the converted uid is not numeric, before the map or observer are touched.
        int userId = Integer.parseInt(Enums.convertUid(uid, sType));
        mAllPeers.put(userId, new TencentPeer(userId));
        if (mObserver != null)
            mObserver.onUnsubscribeResult(sType, uid);
    }

    public void setEngineObserver(BJYRtcEventObserver bjyRtcEventObserver) {
        mObserver = bjyRtcEventObserver;
    }

    public void setLocalUserId(String userId) {
        // The replacement is also put in the peer map so first-frame callbacks for the local user
        // are reported.
        mLocalUserPeer = new TencentPeer(Integer.parseInt(userId));
        mAllPeers.put(Integer.parseInt(userId), mLocalUserPeer);
    }


    public void setTcAdapter(TcAdapter tcAdapter) {
        // Replaces the adapter passed to the constructor; error and leave handling use whichever
        // adapter is current.
        this.tcAdapter = tcAdapter;
    }
}
