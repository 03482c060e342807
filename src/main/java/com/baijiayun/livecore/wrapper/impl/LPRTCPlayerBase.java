/*
 * Drives downstream RTC playback per stream id by pairing each remote stream with an
 * LPRTCStreamModel, which holds a subscription status, mute and availability flags, and a queue of
 * deferred user actions. Player requests to play audio, play video or close act on the engine at
 * once when the status allows, and otherwise park an action in that queue. Engine callbacks for
 * publish, subscribe, unsubscribe and availability update the status and then replay the head of
 * the queue through handleNextAction. Player requests key the maps by the id they receive, while
 * callbacks key them by buildStreamId(uid, sessionType), so both must yield the same string.
 */
package com.baijiayun.livecore.wrapper.impl;

import android.util.Log;

import com.baijiayun.bjyrtcengine.BJYRtcEngine;
import com.baijiayun.bjyrtcengine.Defines.BJYRtcCommon;
import com.baijiayun.bjyutils.log.LPLogger;
import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.network.alilog.AliYunLogHelper;
import com.baijiayun.livecore.context.LPSDKContext;
import com.baijiayun.livecore.models.LPMediaModel;
import com.baijiayun.livecore.wrapper.model.LPRTCDownStreamStatus;
import com.baijiayun.livecore.wrapper.model.LPRTCStreamModel;
import com.baijiayun.livecore.wrapper.model.LPRTCUserAction;

import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;

abstract class LPRTCPlayerBase extends LPPlayerBase {
    public final String tag = "LPRTCPlayerBase";
    // 音视频的用户列表
    public ConcurrentHashMap<String, LPRTCStreamModel> streamModels;
    // 用户id对应的canvas
    public final ConcurrentHashMap<String, BJYRtcEngine.BJYVideoCanvas> videoCanvases;
    // 核心rtcEngine，处理各种对rtcEngine的操作
    public BJYRtcEngine rtcEngine;

    public LPRTCPlayerBase(BJYRtcEngine rtcEngine, LPSDKContext sdkContext) {
        super(sdkContext);
        this.rtcEngine = rtcEngine;
        streamModels = new ConcurrentHashMap<>();
        videoCanvases = new ConcurrentHashMap<>();
    }

    /**
     * Queues a deferred action with de-duplication, so through this method each action sits in the
     * queue at most once. PLAY_CLOSE supersedes everything pending. PLAY_VIDEO drops a pending
     * PLAY_AUDIO, since the video path subscribes audio too unless it is muted. Example:
     * [PLAY_AUDIO] plus PLAY_VIDEO gives [PLAY_VIDEO]; [PLAY_VIDEO] plus PLAY_AUDIO gives
     * [PLAY_VIDEO, PLAY_AUDIO]; either plus PLAY_CLOSE gives [PLAY_CLOSE]. A null queue or action
     * is ignored.
     */
    public final synchronized void offerAction(Queue<LPRTCUserAction> queue, LPRTCUserAction action) {
        LPLogger.d(tag, "offerAction:" + action);
        if (action == null || queue == null) {
            return;
        }

        if (action == LPRTCUserAction.PLAY_CLOSE) {
            queue.clear();
            queue.offer(action);
        } else if (action == LPRTCUserAction.PLAY_VIDEO) {
            queue.remove(LPRTCUserAction.PLAY_AUDIO);
            if (!queue.contains(action)) {
                queue.offer(action);
            }
        } else {
            if (!queue.contains(action)) {
                queue.offer(action);
            }
        }
    }

    // 新增视频
    @Override
    public void onMediaModelUpdated(LPMediaModel newMediaModel) {
        // A plain media-file source that arrives while nothing is playing goes to the subclass
        // first; the notify step below runs either way.
        if (newMediaModel.getMediaSourceType() == LPConstants.MediaSourceType.Media && !isPlaying) {
            onMediaAvailable(newMediaModel);
        }
        if (shouldNotifyMedia(newMediaModel)) {
            // With audio or video on, the copy already stored in mediaModels under this id is
            // published, not the incoming object; with both off, the incoming model itself becomes
            // the notification.
            if (newMediaModel.videoOn || newMediaModel.audioOn) {
                notifyMediaPublish(newMediaModel.getMediaId());
            } else {
                LPMediaModel mediaModel = buildMediaModel(newMediaModel);
                sdkContext.getMediaVM().getMediaPublishSubject().onNext(mediaModel);
            }
        }
    }

