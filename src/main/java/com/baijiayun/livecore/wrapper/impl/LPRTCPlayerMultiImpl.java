/*
 * Decides, for each RTC playback event, whether a stream belongs to a teacher, or to an assistant
 * whose source type is Media or MainCamera. Those streams go straight to the direct handlers
 * onPublishResult, onUnPublishResult, handleFirstFrame, onRemoteVideoAvailable, doPlayVideo and
 * closeVideo, so they skip the stream-replacement logic of LPRTCPlayerReplaceImpl. All other
 * streams go to that logic through super. isTeacherMedia makes this choice in most overrides and
 * reads the inherited mediaModels map. The listener notifications pass the media id through
 * unchanged, where the parent reduces it to an engine uid.
 */
package com.baijiayun.livecore.wrapper.impl;

import com.baijiayun.bjyrtcengine.BJYRtcEngine;
import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.network.alilog.AliYunLogHelper;
import com.baijiayun.livecore.context.LPSDKContext;
import com.baijiayun.livecore.models.LPMediaModel;
import com.baijiayun.livecore.utils.LPMediaIdUtils;
import com.baijiayun.livecore.wrapper.listener.LPPlayerListener;
import com.baijiayun.livecore.wrapper.model.LPRTCStreamModel;

class LPRTCPlayerMultiImpl extends LPRTCPlayerReplaceImpl {

    public LPRTCPlayerMultiImpl(BJYRtcEngine rtcEngine, LPSDKContext context) {
        super(rtcEngine, context);
    }

    @Override
    public void onPublishResultReversed(int streamIndex, String engineUid) {
        // The stream model is read before onPublishResult runs, so the null check below tells
        // whether the stream was already known before this publish event.
        String mediaId = buildStreamId(engineUid, streamIndex);
        if (isTeacherMedia(mediaId)) {
            LPRTCStreamModel streamModel = streamModels.get(mediaId);
            onPublishResult(engineUid, streamIndex);
            // The logged streamModel value is the null test, so "true" means no stream model
            // existed yet.
            AliYunLogHelper.getInstance().addDebugLog("LPRTCPlayerBase", "onPublishResult streamModel=" + (streamModel == null) + ", mediaId=" + mediaId);
            if (streamModel == null) {
                // A stream that was not known before raises a publish notification only for
                // indexes 0, 4 and 5. Publishes on other indexes are handled without one.
                if (streamIndex == 0 || streamIndex == 4 || streamIndex == 5) {
                    notifyMediaPublish(mediaId);
                }
            }
        } else {
            super.onPublishResultReversed(streamIndex, engineUid);
        }
    }

    @Override
    public void onUnPublishResultReversed(int streamIndex, String engineUid) {
        if (isTeacherMedia(buildStreamId(engineUid, streamIndex))) {
            onUnPublishResult(engineUid, streamIndex);
        } else {
            super.onUnPublishResultReversed(streamIndex, engineUid);
        }
    }

    @Override
    public void onRtmpStreamReady(String engineUid, int streamIndex) {
        if (isTeacherMedia(buildStreamId(engineUid, streamIndex))) {
            handleFirstFrame(engineUid, streamIndex);
        } else {
            super.onRtmpStreamReady(engineUid, streamIndex);
        }
    }

    @Override
    public void onMediaAvailable(LPMediaModel mediaModel) {
        // This tests only the user type, so every teacher or assistant media is ignored here,
        // including assistant sources that isTeacherMedia would not count. For those users the
        // parent's close-and-reopen of the index-0 stream never runs.
        if (mediaModel.getUser().getType() != LPConstants.LPUserType.Teacher && mediaModel.getUser().getType() != LPConstants.LPUserType.Assistant) {
            super.onMediaAvailable(mediaModel);
        }
    }

    @Override
    public boolean shouldNotifyMedia(LPMediaModel mediaModel) {
        // Teacher media is always reported. This skips the parent's rule that hides screen share
        // and media files while the index-0 video is on.
        if (isTeacherMedia(mediaModel.getMediaId())) {
            return true;
        }
        return super.shouldNotifyMedia(mediaModel);
    }

