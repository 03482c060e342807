/*
 * Plays "replacement" streams. A stream published on index 2 or 4 takes over the view of index 0,
 * and one on 3 or 5 takes over index 1. Unpublishing restores the original stream's audio or
 * video. findOverrideMediaId maps an index-0 or index-1 id to its replacing stream when a stream
 * model exists for it. onVideoAttached and onPlayClosed consult that map, so a request for an
 * original stream also acts on the stream that replaces it. The inherited videoViews, mediaModels
 * and streamModels maps are the shared state, and the inherited handlers always run before the
 * swapping here. Listener notifications reduce media ids to the engine uid.
 */
package com.baijiayun.livecore.wrapper.impl;

import android.text.TextUtils;

import com.baijiayun.bjyrtcengine.BJYRtcEngine;
import com.baijiayun.bjyutils.log.LPLogger;
import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.network.alilog.AliYunLogHelper;
import com.baijiayun.livecore.context.LPSDKContext;
import com.baijiayun.livecore.models.LPMediaModel;
import com.baijiayun.livecore.wrapper.listener.LPPlayerListener;
import com.baijiayun.livecore.wrapper.model.LPRTCStreamModel;

public class LPRTCPlayerReplaceImpl extends LPRTCPlayerBase {

    public LPRTCPlayerReplaceImpl(BJYRtcEngine rtcEngine, LPSDKContext context) {
        super(rtcEngine, context);
    }

    @Override
    public void onPublishResultReversed(int streamIndex, String engineUid) {
        // The base handler runs first, so its stream state is in place before views are swapped
        // below.
        super.onPublishResultReversed(streamIndex, engineUid);
        switch (streamIndex) {
            case 2:
                final String mediaId = buildStreamId(engineUid, streamIndex);
                // Index 2 is attached with the view stored under the bare engine uid, through the
                // overridable onVideoAttached.
                onVideoAttached(mediaId, videoViews.get(engineUid));
                break;
            case 3:
            case 5:
                // The raw check ignores overrides. If index 1's video is playing, its view is read
                // before that stream is closed, then reused for the replacing stream, and index
                // 1's audio is restarted. Otherwise the replacing stream is only announced as
                // published.
                if (isVideoPlayingRaw(buildStreamId(engineUid, 1))) {
                    final LPVideoView extCameraView = videoViews.get(buildStreamId(engineUid, 1));
                    onPlayClosed(buildStreamId(engineUid, 1));
                    onVideoAttached(buildStreamId(engineUid, streamIndex), extCameraView);
                    onAudioPlayStarted(buildStreamId(engineUid, 1));
                } else {
                    notifyMediaPublish(buildStreamId(engineUid, streamIndex));
                }
                break;
            case 4:
                LPRTCStreamModel streamModel = streamModels.get(buildStreamId(engineUid, streamIndex));
                // Without a stream model for index 4 there is nothing to attach. Returning here
                // has the same effect as break.
                if (streamModel == null) return;
                LPLogger.d("LPRTCPlayerBase", "播放媒体文件,替换流：" + engineUid + ", view=" + videoViews.get(engineUid));
                // The view under the full index-4 id is used only when that id has a media model
                // with video on. Every other case falls back to the view under the bare engine
                // uid.
                LPVideoView videoView = videoViews.get(buildStreamId(engineUid, streamIndex));
                if (videoView != null) {
                    LPMediaModel mediaModel = mediaModels.get(buildStreamId(engineUid, streamIndex));
                    if (mediaModel != null && mediaModel.isVideoOn()) {
                        onVideoAttached(engineUid, videoView);
                    } else {
                        onVideoAttached(engineUid, videoViews.get(engineUid));
                    }
                } else {
                    onVideoAttached(engineUid, videoViews.get(engineUid));
                }
                break;
        }
    }