    /**
     * Publishes a subclass-built copy of the stored model for mediaId; an id with no stored model
     * is silently skipped.
     */
    public void notifyMediaPublish(String mediaId) {
        LPLogger.d(tag, "notifyMediaPublish " + mediaId);
        LPMediaModel mediaModel = mediaModels.get(mediaId);
        if (mediaModel == null) return;
        LPMediaModel modelToNotify = buildMediaModel(mediaModel);
        sdkContext.getMediaVM().getMediaPublishSubject().onNext(modelToNotify);
    }

    public abstract void onMediaAvailable(LPMediaModel newMediaModel);

    /**
     * Gate for onMediaModelUpdated: when it returns false, no publish event is emitted for that
     * update.
     */
    public abstract boolean shouldNotifyMedia(LPMediaModel newMediaModel);


    /**
     * Produces the model actually emitted on the media publish subject, in both
     * onMediaModelUpdated and notifyMediaPublish.
     */
    public abstract LPMediaModel buildMediaModel(LPMediaModel mediaModel);

    /**
     * Starts audio-only playback, using uid directly as the stream key. The base handling runs
     * first, and engine work is skipped once the engine has been cleared.
     */
    @Override
    public void onAudioPlayStarted(String uid) {
        super.onAudioPlayStarted(uid);
        if (rtcEngine == null) {
            return;
        }
        LPRTCStreamModel streamingModel = streamModels.get(uid);
        // No stream seen yet, so a pending PLAY_AUDIO is recorded for onPublishResult to replay
        // once the stream is published.
        if (streamingModel == null) {
            LPRTCStreamModel newModel = new LPRTCStreamModel();
            offerAction(newModel.actionQueue, LPRTCUserAction.PLAY_AUDIO);
            streamModels.put(uid, newModel);
            return;
        }

        AliYunLogHelper.getInstance().addDebugLog(tag, "播放音频，开始......uid=" + uid + ", sta=" + streamingModel.status);

        switch (streamingModel.status) {
            case PUBLISHED:
                // A muted stream is not subscribed; a close is queued in its place.
                if (streamingModel.muteAudio) {
                    offerAction(streamingModel.actionQueue, LPRTCUserAction.PLAY_CLOSE);
                    break;
                }
                // 只订阅音频
                rtcEngine.subscribe(toEngineUid(uid), true, false, getStreamIndex(uid));
                // Playing is flagged and success is reported right after the subscribe request,
                // before onSubscribeResult confirms it. SUBSCRIBING_AUDIO marks that only audio
                // was requested, which doPlayVideo later tears down before it asks for video.
                streamingModel.isAudioPlaying = true;
                streamingModel.status = LPRTCDownStreamStatus.SUBSCRIBING_AUDIO;
                notifyAudioPlaySuccess(uid);
                break;
            case SUBSCRIBING:
            case SUBSCRIBING_AUDIO:
                // A subscription is already in flight, so pending actions are dropped rather than
                // replayed on its result.
                streamingModel.actionQueue.clear();
                break;
            case UNPUBLISHED:
            case UNSUBSCRIBING:
                // The stream is gone or being released, so the request waits for the next publish
                // or unsubscribe callback.
                offerAction(streamingModel.actionQueue, LPRTCUserAction.PLAY_AUDIO);
                break;
            // SUBSCRIBED and any other status leave the state unchanged.
            default:
                break;
        }
    }