    @Override
    public LPMediaModel buildMediaModel(LPMediaModel inMediaModel) {
        // Returns the same instance without copying it and without the parent's audio and video
        // flag merging.
        if (isTeacherMedia(inMediaModel.getMediaId())) return inMediaModel;
        return super.buildMediaModel(inMediaModel);
    }

    @Override
    public void notifyReadyToPlay(String mediaId) {
        // The media id is passed on as is, so listeners can tell the streams of one user apart.
        for (LPPlayerListener l : playerListeners) {
            l.onReadyToPlay(mediaId);
        }
    }

    @Override
    public boolean isVideoPlaying(String mediaId) {
        if (isTeacherMedia(mediaId)) {
            // containsKey guards the get, which would return null for an unknown id. Override
            // streams are not consulted for teacher media.
            return streamModels.containsKey(mediaId) && streamModels.get(mediaId).isVideoPlaying;
        }
        return super.isVideoPlaying(mediaId);
    }

    /**
     * Cuts at the first underscore only, so "ab_1_x" becomes "ab". An id without an underscore is
     * returned unchanged, and a null id throws.
     */
    public final String stripMediaIdSuffix(String mediaId) {
        if (mediaId.contains("_")) {
            return mediaId.substring(0, mediaId.indexOf("_"));
        }
        return mediaId;
    }

    public final boolean isTeacherMedia(String mediaId) {
        // The exact id is tried first. If that fails, the id cut at its first underscore is tried,
        // so a model stored under the shorter key still classifies every stream id that starts
        // with it.
        LPMediaModel mediaModel = mediaModels.get(mediaId);
        if (mediaModel == null) {
            mediaModel = mediaModels.get(stripMediaIdSuffix(mediaId));
        }
        if (mediaModel == null) return false;
        if (mediaModel.getUser().getType() == LPConstants.LPUserType.Teacher) return true;
        if (mediaModel.getUser().getType() == LPConstants.LPUserType.Assistant) {
            // For assistants, the source type is taken from the full media id passed in, not from
            // the key that matched.
            return LPMediaIdUtils.getMediaSourceType(mediaId) == LPConstants.MediaSourceType.Media || LPMediaIdUtils.getMediaSourceType(mediaId) == LPConstants.MediaSourceType.MainCamera;
        }
        return false;
    }

    @Override
    public void notifyAudioPlaySuccess(String mediaId) {
        // The raw media id is reported here too, unlike the parent, which reports toEngineUid of
        // it.
        for (LPPlayerListener l : playerListeners) {
            l.onPlayAudioSuccess(mediaId);
        }
    }

    @Override
    public void notifyPlayClose(String mediaId) {
        for (LPPlayerListener l : playerListeners) {
            l.onPlayClose(mediaId);
        }
    }

    @Override
    public void notifyPlayVideoSuccess(String mediaId) {
        for (LPPlayerListener l : playerListeners) {
            l.onPlayVideoSuccess(mediaId);
        }
    }

    @Override
    public void onRemoteVideoAvailableAlt(String engineUid, int streamIndex, boolean isAvailable) {
        // Teacher streams take the direct availability handler and skip the parent's view swapping
        // for indexes 2, 3 and 5.
        if (isTeacherMedia(buildStreamId(engineUid, streamIndex))) {
            onRemoteVideoAvailable(engineUid, streamIndex, isAvailable);
        } else {
            super.onRemoteVideoAvailableAlt(engineUid, streamIndex, isAvailable);
        }
    }

    @Override
    public void onVideoAttached(String mediaId, LPVideoView videoView) {
        if (isTeacherMedia(mediaId)) {
            // doPlayVideo plays the given id directly with no override lookup, and videoViews is
            // not updated here.
            doPlayVideo(mediaId, videoView);
        } else {
            super.onVideoAttached(mediaId, videoView);
        }
    }

    @Override
    public void onPlayClosed(String mediaId) {
        if (isTeacherMedia(mediaId)) {
            // closeVideo closes only this id. The parent would also close any override stream
            // found for it.
            closeVideo(mediaId);
        } else {
            super.onPlayClosed(mediaId);
        }
    }
}