    @Override
    public void onUnPublishResultReversed(int streamIndex, String engineUid) {
        super.onUnPublishResultReversed(streamIndex, engineUid);
        // The base handler runs first, so findOverrideMediaId no longer finds the unpublished
        // stream when the original is reopened below.
        final String mediaId = buildStreamId(engineUid, streamIndex);
        switch (streamIndex) {
            case 3:
            case 5:
                final String extCameraMediaId = buildStreamId(engineUid, 1);
                LPMediaModel mediaModel = mediaModels.get(extCameraMediaId);
                // The index-1 stream is restored only if it still has a media model. Video takes
                // the view stored under the unpublished id. Audio-only restarts sound. If neither
                // is on, it stays closed.
                if (mediaModel != null) {
                    onPlayClosed(extCameraMediaId);
                    if (mediaModel.videoOn) {
                        onVideoAttached(extCameraMediaId, videoViews.get(mediaId));
                    } else if (mediaModel.audioOn) {
                        onAudioPlayStarted(extCameraMediaId);
                    }
                }
                break;
            case 2:
            case 4:
                LPLogger.d("LPRTCPlayerBase", "onUnPublishResult mediaId=" + mediaId);
                String mainCameraMediaId = buildStreamId(engineUid, 0);
                // The same restore is done for index 0 after index 2 or 4 leaves. This reuses the
                // mediaModel variable declared in the previous case.
                mediaModel = mediaModels.get(mainCameraMediaId);
                if (mediaModel != null) {
                    onPlayClosed(mainCameraMediaId);// 不管源设备播放与否，都关一遍
                    if (mediaModel.videoOn) {
                        LPLogger.d("LPRTCPlayerBase", "onUnPublishResult 恢复主摄视频=" + mainCameraMediaId);
                        onVideoAttached(mainCameraMediaId, videoViews.get(mediaId));
                    } else if (mediaModel.audioOn) {
                        LPLogger.d("LPRTCPlayerBase", "onUnPublishResult 恢复主摄音频=" + mainCameraMediaId);
                        onAudioPlayStarted(mainCameraMediaId);
                    }
                }
                break;
        }
    }

    @Override
    public void onRtmpStreamReady(String engineUid, int streamIndex) {
        super.onRtmpStreamReady(engineUid, streamIndex);
        switch (streamIndex) {
            case 2:
            case 4:
                // Ready-to-play for indexes 2 and 4 is reported with the bare engine uid, not the
                // full stream id.
                notifyReadyToPlay(engineUid);
                break;
        }
    }

    @Override
    public void onMediaAvailable(LPMediaModel mediaModel) {
        // engineUid holds the index-0 stream id built from the user id, not an engine uid.
        String engineUid = buildStreamId(mediaModel.getUser().getUserId(), 0);
        // Both the incoming media and index 0 are closed before anything is reopened. Index 0 is
        // then reattached if the incoming model has audio or video on, or else if index 0's own
        // model does. When neither is on, both stay closed.
        onPlayClosed(mediaModel.getMediaId());
        onPlayClosed(engineUid);
        if (mediaModel.isAudioOn() || mediaModel.isVideoOn()) {
            onVideoAttached(engineUid, videoViews.get(engineUid));
        } else {
            LPMediaModel mainCameraModel = mediaModels.get(engineUid);
            if (mainCameraModel != null && (mainCameraModel.isAudioOn() || mainCameraModel.isVideoOn())) {
                onVideoAttached(engineUid, videoViews.get(engineUid));
            }
        }
    }

    @Override
    public boolean shouldNotifyMedia(LPMediaModel mediaModel) {
        // ExtCamera, MainCamera, ExtScreenShare and ExtMedia are always reported. MainScreenShare
        // and Media go to the rule below. Any other source type returns false.
        if (mediaModel.getMediaSourceType() == LPConstants.MediaSourceType.ExtCamera || mediaModel.getMediaSourceType() == LPConstants.MediaSourceType.MainCamera || mediaModel.getMediaSourceType() == LPConstants.MediaSourceType.ExtScreenShare || mediaModel.getMediaSourceType() == LPConstants.MediaSourceType.ExtMedia) {
            //这些源类型必然通知
            return true;
        } else if (mediaModel.getMediaSourceType() == LPConstants.MediaSourceType.MainScreenShare || mediaModel.getMediaSourceType() == LPConstants.MediaSourceType.Media) {
            //主摄联播中的共享屏桌面和媒体文件，如果它同时也视频开着,不通知
            final String mainCameraMediaId = buildStreamId(mediaModel.getUser().getUserId(), 0);
            LPMediaModel mainCameraMediaModel = mediaModels.get(mainCameraMediaId);
            // A MainScreenShare or Media stream is reported when its user has no index-0 model,
            // when isPlaying is set, or when index-0 video is off. Example: the index-0 model has
            // video on and isPlaying is false, so the result is false.
            return mainCameraMediaModel == null || isPlaying || !mainCameraMediaModel.videoOn;
        } else {
            //其他源类型不通知
            return false;
        }
    }