    /**
     * Entry point for showing a stream in a view, reached through onVideoAttached. It acts on the
     * engine right away only when the stream is PUBLISHED or SUBSCRIBED; otherwise it shapes the
     * action queue so that a later callback finishes the job. It returns early when there is no
     * engine or no view.
     */
    public final void doPlayVideo(String uid, LPVideoView videoView) {
        LPLogger.d(tag, "doPlayVideo " + Log.getStackTraceString(new Exception("test")) + ",videoView:" + videoView + ",mediaId:" + uid);
        if (rtcEngine == null || videoView == null) {
            return;
        }

        LPMediaModel mediaModel = mediaModels.get(uid);
        // 外接设备可替换该用户时，播放该用户的音频和外接设备的视频
        if (mediaModel != null && mediaModel.user != null && sdkContext.getSpeakQueueVM().hasAsCameraUser() &&
                mediaModel.getMediaSourceType() == LPConstants.MediaSourceType.MainCamera &&
                sdkContext.getSpeakQueueVM().getAsCameraModel().getUser().canReplaceOtherUser(mediaModel.user)) {
            // An external camera device that may stand in for this user's main camera is shown
            // instead. Both streams are closed, this user's audio is played, and the device's
            // video goes into the view, which is then not stored under uid.
            playAVClose(uid);
            playAVClose(sdkContext.getSpeakQueueVM().getAsCameraModel().getMediaId());
            playAudio(uid);
            playVideo(sdkContext.getSpeakQueueVM().getAsCameraModel().getMediaId(), videoView);
            AliYunLogHelper.getInstance().addDebugLog("播放外接设备视频，开始......外接设备uid=" + sdkContext.getSpeakQueueVM().getAsCameraModel().getMediaId());
            return;
        }

        // Stored before any status check, so renderRemoteVideo and handleNextAction find the view
        // when a deferred PLAY_VIDEO runs.
        videoViews.put(uid, videoView);
        LPRTCStreamModel streamingModel = streamModels.get(uid);
        // Unknown stream: a pending PLAY_VIDEO is left for onPublishResult.
        if (streamingModel == null) {
            LPLogger.d(tag, "no streamingModel mediaId=" + uid);
            LPRTCStreamModel newModel = new LPRTCStreamModel();
            offerAction(newModel.actionQueue, LPRTCUserAction.PLAY_VIDEO);
            streamModels.put(uid, newModel);
            return;
        }

        AliYunLogHelper.getInstance().addDebugLog(tag, "播放视频，开始......uid=" + uid + ", muteAudio=" + streamingModel.muteAudio + ", muteVideo=" + streamingModel.muteVideo + ", stat=" +
                streamingModel.status.name());

        LPRTCStreamModel streamModel = streamingModel;
        switch (streamingModel.status) {
            case SUBSCRIBING:
            case UNSUBSCRIBING:
            case UNPUBLISHED:
                // A transition is in progress, so whatever was pending is replaced by a single
                // PLAY_VIDEO that runs on its result.
                streamModel.actionQueue.clear();
                offerAction(streamModel.actionQueue, LPRTCUserAction.PLAY_VIDEO);
                break;
            case SUBSCRIBING_AUDIO:
                // The audio-only subscription must be closed before video is requested; because
                // PLAY_CLOSE clears the queue, it ends up exactly [PLAY_CLOSE, PLAY_VIDEO].
                offerAction(streamModel.actionQueue, LPRTCUserAction.PLAY_CLOSE);
                offerAction(streamModel.actionQueue, LPRTCUserAction.PLAY_VIDEO);
                break;
            case PUBLISHED:
                // With both directions muted nothing would be received, so the stream is closed
                // instead.
                if (streamModel.muteAudio && streamModel.muteVideo) {
                    offerAction(streamModel.actionQueue, LPRTCUserAction.PLAY_CLOSE);
                } else {
                    // Subscribes only when the publisher has video that is not already shown, with
                    // the mute flags choosing the tracks. PLAY_VIDEO is queued either way, so the
                    // replay in onSubscribeResult renders it.
                    if (streamModel.publisherVideoAvailable && !streamModel.isVideoPlaying) {
                        rtcEngine.subscribe(toEngineUid(uid), !streamModel.muteAudio, !streamModel.muteVideo, getStreamIndex(uid));
                        streamModel.status = LPRTCDownStreamStatus.SUBSCRIBING;
                    }
                    offerAction(streamModel.actionQueue, LPRTCUserAction.PLAY_VIDEO);
                }
                break;
            case SUBSCRIBED:
                // Already subscribed: render now if video is available; otherwise wait for
                // onRemoteVideoAvailable to replay PLAY_VIDEO.
                if (streamModel.publisherVideoAvailable && !streamModel.isVideoPlaying) {
                    renderRemoteVideo(uid);
                } else {
                    offerAction(streamModel.actionQueue, LPRTCUserAction.PLAY_VIDEO);
                }
                break;
        }
    }

    /**
     * Calls the base onRtmpStreamReady explicitly, because this class's override delegates back
     * here and would recurse. Success is reported under the id built from uid and sessionType.
     */
    public void handleFirstFrame(String uid, int sessionType) {
        super.onRtmpStreamReady(uid, sessionType);
        String streamId = buildStreamId(uid, sessionType);
        notifyPlayVideoSuccess(streamId);
        LPLogger.d(tag, "onFirstFrameAvailable uid=" + uid + ", sessionType=" + sessionType);
    }

    /**
     * Binds the stored view to an engine canvas and starts rendering. Precondition: a view is
     * stored for uid and a stream model exists, since the playing flag is set on
     * streamModels.get(uid) without a null check.
     */
    public final void renderRemoteVideo(String uid) {
        LPVideoView videoView = videoViews.get(uid);
        if (videoView == null) {
            return;
        }
        AliYunLogHelper.getInstance().addDebugLog(tag, "播放视频，成功......" + "uid=" + uid);

        BJYRtcEngine.BJYVideoCanvas canvas;
        // For webRTCType 3, a fresh canvas is built on every call and replaces the stored one; for
        // other types an existing canvas is reused. The boolean asks for a SurfaceView-backed
        // canvas when the view prefers one.
        if (sdkContext.getRoomInfo().webRTCType == 3) {
            // 每次都重新创建canvas并覆盖
            canvas = rtcEngine.createVideoCanvas(toEngineUid(uid), videoView.getPreferredViewType() == LPConstants.LPVideoViewType.SURFACE_VIEW);
            videoCanvases.put(uid, canvas);
        } else {
            // 已有canvas时复用
            if (videoCanvases.containsKey(uid)) {
                canvas = videoCanvases.get(uid);
            } else {
                canvas = rtcEngine.createVideoCanvas(toEngineUid(uid), videoView.getPreferredViewType() == LPConstants.LPVideoViewType.SURFACE_VIEW);
                videoCanvases.put(uid, canvas);
            }
        }

        // Without a usable canvas nothing is played and isVideoPlaying stays false, so a later
        // PLAY_VIDEO can try again.
        if (canvas == null || canvas.getCanvas() == null) return;
        AliYunLogHelper.getInstance().addDebugLog(tag, "callEnginePlayVideo mediaId " + uid);
        videoView.setHolderView(canvas.getCanvas());
        rtcEngine.play(toEngineUid(uid), canvas, getStreamIndex(uid));
        streamModels.get(uid).isVideoPlaying = true;
        // Stream indexes 0 and 1 follow the view's aspect setting, with Fit giving fit and
        // anything else giving fill; every other index is forced to fit.
        if (getStreamIndex(uid) != 0 && getStreamIndex(uid) != 1) {
            canvas.setRenderMode(BJYRtcCommon.BJYRtcRenderMode.BJYRtcRenderModeFit);
        } else {
            canvas.setRenderMode(videoView.getAspectRatio() == LPConstants.LPAspectRatio.Fit ? BJYRtcCommon.BJYRtcRenderMode.BJYRtcRenderModeFit : BJYRtcCommon.BJYRtcRenderMode.BJYRtcRenderModeFill);
        }
        updateWaterMark(uid, videoView);

    }

    @Override
    public void onVideoAttached(String mediaId, LPVideoView videoView) {
        doPlayVideo(mediaId, videoView);
    }

    /**
     * Drops everything held for the stream id, including its pending actions and view, and
     * disposes its canvas, so a later publish starts from a new model.
     */
    public void onUnPublishResult(String uid, int sessionType) {
        AliYunLogHelper.getInstance().addDebugLog(tag, "onUnPublishResult......uid=" + uid + "_" + sessionType);
        String streamId = buildStreamId(uid, sessionType);
        streamModels.remove(streamId);
        videoViews.remove(streamId);
        BJYRtcEngine.BJYVideoCanvas canvas = videoCanvases.remove(streamId);
        if (canvas != null) {
            canvas.dispose();
        }
    }