    @Override
    public LPMediaModel buildMediaModel(LPMediaModel inMediaModel) {
        final String userId = inMediaModel.getUser().getUserId();
        // For a screen share with video on, the audio flag is copied from index 1 (ExtScreenShare)
        // or index 0 (MainScreenShare). This writes into the input model itself.
        switch (inMediaModel.getMediaSourceType()) {
            case ExtScreenShare: {
                final String extCameraMediaId = buildStreamId(userId, 1);
                final LPMediaModel mediaModel = mediaModels.get(extCameraMediaId);
                if (mediaModel != null && inMediaModel.isVideoOn()) {
                    inMediaModel.audioOn = mediaModel.audioOn;
                }
            }
            break;
            case MainScreenShare: {
                final String mainCameraMediaId = buildStreamId(userId, 0);
                final LPMediaModel mediaModel = mediaModels.get(mainCameraMediaId);
                if (mediaModel != null && inMediaModel.isVideoOn()) {
                    inMediaModel.audioOn = mediaModel.audioOn;
                }
            }
            break;
        }
        // When the id is an index-0 or index-1 stream that is being replaced, videoOn becomes true
        // if either stream has video on. This also changes the input.
        final String overrideMediaId = findOverrideMediaId(inMediaModel.getMediaId());// 替换流
        if (!TextUtils.isEmpty(overrideMediaId)) {
            final LPMediaModel mediaToOverride = mediaModels.get(overrideMediaId);
            if (mediaToOverride != null) {
                inMediaModel.videoOn = inMediaModel.videoOn || mediaToOverride.videoOn;
            }
        }
        // The returned copy carries only the fields listed below, and all other LPMediaModel
        // fields keep their defaults.
        LPMediaModel retMediaModel = new LPMediaModel();
        retMediaModel.user = inMediaModel.user;
        retMediaModel.classId = inMediaModel.classId;
        retMediaModel.userId = inMediaModel.userId;
        retMediaModel.messageType = inMediaModel.messageType;
        retMediaModel.isScreenSharing = inMediaModel.isScreenSharing;
        retMediaModel.keepAlive = inMediaModel.keepAlive;
        retMediaModel.link_type = inMediaModel.link_type;
        retMediaModel.publishServer = inMediaModel.publishServer;
        retMediaModel.publishIndex = inMediaModel.publishIndex;
        retMediaModel.audioOn = inMediaModel.audioOn;
        retMediaModel.videoOn = inMediaModel.videoOn;
        retMediaModel.mediaId = inMediaModel.mediaId;
        return retMediaModel;
    }

    @Override
    public void notifyReadyToPlay(String mediaId) {
        for (LPPlayerListener l : playerListeners) {
            l.onReadyToPlay(mediaId);
        }
    }

    /**
     * Skips the override lookup, so it reports only the given stream's own state.
     */
    public final boolean isVideoPlayingRaw(String mediaId) {
        return super.isVideoPlaying(mediaId);
    }

    @Override
    public boolean isVideoPlaying(String mediaId) {
        // "-1" always counts as playing. Otherwise, an index-0 stream that is not playing itself
        // still counts as playing while the stream replacing it (index 2, or else 4) is playing.
        if ("-1".equals(mediaId)) return true;
        if (super.isVideoPlaying(mediaId)) return true;
        final String overrideMediaId = findOverrideMediaId(mediaId);
        return TextUtils.isEmpty(overrideMediaId) ? false : super.isVideoPlaying(overrideMediaId);
    }

    /**
     * Only stream indexes 0 and 1 can have an override, and any other index returns null.
     * Existence is judged from streamModels, not mediaModels. Example: for index 0 with stream
     * models for both index 2 and index 4, index 2 is returned because it is checked first.
     */
    public final String findOverrideMediaId(String mediaId) {
        if ("-1".equals(mediaId)) return null;
        final String engineUid = toEngineUid(mediaId);
        final int streamIndex = getStreamIndex(mediaId);
        if (streamIndex == 0) {
            final String extCameraMediaId = buildStreamId(engineUid, 2);
            if (streamModels.containsKey(extCameraMediaId)) return extCameraMediaId;
            final String bigScreenMediaId = buildStreamId(engineUid, 4);
            if (streamModels.containsKey(bigScreenMediaId)) return bigScreenMediaId;
        } else if (streamIndex == 1) {
            final String extScreenShareMediaId = buildStreamId(engineUid, 3);
            if (streamModels.containsKey(extScreenShareMediaId)) return extScreenShareMediaId;
            final String mainScreenShareMediaId = buildStreamId(engineUid, 5);
            if (streamModels.containsKey(mainScreenShareMediaId)) return mainScreenShareMediaId;
        }
        return null;
    }