    /**
     * True only for a subscribed stream whose video is not shown, for example after the remote
     * side turned video off and on again; a missing model gives false.
     */
    public final boolean canResumeVideo(String uid) {
        LPRTCStreamModel model = streamModels.get(uid);
        return model != null && !model.isVideoPlaying && model.status == LPRTCDownStreamStatus.SUBSCRIBED;
    }

    public final boolean canResumeAudio(String audioUid) {
        LPRTCStreamModel model = streamModels.get(audioUid);
        return model != null && !model.isAudioPlaying && model.status == LPRTCDownStreamStatus.SUBSCRIBED;
    }

    /**
     * Resuming is tried for video first, then for audio. Otherwise the stream is marked PUBLISHED,
     * creating a model if none exists, and the first queued action runs. Example: doPlayVideo on
     * an unknown id leaves [PLAY_VIDEO]; this callback then sets PUBLISHED, and the replay reaches
     * playVideo with the stored view.
     */
    public void onPublishResult(String uid, int sessionType) {
        AliYunLogHelper.getInstance().addDebugLog(tag, "onPublishResult......uid=" + uid + "_" + sessionType);
        if (canResumeVideo(buildStreamId(uid, sessionType))) {
            playVideo(buildStreamId(uid, sessionType), videoViews.get(buildStreamId(uid, sessionType)));
            AliYunLogHelper.getInstance().addDebugLog(tag, "onPublishResult resumePlayVideo......uid=" + uid + "_" + sessionType);
        } else if (canResumeAudio(buildStreamId(uid, sessionType))) {
            AliYunLogHelper.getInstance().addDebugLog(tag, "onPublishResult resumePlayAudio......uid=" + uid + "_" + sessionType);
            playAudio(buildStreamId(uid, sessionType));
        } else {
            String streamId = buildStreamId(uid, sessionType);
            LPRTCStreamModel streamModel = streamModels.get(streamId);
            if (streamModel == null) {
                streamModel = new LPRTCStreamModel();
            }
            // An already subscribed stream keeps both its status and its queue.
            if (streamModel.status == LPRTCDownStreamStatus.SUBSCRIBED) {
                LPLogger.d(tag, "onPublishResult already subscribed uid=" + uid + "_" + sessionType);
                return;
            }
            streamModel.status = LPRTCDownStreamStatus.PUBLISHED;
            streamModels.put(streamId, streamModel);
            handleNextAction(buildStreamId(uid, sessionType));
        }
    }

    public void onRemoteVideoAvailable(String uid, int sessionType, boolean available) {
        String streamId = buildStreamId(uid, sessionType);
        LPRTCStreamModel streamingModel = streamModels.get(streamId);
        if (streamingModel == null) {
            AliYunLogHelper.getInstance().addDebugLog(tag, "onRemoteVideoAvailable......uid=" + uid + "_" + sessionType + ", 没有对应的streamingModel return了");
            return;
        }
        // The flag is stored before acting, so a replayed play request sees the publisher's video.
        streamingModel.publisherVideoAvailable = available;
        LPLogger.d(tag, "onRemoteVideoAvailable......uid=" + uid + "_" + sessionType + ", available=" + available);
        if (available) {
            LPRTCStreamModel streamModel = streamModels.get(streamId);
            // A waiting PLAY_VIDEO is run now and then queued again, so one stays pending for a
            // later callback such as onSubscribeResult.
            if (streamModel != null && streamModel.actionQueue.peek() == LPRTCUserAction.PLAY_VIDEO) {
                handleNextAction(streamId);
                offerAction(streamingModel.actionQueue, LPRTCUserAction.PLAY_VIDEO);
            }
        } else {
            // Lost video clears the playing flag, so canResumeVideo and doPlayVideo allow
            // rendering again when the video returns.
            streamingModel.isVideoPlaying = false;
        }
    }