    @Override
    public void onRemoteVideoAvailableAlt(String engineUid, int streamIndex, boolean isAvailable) {
        super.onRemoteVideoAvailableAlt(engineUid, streamIndex, isAvailable);
        // Only "available" events trigger view changes here. Loss of video is left to the base
        // handler.
        if (!isAvailable) return;
        final String mediaId = buildStreamId(engineUid, streamIndex);
        switch (streamIndex) {
            case 2:
                onVideoAttached(mediaId, videoViews.get(engineUid));
                break;
            case 3:
            case 5:
                /* 播放视频 */
                final String extCameraMediaId = buildStreamId(engineUid, 1);
                // Unlike the publish path, nothing is announced when index 1 is not playing. The
                // index-1 view is moved only if that stream's video is already on screen.
                if (isVideoPlayingRaw(extCameraMediaId)) {
                    final LPVideoView videoView = videoViews.get(extCameraMediaId);
                    onPlayClosed(extCameraMediaId);
                    onVideoAttached(mediaId, videoView);
                    onAudioPlayStarted(extCameraMediaId);
                }
                break;
        }
    }

    @Override
    public void notifyAudioPlaySuccess(String mediaId) {
        // Every stream of one user is reported under the same engine uid, so listeners cannot tell
        // which index succeeded.
        final String userId = toEngineUid(mediaId);
        for (LPPlayerListener l : playerListeners) {
            l.onPlayAudioSuccess(userId);
        }
    }

    @Override
    public void notifyPlayClose(String mediaId) {
        final String userId = toEngineUid(mediaId);
        for (LPPlayerListener l : playerListeners) {
            l.onPlayClose(userId);
        }
    }

    @Override
    public void onVideoAttached(String mediaId, LPVideoView videoView) {
        final String overrideMediaId = findOverrideMediaId(mediaId);
        // The view is remembered under the requested id only when both the engine and the view are
        // non-null. This happens before the override choice, so later restores can find it.
        if (rtcEngine != null && videoView != null) {
            videoViews.put(mediaId, videoView);
        }
        if (TextUtils.isEmpty(overrideMediaId)) {
            super.onVideoAttached(mediaId, videoView);
        } else {
            AliYunLogHelper.getInstance().addDebugLog("LPRTCPlayerBase", "播放视频,替换流,mediaId=" + mediaId + "--overrideMediaId=" + overrideMediaId + "--" + mediaModels.containsKey(overrideMediaId));
            final LPMediaModel chmUserMediaModel = mediaModels.get(overrideMediaId);
            // If the override has no media model, the requested stream is played as if it had no
            // override.
            if (chmUserMediaModel == null) {
                AliYunLogHelper.getInstance().addDebugLog("LPRTCPlayerBase", "chmUserMediaModel无数据,拉错流,mediaId=" + mediaId);
                super.onVideoAttached(mediaId, videoView);
                return;
            }
            // If the override has video on, the requested stream supplies only audio and the
            // override is shown in the view. If the override is audio-only, its audio plays and
            // the requested stream keeps the view. If neither is on, nothing is started.
            if (chmUserMediaModel.videoOn) {
                super.onAudioPlayStarted(mediaId);
                super.onVideoAttached(overrideMediaId, videoView);
            } else if (chmUserMediaModel.audioOn) {
                super.onAudioPlayStarted(overrideMediaId);
                super.onVideoAttached(mediaId, videoView);
            }
        }
    }

    @Override
    public void notifyPlayVideoSuccess(String mediaId) {
        final String userId = toEngineUid(mediaId);
        for (LPPlayerListener l : playerListeners) {
            l.onPlayVideoSuccess(userId);
        }
    }

    @Override
    public void onPlayClosed(String mediaId) {
        final String overrideMediaId = findOverrideMediaId(mediaId);
        AliYunLogHelper.getInstance().addDebugLog("LPRTCPlayerBase", "关闭视频,替换流,mediaId=" + mediaId + "--overrideMediaId=" + overrideMediaId);
        if (TextUtils.isEmpty(overrideMediaId)) {
            super.onPlayClosed(mediaId);
        } else {
            // The override is closed before the requested stream. Every close is forwarded to the
            // base.
            super.onPlayClosed(overrideMediaId);
            super.onPlayClosed(mediaId);
        }
    }
}