    public void onRemoteAudioAvailable(String uid, int sessionType, boolean available) {
        AliYunLogHelper.getInstance().addDebugLog(tag, "onRemoteAudioAvailable......uid=" + uid + "_" + sessionType + ", available=" + available);
        String streamId = buildStreamId(uid, sessionType);
        LPRTCStreamModel streamingModel = streamModels.get(streamId);
        if (streamingModel == null) {
            return;
        }
        streamingModel.publisherAudioAvailable = available;
        if (available) {
            LPRTCStreamModel streamModel = streamModels.get(streamId);
            // Uses the same run-then-requeue pattern as video, here for a waiting PLAY_AUDIO.
            if (streamModel != null && streamModel.actionQueue.peek() == LPRTCUserAction.PLAY_AUDIO) {
                handleNextAction(streamId);
                offerAction(streamingModel.actionQueue, LPRTCUserAction.PLAY_AUDIO);
            }
        } else {
            streamingModel.isAudioPlaying = false;
        }
    }

    /**
     * Confirms the subscription and runs the next queued action; users is only logged, and
     * callbacks for unknown ids are ignored.
     */
    public void onSubscribeResult(String uid, int sessionType, String users) {
        AliYunLogHelper.getInstance().addDebugLog(tag, "onSubscribeResult......uid=" + uid + "_" + sessionType + " serverAddress:" + users);
        String streamId = buildStreamId(uid, sessionType);
        LPRTCStreamModel streamModel = streamModels.get(streamId);
        if (streamModel == null) {
            return;
        }

        streamModel.status = LPRTCDownStreamStatus.SUBSCRIBED;
        handleNextAction(streamId);
    }

    public void onUnsubscribeResult(String uid, int sessionType) {
        AliYunLogHelper.getInstance().addDebugLog(tag, "onUnsubscribeResult......uid=" + uid + "_" + sessionType);
        String streamId = buildStreamId(uid, sessionType);
        LPRTCStreamModel streamModel = streamModels.get(streamId);
        if (streamModel == null) {
            return;
        }
        // After an unsubscribe, the stream falls back to PUBLISHED only when the publisher still
        // offers audio or video; otherwise the status stays UNSUBSCRIBING.
        if (streamModel.status == LPRTCDownStreamStatus.UNSUBSCRIBING) {
            if (streamModel.publisherAudioAvailable || streamModel.publisherVideoAvailable) {
                streamModel.status = LPRTCDownStreamStatus.PUBLISHED;
            }
        }

        // The canvas is disposed, so the next render creates a new one.
        BJYRtcEngine.BJYVideoCanvas canvas = videoCanvases.remove(streamId);
        if (canvas != null) {
            canvas.dispose();
        }
        // Runs whatever was queued while unsubscribing, such as a PLAY_VIDEO from doPlayVideo.
        handleNextAction(streamId);
    }

    @Override
    public void onPlayClosed(String uid) {
        LPLogger.d(tag, "doPlayAVClose " + Log.getStackTraceString(new Exception("test")));
        closeVideo(uid);
    }

    /**
     * This lookup and the three after it report false for an id with no stream model.
     */
    @Override
    public boolean isAudioPlaying(String uid) {
        return streamModels.containsKey(uid) && streamModels.get(uid).isAudioPlaying;
    }

    @Override
    public boolean isVideoPlaying(String uid) {
        return streamModels.containsKey(uid) && streamModels.get(uid).isVideoPlaying;
    }

    @Override
    public boolean isRemoteAudioAvailable(String uid) {
        return streamModels.containsKey(uid) && streamModels.get(uid).publisherAudioAvailable;
    }

    @Override
    public boolean isRemoteVideoAvailable(String uid) {
        return streamModels.containsKey(uid) && streamModels.get(uid).publisherVideoAvailable;
    }

    /**
     * Stops playback for uid. It acts on the engine only in PUBLISHED or SUBSCRIBED, and otherwise
     * leaves a single PLAY_CLOSE for the next callback.
     */
    public final void closeVideo(String uid) {
        if (rtcEngine == null) {
            return;
        }

        LPMediaModel mediaModel = mediaModels.get(uid);
        // 关闭远端用户时判断媒体流是不是借用mediaID的，如果是，把借的资源也给关掉。
        if (mediaModel != null && mediaModel.user != null && sdkContext.getSpeakQueueVM().hasAsCameraUser() &&
                mediaModel.getMediaSourceType() == LPConstants.MediaSourceType.MainCamera &&
                sdkContext.getSpeakQueueVM().getAsCameraModel().getUser().canReplaceOtherUser(mediaModel.user)) {
            // If an external device was shown in place of this user's video, the borrowed device
            // stream is closed too.
            LPRTCStreamModel streamModel = streamModels.get(uid);
            if (streamModel != null && streamModel.isVideoPlaying) {
                String tempUserId = sdkContext.getSpeakQueueVM().getAsCameraModel().getMediaId();
                playAVClose(tempUserId);
            }
        }

        LPRTCStreamModel streamingModel = streamModels.get(uid);
        // Unknown stream: a pending close is recorded, so a later publish replay closes it.
        if (streamingModel == null) {
            LPLogger.d(tag, "no streamingModel mediaId=" + uid);
            LPRTCStreamModel newModel = new LPRTCStreamModel();
            offerAction(newModel.actionQueue, LPRTCUserAction.PLAY_CLOSE);
            streamModels.put(uid, newModel);
            return;
        }

        AliYunLogHelper.getInstance().addDebugLog(tag, "关闭视频...uid=" + uid + " stat:" + streamingModel.status.name());
        LPRTCStreamModel streamModel = streamingModel;

        switch (streamingModel.status) {
            case UNSUBSCRIBING:
            case UNPUBLISHED:
            case SUBSCRIBING_AUDIO:
            case SUBSCRIBING: {
                // A transition is in flight, so the close replaces anything pending and runs on
                // its result.
                streamModel.actionQueue.clear();
                offerAction(streamModel.actionQueue, LPRTCUserAction.PLAY_CLOSE);
                break;
            }
            case PUBLISHED:
            case SUBSCRIBED: {
                // Unsubscribes at once and resets the mute flags, so a later play subscribes both
                // tracks again. Only SUBSCRIBED moves to UNSUBSCRIBING; PUBLISHED stays PUBLISHED.
                rtcEngine.unsubscribe(toEngineUid(uid), getStreamIndex(uid));
                streamModel.isVideoPlaying = false;
                streamModel.isAudioPlaying = false;
                streamModel.muteVideo = false;
                streamModel.muteAudio = false;
                if (streamModel.status == LPRTCDownStreamStatus.SUBSCRIBED) {
                    streamModel.status = LPRTCDownStreamStatus.UNSUBSCRIBING;
                }
                break;
            }
        }
    }

    /**
     * Takes one action off the head of the stream's queue and runs it through the base play
     * methods, while the rest waits for a later callback. PLAY_VIDEO uses whatever view is stored,
     * which may be null.
     */
    public void handleNextAction(String uid) {
        LPRTCStreamModel streamingModel = streamModels.get(uid);
        if (streamingModel == null) {
            LPLogger.d(tag, "handleNextAction no action mediaId=" + uid);
            return;
        }

        LPRTCUserAction action = streamingModel.actionQueue.poll();  //action还非空校验下
        if (action == null) {
            return;
        }

        LPLogger.d(tag, "handleNextAction:" + action + ",meidiaId:" + uid);
        switch (action) {
            case PLAY_AUDIO: {
                playAudio(uid);
                break;
            }
            case PLAY_VIDEO: {
                playVideo(uid, videoViews.get(uid));
                break;
            }
            case PLAY_CLOSE: {
                playAVClose(uid);
                break;
            }
        }
    }

    /**
     * Disposes every canvas and clears all per-stream state, dropping pending actions; the engine
     * reference is kept.
     */
    @Override
    public void leaveRoom() {
        for (BJYRtcEngine.BJYVideoCanvas canvas : videoCanvases.values()) {
            canvas.dispose();
        }
        videoCanvases.clear();

        streamModels.clear();
        videoViews.clear();
        AliYunLogHelper.getInstance().addDebugLog(tag, "leaveRoom");
    }

    @Override
    public void setRemoteVideoStreamType(String uid, BJYRtcCommon.DualStreamType streamType) {
        if (rtcEngine == null) {
            return;
        }
        String engineUid = toEngineUid(uid);
        rtcEngine.setRemoteVideoStreamType(engineUid, getStreamIndex(uid), streamType);
    }

    /**
     * The engine is told only for a SUBSCRIBED stream, but the mute flag is recorded in any
     * status, and later subscribe decisions in onAudioPlayStarted and doPlayVideo read it. Unknown
     * ids are ignored.
     */
    @Override
    public void muteRemoteAudio(String userId, boolean mute) {
        LPRTCStreamModel streamingModel = streamModels.get(userId);
        if (streamingModel != null) {

            if (streamingModel.status == LPRTCDownStreamStatus.SUBSCRIBED) {
                rtcEngine.muteRemoteAudio(toEngineUid(userId), mute, getStreamIndex(userId));
                streamingModel.isAudioPlaying = !mute;
            }

            streamingModel.muteAudio = mute;
            LPLogger.d(tag, "muteAudio user_id:" + userId + "--mute:" + mute);
        }
    }

    /**
     * Video counterpart of muteRemoteAudio; muteVideo feeds the track choice in doPlayVideo.
     */
    @Override
    public void muteRemoteVideo(String userId, boolean mute) {
        LPRTCStreamModel streamingModel = streamModels.get(userId);
        if (streamingModel != null) {

            if (streamingModel.status == LPRTCDownStreamStatus.SUBSCRIBED) {
                rtcEngine.muteRemoteVideo(toEngineUid(userId), mute, getStreamIndex(userId));
                streamingModel.isVideoPlaying = !mute;
            }

            streamingModel.muteVideo = mute;
            LPLogger.d(tag, "muteVideo user_id:" + userId + "--mute:" + mute);
        }
    }

    /**
     * Sets the playing and mute flags on every stream model whatever its status; nothing happens
     * without an engine.
     */
    @Override
    public void muteAllRemoteVideo(boolean mute) {
        if (rtcEngine != null) {
            rtcEngine.muteAllRemoteVideo(mute);

            for (LPRTCStreamModel streamingModel : streamModels.values()) {
                streamingModel.isVideoPlaying = !mute;
                streamingModel.muteVideo = mute;
            }
        }
    }

    @Override
    public void muteAllRemoteAudio(boolean mute) {
        if (rtcEngine != null) {
            rtcEngine.muteAllRemoteAudio(mute);

            for (LPRTCStreamModel streamingModel : streamModels.values()) {
                streamingModel.isAudioPlaying = !mute;
                streamingModel.muteAudio = mute;
            }
        }
    }


    /**
     * Order: base release first, then leaveRoom disposes the canvases, then the engine is cleared
     * so the engine-guarded methods return early.
     */
    @Override
    public void release() {
        super.release();
        leaveRoom();
        rtcEngine = null;
    }

    /**
     * Passing null also disposes canvases and drops all stream state through leaveRoom.
     */
    @Override
    public void setWebrtcEngine(BJYRtcEngine rtcEngine) {
        this.rtcEngine = rtcEngine;
        if (rtcEngine == null) {
            leaveRoom();
        }
    }

    /**
     * Adapters for callers that pass sessionType before uid, or use another name; they forward
     * their arguments unchanged.
     */
    public void onPublishResultReversed(int sessionType, String uid) {
        onPublishResult(uid, sessionType);
    }

    public void onRemoteVideoAvailableAlt(String uid, int sessionType, boolean available) {
        onRemoteVideoAvailable(uid, sessionType, available);
    }

    public void onUnPublishResultReversed(int sessionType, String uid) {
        onUnPublishResult(uid, sessionType);
    }

    /**
     * Routed to handleFirstFrame, which calls the base version directly.
     */
    @Override
    public void onRtmpStreamReady(String uid, int sessionType) {
        handleFirstFrame(uid, sessionType);
    }

    // 去掉"_"后缀；流类型为1、3、5时末位替换为"1"
    public String toEngineUid(String uid) {
        // The stream index is read from the full id before the suffix is cut. Example: for an id
        // "10020_x" whose index is 3, the prefix "10020" becomes "10021"; with index 0 it stays
        // "10020". An empty prefix with index 1, 3 or 5 makes substring throw.
        int streamIndex = getStreamIndex(uid);
        if (uid.contains("_")) {
            uid = uid.substring(0, uid.indexOf("_"));
        }
        if (streamIndex == 1 || streamIndex == 3 || streamIndex == 5) {
            return uid.substring(0, uid.length() - 1) + "1";
        }
        return uid;
    }
}
