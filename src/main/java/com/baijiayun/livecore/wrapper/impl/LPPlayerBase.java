/*
 * Keeps a cache of media models fed by the media view model, and plays RTMP and FLV streams
 * through an RTMP engine. These streams are the mixed stream with id "-1", warm-up videos,
 * cloud-inserted videos and per-user pull URLs. Subscriptions made in the constructor route media
 * updates, cloud-video commands and video-size events into the caches and into
 * handleRtmpCloudVideo, which keeps rtmpStreams as the last command seen for each cloud video.
 * Mixed-stream URLs come from the resolution list delivered by the mix-stream address callbacks,
 * or else from the master info CDN domains, picked by cdnIndex, which the retry and switch methods
 * advance. Real-time playback hooks and the mute and availability methods are empty here and left
 * for subclasses, and results go out to the registered LPPlayerListener instances.
 */
package com.baijiayun.livecore.wrapper.impl;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;
import android.text.TextUtils;
import android.view.View;

import com.baijiayun.bjyrtcengine.BJYRtcEngine;
import com.baijiayun.bjyrtcengine.BJYRtcEventObserver;
import com.baijiayun.bjyrtcengine.Defines.BJYRtcCommon;
import com.baijiayun.bjyutils.log.LPLogger;
import com.baijiayun.bjyutils.reactivex.RxUtils;
import com.baijiayun.blive.bean.MixSteamAddressBean;
import com.baijiayun.blive.bean.StreamCDNInfo;
import com.baijiayun.blive.bean.StreamResolution;
import com.baijiayun.blive.context.BLiveDef;
import com.baijiayun.blive.player.BLiveRtmpEngine;
import com.baijiayun.blive.player.MediaPlayer;
import com.baijiayun.blive.player.SurfaceRenderView;
import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.models.LPUserModel;
import com.baijiayun.livebase.network.alilog.AliYunLogHelper;
import com.baijiayun.livebase.utils.LPKVOSubject;
import com.baijiayun.livecore.LiveSDK;
import com.baijiayun.livecore.StreamUrls;
import com.baijiayun.livecore.context.LPSDKContext;
import com.baijiayun.livecore.models.LPLoginModel;
import com.baijiayun.livecore.models.LPMediaModel;
import com.baijiayun.livecore.models.LPVideoSizeModel;
import com.baijiayun.livecore.models.LPWarmingUpVideoModel;
import com.baijiayun.livecore.models.broadcast.LPPlayCloudVideoModel;
import com.baijiayun.livecore.models.launch.LPEnterRoomNative;
import com.baijiayun.livecore.utils.LPJsonUtils;
import com.baijiayun.livecore.utils.LPMediaIdUtils;
import com.baijiayun.livecore.wrapper.LPPlayer;
import com.baijiayun.livecore.wrapper.listener.LPPlayerListener;
import com.baijiayun.livecore.wrapper.listener.LPRTMPPlayerListener;
import com.baijiayun.livecore.wrapper.model.LPMediaServerInfoModel;
import com.baijiayun.livecore.wrapper.model.LPRtmpStreamModel;


import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;




public class LPPlayerBase implements LPPlayer {

    /**
     * Stream type suffixes: getStreamIndex reads the number after the underscore, so "1230_4" has
     * type 4, and cloud-video ids are built as fromId + "_" + TYPE_RTMP.
     */
    public static final int TYPE_CAMERA = 1;
    public static final int TYPE_SCREEN = 2;
    public static final int TYPE_EXT = 3;
    public static final int TYPE_RTMP = 4;
    public static final int TYPE_MAX = 5;

    public static final int TYPE_DEFAULT_MAX = 5;
    /**
     * getStreamIndex returns 0 for ids without an underscore, such as "-1", which matches this
     * value.
     */
    public static final int TYPE_NONE = 0;
    public final String TAG = "LPPlayerBase";
    public LPSDKContext sdkContext;
    public ArrayList<LPPlayerListener> playerListeners;
    /**
     * Keyed by LPMediaModel.getMediaId; an entry is dropped once audio and video are both off,
     * unless keepAlive is set or it is the presenter's main camera.
     */
    public ConcurrentHashMap<String, LPMediaModel> mediaModels;
    /**
     * Looked up by onVideoSizeChanged to resize watermarks; this class only reads and clears it.
     */
    public ConcurrentHashMap<String, LPVideoView> videoViews;
    /**
     * Holds size reports that arrived before a view was known; updateWaterMark applies them when
     * playback starts on that stream.
     */
    public ConcurrentHashMap<String, LPVideoSizeModel> videoSizes;
    /**
     * Held so release can dispose the three subscriptions made in subscribeEvents.
     */
    public Disposable mediaSubscription, cloudVideoSubscription, videoSizeSubscription;
    public LPKVOSubject<BJYRtcEventObserver.RemoteStreamStats> remoteStreamStatsSubject;
    /**
     * The last view passed to playRtmpUrl, or the view stored by startPlayback when no URL was
     * ready yet; retries, CDN switches and address callbacks restart the mixed stream on it.
     */
    public LPVideoView currentVideoView;
    public BLiveRtmpEngine rtmpEngine;
    /**
     * muteAudio and muteVideo remember the flags of the last startPlayback so restarts reuse them;
     * isPlaying is set at the end of startPlayback and cleared by stopRtmpPlayback.
     */
    public boolean muteAudio, muteVideo, isPlaying;

    /**
     * Emits the number of mix-stream resolutions, one per CDN, each time a mix address list is
     * received or updated.
     */
    public final Subject<Integer> cdnCountSubject;
    public final PublishSubject<LPVideoSizeModel> videoSizeSubject;

    /**
     * Last cloud-video command per id "fromId_4": status 0 stops it, statuses 1 and 2 make it
     * playable, and 2 is paused again once the stream is ready.
     */
    public final HashMap<String, LPRtmpStreamModel> rtmpStreams;
    /**
     * Pending re-pause timer from onRtmpStreamReady; handleRtmpCloudVideo disposes it on any
     * command other than pause.
     */
    public Disposable timerSubscription;

    public LPMediaServerInfoModel mediaServerInfo;
    /**
     * Empty for original quality, otherwise "_640x480" for 4x3 rooms or "_640x360"; it is appended
     * to pull URLs and picks which resolution entry is used for the mixed stream.
     */
    public String cdnResolutionSuffix = "";
    /**
     * Set by buildMixStreamUrl when the BLive resolution list is still empty;
     * onMixStreamAddressReceived restarts playback only while it is true.
     */
    public boolean waitingForStreams;
    /**
     * One entry per CDN, each listing URLs per resolution; its size is the CDN count reported to
     * listeners.
     */
    public List<StreamResolution> streamResolutions = new ArrayList<>();

    /**
     * Never bounded when it is advanced; readers reduce it modulo the CDN count, so with 3 CDNs a
     * value of 4 selects entry 1.
     */
    public int cdnIndex = 0;

    public LPPlayerBase(LPSDKContext context) {
        this(context, null);
    }

    /**
     * The containers are created before subscribeEvents because its handlers write into them;
     * calling it earlier could deliver events into null maps.
     */
    public LPPlayerBase(LPSDKContext context, LPMediaServerInfoModel serverInfo) {
        this.sdkContext = context;
        this.mediaServerInfo = serverInfo;
        playerListeners = new ArrayList<>();
        mediaModels = new ConcurrentHashMap<>();
        videoViews = new ConcurrentHashMap<>();
        videoSizes = new ConcurrentHashMap<>();
        remoteStreamStatsSubject = new LPKVOSubject<>();
        rtmpEngine = BLiveRtmpEngine.getInstance(context.getContext());
        cdnCountSubject = PublishSubject.create();
        videoSizeSubject = PublishSubject.create();
        rtmpStreams = new HashMap<>();
        subscribeEvents();
    }

    /**
     * Media model events are handled on the thread that emits them, while cloud-video and
     * video-size events are moved to the Android main thread before handling.
     */
    public final void subscribeEvents() {
        mediaSubscription = sdkContext.getMediaVM().getObservableOfMediaModel()
                .mergeWith(sdkContext.getMediaVM().getObservableOfMediaModelUpdate())
                .subscribe(this::onMediaModelChanged);
        cloudVideoSubscription = sdkContext.getGlobalVM().getObservableOfPlayCloudVideo()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onPlayCloudVideo);
        videoSizeSubscription = getObservableOfVideoSizeChange()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onVideoSizeChanged);
    }

    /**
     * Applies the same keep-or-remove rule as cacheMediaModel and then calls the hook, so an
     * override sees the map already updated. A model with audio and video off and no keepAlive is
     * removed, unless it is the presenter's main camera.
     */
    private void onMediaModelChanged(LPMediaModel lpMediaModel) throws Exception {
        String mediaId = buildMediaIdOf(lpMediaModel);
        if (!lpMediaModel.isVideoOn() && !lpMediaModel.isAudioOn() && !lpMediaModel.keepAlive &&
                !(sdkContext.getSpeakQueueVM().isPresenterUser(lpMediaModel.user) && lpMediaModel.getMediaSourceType() == LPConstants.MediaSourceType.MainCamera)) {
            mediaModels.remove(mediaId);
        } else {
            mediaModels.put(mediaId, lpMediaModel);
        }
        onMediaModelUpdated(lpMediaModel);
    }

    /**
     * Empty hook, called after every media model change once mediaModels reflects it.
     */
    public void onMediaModelUpdated(LPMediaModel model) {

    }

    public void cacheMediaModelOf(LPMediaModel model) {
        cacheMediaModel(model);
    }

    /**
     * Unlike onMediaModelChanged, this only updates the cache and does not call
     * onMediaModelUpdated.
     */
    public void cacheMediaModel(LPMediaModel lpMediaModel) {
        String mediaId = buildMediaIdOf(lpMediaModel);
        if (!lpMediaModel.isVideoOn() && !lpMediaModel.isAudioOn() && !lpMediaModel.keepAlive &&
                !(sdkContext.getSpeakQueueVM().isPresenterUser(lpMediaModel.user) && lpMediaModel.getMediaSourceType() == LPConstants.MediaSourceType.MainCamera)) {
            mediaModels.remove(mediaId);
        } else {
            mediaModels.put(mediaId, lpMediaModel);
        }
    }

    /**
     * Called by playVideo for streams not served over RTMP here; empty in this class.
     */
    public void onVideoAttached(String mediaId, LPVideoView videoView) {

    }

    /**
     * Called by playAudio for streams not served over RTMP here; empty in this class.
     */
    public void onAudioPlayStarted(String mediaId) {

    }

    /**
     * Called by playAVClose for streams that are neither mixed nor known cloud videos; empty in
     * this class.
     */
    public void onPlayClosed(String mediaId) {

    }

    public final String buildMediaIdOf(LPMediaModel lpMediaModel) {
        return lpMediaModel.getMediaId();
    }

    @Override
    public final void addPlayerListener(LPPlayerListener listener) {
        // Duplicates are detected with equals, so registering the same listener twice still
        // notifies it once.
        if (!playerListeners.contains(listener)) {
            playerListeners.add(listener);
        }
    }

    @Override
    public int getCurrentPositionOfRtmpStream(String mediaId) {
        // The engine reports milliseconds, and the cast truncates toward zero: 12999 ms gives 12
        // seconds.
        return (int) (rtmpEngine.getCurrentPosition(mediaId) / 1000);
    }

    @Override
    public int getDurationOfRtmpStream(String mediaId) {
        return (int) (rtmpEngine.getDuration(mediaId) / 1000);
    }

    @Override
    public final ConcurrentHashMap<String, LPMediaModel> getChmUserMediaModel() {
        // Returns the live map itself, so callers see later updates and any change they make
        // alters this cache.
        return mediaModels;
    }

    public void notifyPlayVideoSuccess(String mediaId) {
        // Listeners run in registration order on the caller's thread.
        for (LPPlayerListener playerListener : playerListeners) {
            playerListener.onPlayVideoSuccess(mediaId);
        }
    }

    public void notifyAudioPlaySuccess(String mediaId) {
        for (LPPlayerListener playerListener : playerListeners) {
            playerListener.onPlayAudioSuccess(mediaId);
        }
    }

    public void notifyReadyToPlay(String streamId) {
        for (LPPlayerListener playerListener : playerListeners) {
            playerListener.onReadyToPlay(streamId);
        }
    }

    public void notifyPlayClose(String mediaId) {
        for (LPPlayerListener playerListener : playerListeners) {
            playerListener.onPlayClose(mediaId);
        }
    }

    @Override
    public boolean isVideoPlaying(String mediaId) {
        // Default for players without a real-time path; subclasses that track playback override
        // it.
        return false;
    }

    @Override
    public boolean isAudioPlaying(String mediaId) {
        return false;
    }

    @Override
    public void pauseRtmpStream(String streamId) {
        rtmpEngine.pause(streamId);
    }

    @Override
    public void resumeRtmpStream(String streamId) {
        rtmpEngine.resume(streamId);
    }

    @Override
    public void seekRtmpStream(String streamId, int position) {
        // Positions arrive in seconds and the engine takes milliseconds: 30 becomes 30000.
        rtmpEngine.seekTo(streamId, position * 1000);
    }

    @Override
    public void setRateOfRtmpStream(String streamId, float playRate) {
        rtmpEngine.setSpeed(streamId, playRate);
    }

    @Override
    public void stopRtmpStream(String streamId) {
        // Closes with stream index 0 and without the state check that stopRtmpPlayback performs.
        rtmpEngine.playAVClose(streamId, 0);
        if ("-1".equals(streamId)) {
            // Clearing the flag for the mixed stream keeps a late address list from restarting it.
            waitingForStreams = false;
        }
    }

    @Override
    public boolean switchCDNOfMixStream(int cdn) {
        // Returns false without touching cdnIndex when the room does not support mixed streaming.
        if (!sdkContext.getSpeakQueueVM().isSupportMixStreaming()) {
            return false;
        }
        cdnIndex = cdn;
        // In pad mode buildMixStreamUrl always uses CDN 0, so the index is only recorded and
        // playback is not restarted.
        if (sdkContext.getGlobalVM().isMixStreamPad()) {
            return true;
        }
        // Restarts the mixed stream with the last view and mute flags so the new index takes
        // effect.
        stopRtmpPlayback("-1");
        startPlayback("-1", currentVideoView, muteAudio, muteVideo);
        return true;
    }

    @Override
    public int getCDNIndexOfMixStream() {
        // The count is at least 1, so the modulo never divides by zero; cdnIndex 5 with 2 CDNs
        // gives 1.
        return cdnIndex % getCDNCountOfMixStream();
    }

    @Override
    public Observable<Integer> getObservableOfCDNCountOfMixStream() {
        return cdnCountSubject;
    }

    @Override
    public Flowable<BJYRtcEventObserver.RemoteStreamStats> getObservableOfDownLinkLossRate() {
        return remoteStreamStatsSubject.newObservableOfParameterChanged();
    }

    @Override
    public Observable<LPVideoSizeModel> getObservableOfVideoSizeChange() {
        // distinct drops any model equal to one already emitted to that subscriber, not only
        // consecutive repeats, and each call creates a separate seen-set.
        return videoSizeSubject.distinct();
    }

    @Override
    public void setWebrtcEngine(BJYRtcEngine engine) {

    }

    @Override
    public void setRemoteVideoStreamType(String streamId, BJYRtcCommon.DualStreamType type) {

    }

    @Override
    public boolean isRemoteVideoAvailable(String streamId) {
        return false;
    }

    @Override
    public boolean isRemoteAudioAvailable(String streamId) {
        return false;
    }

    @Override
    public void muteRemoteAudio(String mediaId, boolean mute) {

    }

    @Override
    public void muteAllRemoteAudio(boolean mute) {

    }

    @Override
    public void muteRemoteVideo(String mediaId, boolean mute) {

    }

    @Override
    public void muteAllRemoteVideo(boolean mute) {

    }

    @Override
    public void leaveRoom() {

    }

    @Override
    public final void removePlayerListener(LPPlayerListener listener) {
        playerListeners.remove(listener);
    }

    @Override
    public void release() {
        // The subscriptions are disposed before completing videoSizeSubject, so completion reaches
        // only outside subscribers.
        RxUtils.dispose(mediaSubscription);
        RxUtils.dispose(cloudVideoSubscription);
        RxUtils.dispose(videoSizeSubscription);
        videoSizeSubject.onComplete();
        videoViews.clear();
        playerListeners.clear();
        mediaModels.clear();
        streamResolutions.clear();
        rtmpStreams.clear();
    }

    @Override
    public void setCDNResolution(LPConstants.LPCDNResolution resolution) {
        // Only the suffix changes; the new resolution is used the next time a URL is built or
        // playback restarts.
        if (resolution == LPConstants.LPCDNResolution.ORIGINAL) {
            cdnResolutionSuffix = "";
        } else {
            cdnResolutionSuffix = "_" + (isMcu4x3Ratio() ? "640x480" : "640x360");
        }
    }

    public final boolean isMcu4x3Ratio() {
        // Compared as text, so any value other than "4x3" selects the 16x9 variants.
        return TextUtils.equals(sdkContext.getPartnerConfig().mcuVideoRatio, "4x3");
    }

    @Override
    public final void playVideo(String fromId, LPVideoView videoView) {
        playVideo(fromId, videoView, false);
    }

    @Override
    public void playVideo(String fromId, LPVideoView videoView, boolean muteAudio) {
        // Mixed-stream ids are checked first, so they skip the replaceUserNumber and null-view
        // checks below.
        if (isMixStreamId(fromId)) {
            startPlayback(fromId, videoView, muteAudio, false);
            return;
        }
        // When the current user carries a replaceUserNumber, non-mixed video playback is skipped
        // entirely.
        if (!TextUtils.isEmpty(sdkContext.getCurrentUser().replaceUserNumber)) {
            return;
        }
        if (videoView == null) {
            return;
        }
        if (getStreamIndex(fromId) == TYPE_RTMP) {
            LPRtmpStreamModel model = rtmpStreams.get(fromId);
            // A cloud video that is playing or paused restarts from its stored time and rate; a
            // stopped or unknown one falls through to the hook.
            if (model != null && !TextUtils.isEmpty(model.url) && (model.status == 1 || model.status == 2)) {
                playRtmpUrl(fromId, model.url, muteAudio, false, model.currentTime, model.rate, videoView);
                return;
            }
        }
        onVideoAttached(fromId, videoView);
    }

    @Override
    public final void playAudio(String fromId) {
        // Audio-only playback passes muteVideo true and no view; unlike playVideo, there is no
        // replaceUserNumber check.
        if (isMixStreamId(fromId)) {
            startPlayback(fromId, null, false, true);
            return;
        }
        if (getStreamIndex(fromId) == TYPE_RTMP) {
            LPRtmpStreamModel model = rtmpStreams.get(fromId);
            if (model != null && !TextUtils.isEmpty(model.url) && (model.status == 1 || model.status == 2)) {
                playRtmpUrl(fromId, model.url, false, true, model.currentTime, model.rate, null);
                return;
            }
        }
        onAudioPlayStarted(fromId);
    }

    @Override
    public void playVideoOfRtmpStream(String userId, LPVideoView videoView) {
        // An empty URL means no media model is cached for this id, and nothing is played.
        String url = buildPullUrlForMedia(userId);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Starts from position 0 at normal speed.
        playRtmpUrlDefault(userId, url, false, false, videoView);
    }

    @Override
    public void playAudioOfRtmpStream(String userId) {
        String url = buildPullUrlForMedia(userId);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        playRtmpUrlDefault(userId, url, false, true, null);
    }

    public void onMixStreamAddressUpdated(String streamId, MixSteamAddressBean mixSteamAddressBean) {
        // A null bean or list leaves the current resolutions and count untouched.
        if (mixSteamAddressBean == null || mixSteamAddressBean.getStreamResolutionList() == null) {
            return;
        }
        // Replaces the list instead of appending, so the reported CDN count matches the new list.
        streamResolutions.clear();
        streamResolutions.addAll(mixSteamAddressBean.getStreamResolutionList());
        cdnCountSubject.onNext(streamResolutions.size());
        // Restarts only when the bean asks for pulling and a view was already shown.
        if (mixSteamAddressBean.getPull() && currentVideoView != null) {
            startPlayback("-1", currentVideoView, muteAudio, muteVideo);
        }
    }

    /**
     * Clears the cached mix stream resolutions.
     */
    public void resetMixStreamState(String streamId) {
        streamResolutions.clear();
        // Clearing the flag stops onMixStreamAddressReceived from starting playback until
        // buildMixStreamUrl sets it again.
        waitingForStreams = false;
    }

    public void onMixStreamAddressReceived(String streamId, MixSteamAddressBean mixSteamAddressBean) {
        LPLogger.d("url:" + LPJsonUtils.toString(mixSteamAddressBean));
        if (mixSteamAddressBean == null || mixSteamAddressBean.getStreamResolutionList() == null) {
            return;
        }
        // Appends to the existing list, unlike onMixStreamAddressUpdated, which replaces it.
        streamResolutions.addAll(mixSteamAddressBean.getStreamResolutionList());
        cdnCountSubject.onNext(streamResolutions.size());
        // The flag means an earlier startPlayback found no URL and stored its view in
        // currentVideoView, which is reused here.
        if (waitingForStreams) {
            startPlayback("-1", currentVideoView, muteAudio, muteVideo);
        }
    }

    public void onRtmpStreamReady(String streamId, int type) {
        if ("-1".equals(streamId)) {
            notifyReadyToPlay("-1");
            return;
        }
        // The engine reports the bare id and type separately; "1231" with type 4 becomes "1230_4",
        // which matches the keys in rtmpStreams.
        String readyStreamId = buildStreamId(streamId, type);
        notifyReadyToPlay(readyStreamId);
        if (getStreamIndex(readyStreamId) == TYPE_RTMP) {
            LPRtmpStreamModel model = rtmpStreams.get(readyStreamId);
            if (model != null) {
                // a paused cloud video is paused again shortly after it becomes ready
                if (model.status == 2) {
                    // The two-second delay gives the stream time to start before it is paused; the
                    // subscription is kept so a later play or stop command can cancel it.
                    timerSubscription = Observable.timer(2, TimeUnit.SECONDS).subscribe(tick -> onPauseTimer(readyStreamId, tick));
                }
                // Resumes a playing cloud video at the server's position: a currentTime of 90
                // seconds seeks to 90000 ms.
                if (model.status == 1 && model.currentTime > 0) {
                    rtmpEngine.seekTo(readyStreamId, model.currentTime * 1000);
                }
            }
        }
    }

    private void onPauseTimer(String streamId, Long tick) throws Exception {
        // The timer tick value is ignored.
        rtmpEngine.pause(streamId);
    }

    public void retryMixStream(String streamId) {
        // Only the mixed stream is retried.
        if (!"-1".equals(streamId)) {
            return;
        }
        LPWarmingUpVideoModel videoModel = sdkContext.getGlobalVM().getLPWarmingUpVideoModel();
        // cdnIndex stays the same only when class has not started, warm-up is enabled and a
        // warm-up item after the first is playing; any other case moves to the next CDN.
        if (sdkContext.getGlobalVM().isClassStarted()
                || !sdkContext.getGlobalVM().enableWarmingUpVideo()
                || !videoModel.isPlaying
                || videoModel.index <= 0) {
            cdnIndex++;
        }
        // Stopping first lets startPlayback open a fresh player on the same id.
        stopRtmpPlayback(streamId);
        startPlayback(streamId, currentVideoView, muteAudio, muteVideo);
    }

    public void retryWarmingUpVideo() {
        if (sdkContext.getGlobalVM().enableWarmingUpVideo() && sdkContext.getGlobalVM().getLPWarmingUpVideoModel().isPlaying) {
            LPWarmingUpVideoModel model = sdkContext.getGlobalVM().getLPWarmingUpVideoModel();
            // Moves on when looping or when items remain: with 3 items, index 1 advances to 2, but
            // at index 2 it stops unless isLoop is set.
            if (model.isLoop || model.list.size() > model.index + 1) {
                // stopRtmpPlayback clears the warm-up playing flag; startPlayback sets it again,
                // and the index modulo list size wraps a looping list back to item 0.
                stopRtmpPlayback("-1");
                sdkContext.getGlobalVM().getLPWarmingUpVideoModel().index++;
                startPlayback("-1", currentVideoView, muteAudio, muteVideo);
            }
        }
    }

    @Override
    public final void playAVClose(String fromId) {
        if (isMixStreamId(fromId)) {
            stopRtmpPlayback(fromId);
        } else {
            // A TYPE_RTMP id closes over RTMP only if a cloud-video command for it is recorded;
            // otherwise the close goes to the subclass hook.
            if (getStreamIndex(fromId) == TYPE_RTMP && rtmpStreams.get(fromId) != null) {
                stopRtmpPlayback(fromId);
            } else {
                onPlayClosed(fromId);
            }
        }
    }

    // the mixed stream ("-1") and rooms with webRTCType 0 are played over RTMP
    public final boolean isMixStreamId(String mediaId) {
        // mediaId must not be null.
        return mediaId.equals("-1") || sdkContext.getRoomInfo().webRTCType == 0;
    }

    public final void stopRtmpPlayback(String mediaId) {
        // Closes only when the engine state lies strictly between UINT and STOPPING in enum order,
        // so a player that is idle or already stopping is not closed again.
        if (rtmpEngine.getState(mediaId).ordinal() > MediaPlayer.PLAYER_STATE.UINT.ordinal() &&
                rtmpEngine.getState(mediaId).ordinal() < MediaPlayer.PLAYER_STATE.STOPPING.ordinal()) {
            LPLogger.d(TAG, "playCloseRtmpStream......mediaId=" + mediaId);
            rtmpEngine.playAVClose(mediaId, getStreamIndex(mediaId));
            // The cloud-video record and waiting flag are cleared only when a player was actually
            // closed.
            rtmpStreams.remove(mediaId);
            waitingForStreams = false;
        }
        // The warm-up flag and isPlaying are cleared even when nothing was playing.
        LPWarmingUpVideoModel model = sdkContext.getGlobalVM().getLPWarmingUpVideoModel();
        if (model != null) {
            model.isPlaying = false;
        }
        isPlaying = false;
    }

    public final void playRtmpUrlDefault(String streamId, String rtmpUrl, boolean muteAudio, boolean muteVideo, LPVideoView videoView) {
        playRtmpUrl(streamId, rtmpUrl, muteAudio, muteVideo, 0, 1f, videoView);
    }

    /**
     * Both branches store the view for later restarts through playRtmpUrl. When no URL is ready,
     * startPlayback stores the view and returns without notifying listeners, and an address
     * callback finishes the start later.
     */
    public void startPlayback(String streamId, LPVideoView videoView, boolean muteAudio, boolean muteVideo) {
        this.muteAudio = muteAudio;
        this.muteVideo = muteVideo;
        LPWarmingUpVideoModel model = sdkContext.getGlobalVM().getLPWarmingUpVideoModel();
        // Before class starts with warm-up enabled, the warm-up list plays instead of the mixed
        // stream.
        if (!sdkContext.getGlobalVM().isClassStarted() && sdkContext.getGlobalVM().enableWarmingUpVideo()) {
            if (isPlaying) {
                stopRtmpPlayback(streamId);
            }
            List<LPWarmingUpVideoModel.ListBean> bean = model.list;
            // The index wraps over the list: index 4 with 3 items plays item 1.
            playRtmpUrlDefault(streamId, bean.get(model.index % bean.size()).url, muteAudio, muteVideo, videoView);
            model.isPlaying = true;
        } else {
            // An empty URL can also mean buildMixStreamUrl has just set waitingForStreams.
            if (TextUtils.isEmpty(buildMixStreamUrl(streamId))) {
                currentVideoView = videoView;
                return;
            }
            if (isPlaying) {
                stopRtmpPlayback(streamId);
            }
            // Playing the mixed stream ends any warm-up, so its flag is cleared here.
            if (model != null) {
                model.isPlaying = false;
            }
            playRtmpUrlDefault(streamId, buildMixStreamUrl(streamId), muteAudio, muteVideo, videoView);
        }
        if (videoView != null) {
            updateWaterMark(streamId, videoView);
        }
        // Success is reported once the play request is issued, not when the first frame arrives.
        notifyPlayVideoSuccess(streamId);
        isPlaying = true;
    }

    public void updateWaterMark(String streamId, LPVideoView videoView) {
        // Only main and extra camera streams get a watermark; other sources return before any
        // watermark change.
        LPConstants.MediaSourceType mediaSourceType = LPMediaIdUtils.getMediaSourceType(streamId);
        if (mediaSourceType == LPConstants.MediaSourceType.MainCamera || mediaSourceType == LPConstants.MediaSourceType.ExtCamera) {
            // A watermark set on LiveSDK takes precedence over the partner configuration.
            LPEnterRoomNative.LPWaterMark waterMark = LiveSDK.waterMark;
            videoView.setWaterMark(waterMark == null ? sdkContext.getPartnerConfig().waterMark : waterMark);
        } else {
            return;
        }

        // Applies a size reported before this view existed; the arguments go height first, as in
        // onVideoSizeChanged.
        if (videoSizes.containsKey(streamId)) {
            LPVideoSizeModel model = videoSizes.get(streamId);
            if (model != null) {
                videoView.resizeWaterMark(model.height, model.width);
            }
        }

        // The mixed stream always shows the watermark.
        if ("-1".equals(streamId)) {
            videoView.setWaterMarkVisibility(View.VISIBLE);
            return;
        }

        String mediaId = LPMediaIdUtils.getMediaIdFromFakeUserId(streamId);
        // The user part is the text before the first underscore: "abc_2" gives "abc", and an id
        // without one is used whole.
        String userId = mediaId.contains("_") ? mediaId.substring(0, mediaId.indexOf("_")) : mediaId;

        // The watermark shows only when the presenter value equals the stream id or its user part.
        if (!TextUtils.equals((CharSequence) sdkContext.getGlobalVM().getSubjectObjectOfPresenter().getParameter(), streamId) &&
                !TextUtils.equals((CharSequence) sdkContext.getGlobalVM().getSubjectObjectOfPresenter().getParameter(), userId)) {
            videoView.setWaterMarkVisibility(View.INVISIBLE);
        } else {
            videoView.setWaterMarkVisibility(View.VISIBLE);
        }
    }

    /**
     * The text after the first underscore must be an integer, or parseInt throws: "1230_4" gives 4
     * and "1230" gives 0.
     */
    public int getStreamIndex(String streamId) {
        if (streamId.contains("_")) {
            return Integer.parseInt(
                    streamId.substring(streamId.indexOf("_") + 1));
        } else {
            return 0;
        }
    }

    @Override
    public List<LPLoginModel.LPNetworkCDN> getCDNListOfMixStream() {
        // With BLive resolutions present, URLs come from the current CDN entry; otherwise every
        // master info CDN domain is listed.
        if (sdkContext.enableBLive() && !streamResolutions.isEmpty()) {
            List<LPLoginModel.LPNetworkCDN> cdnList = new ArrayList<>();
            List<StreamCDNInfo> cdns = streamResolutions.get(getCDNIndexOfMixStream()).getCdnList();
            // Every entry matching the wanted resolution is added, using RTMP URLs: Raw when the
            // suffix is empty, High4x3 for 4x3 rooms, High16x9 otherwise.
            for (StreamCDNInfo cdnInfo : cdns) {
                if (TextUtils.isEmpty(cdnResolutionSuffix)) {
                    if (cdnInfo.getResolution() == BLiveDef.BLiveResolution.Raw) {
                        LPLoginModel.LPNetworkCDN cdn = new LPLoginModel.LPNetworkCDN();
                        cdn.pull = cdnInfo.getRtmpUrl();
                        cdnList.add(cdn);
                    }
                } else if (isMcu4x3Ratio()) {
                    if (cdnInfo.getResolution() == BLiveDef.BLiveResolution.High4x3) {
                        LPLoginModel.LPNetworkCDN cdn = new LPLoginModel.LPNetworkCDN();
                        cdn.pull = cdnInfo.getRtmpUrl();
                        cdnList.add(cdn);
                    }
                } else {
                    if (cdnInfo.getResolution() == BLiveDef.BLiveResolution.High16x9) {
                        LPLoginModel.LPNetworkCDN cdn = new LPLoginModel.LPNetworkCDN();
                        cdn.pull = cdnInfo.getRtmpUrl();
                        cdnList.add(cdn);
                    }
                }
            }
            return cdnList;
        } else {
            List<LPLoginModel.LPNetworkCDN> cdnList = new ArrayList<>();
            for (Map.Entry<Integer, LPLoginModel.LPNetworkCDN> entry : sdkContext.getMasterInfo().cdnDomains.entrySet()) {
                cdnList.add(entry.getValue());
            }
            return cdnList;
        }
    }

    @Override
    public int getCDNCountOfMixStream() {
        if (sdkContext.enableBLive()) {
            // At least 1 even with no data, so callers that take a modulo never divide by zero.
            return Math.max(streamResolutions.size(), 1);
        } else {
            return Math.max(sdkContext.getMasterInfo().cdnDomains.size(), 1);
        }
    }

    public final String buildMixStreamUrl(String streamId) {
        // In rooms with webRTCType 0 that are not broadcasting, "-1" has no cached media model, so
        // the per-media URL comes back empty.
        if (sdkContext.getRoomInfo().webRTCType == 0 && !sdkContext.isBroadcasting()) {
            return buildPullUrlForMedia(streamId);
        }
        // The lock is on the class, so URL building is serialized across all player instances.
        synchronized (LPPlayerBase.class) {
            if (sdkContext.getMasterInfo() == null) {
                return "";
            }
            if (sdkContext.enableBLive()) {
                if (streamResolutions.isEmpty()) {
                    // Records that a URL was wanted; onMixStreamAddressReceived restarts playback
                    // when the list arrives.
                    waitingForStreams = true;
                    return "";
                }
                List<StreamCDNInfo> cdnList = streamResolutions.get(getCDNIndexOfMixStream()).getCdnList();
                String mixStreamUrl = "";
                // Takes the FLV URL of the first entry matching the wanted resolution, chosen as
                // in getCDNListOfMixStream.
                for (StreamCDNInfo cdnInfo : cdnList) {
                    if (TextUtils.isEmpty(cdnResolutionSuffix)) {
                        if (cdnInfo.getResolution() == BLiveDef.BLiveResolution.Raw) {
                            mixStreamUrl = cdnInfo.getFlvUrl();
                            break;
                        }
                    } else if (isMcu4x3Ratio()) {
                        if (cdnInfo.getResolution() == BLiveDef.BLiveResolution.High4x3) {
                            mixStreamUrl = cdnInfo.getFlvUrl();
                            break;
                        }
                    } else {
                        if (cdnInfo.getResolution() == BLiveDef.BLiveResolution.High16x9) {
                            mixStreamUrl = cdnInfo.getFlvUrl();
                            break;
                        }
                    }
                }
                // If no entry matched, it falls through to the master info CDN domains.
                if (!TextUtils.isEmpty(mixStreamUrl)) {
                    return mixStreamUrl;
                }
            }
            List<LPLoginModel.LPNetworkCDN> cdnList = new ArrayList<>();
            for (Map.Entry<Integer, LPLoginModel.LPNetworkCDN> entry : sdkContext.getMasterInfo().cdnDomains.entrySet()) {
                cdnList.add(entry.getValue());
            }
            if (cdnList.isEmpty()) {
                return "";
            }
            // Pad mode always uses the first domain; otherwise the index wraps, so cdnIndex 3 with
            // 2 domains picks domain 1.
            String cdn = cdnList.get(sdkContext.getGlobalVM().isMixStreamPad() ? 0 : cdnIndex % cdnList.size()).pull;
            if (sdkContext.getRoomInfo().webRTCType == 0 && sdkContext.isBroadcasting()) {
                // Rooms with webRTCType 0 that are broadcasting pull the broadcast room stream
                // with the "-00001" suffix.
                return "rtmp://" + cdn + "/mgclient/" + sdkContext.getBroadcastRoomId() + "-00001";
            }
            return "rtmp://" + cdn + "/mgclient/" + (sdkContext.isBroadcasting() ? sdkContext.getBroadcastRoomId() : String.valueOf(sdkContext.getRoomInfo().roomId)) + "-webrtc-mixstreams" + cdnResolutionSuffix;
        }
    }

    /**
     * Normalizes engine ids to player ids: "1231" with type 2 becomes "1230_2", with type 0 it
     * becomes "1230", and an id with an underscore is returned unchanged.
     */
    public String buildStreamId(String id, int type) {
        if ("-1".equals(id)) {
            return "-1";
        }
        if (TextUtils.isEmpty(id)) {
            return "";
        }
        if (id.contains("_")) { // id already has stream type
            return id;
        }
        if (id.endsWith("1")) {
            id = id.substring(0, id.length() - 1) + "0";
        }
        return type != 0 ? id + "_" + type : id;
    }

    public final String buildPullUrlForMedia(String streamId) {
        // Returns an empty string when no media model is cached for the id; callers treat that as
        // nothing to play.
        LPMediaModel model = mediaModels.get(streamId);
        if (model == null) {
            return "";
        }
        int type = model.publishIndex;
        String pushServer = model.publishServer.ipAddr;
        if (model.link_type == LPConstants.LPLinkType.UDP) {
            // For UDP links the push host of the server info's first CDN domain replaces the
            // publish server address when it is not empty.
            String udpPushServer = mediaServerInfo.cdnDomains.firstEntry().getValue().push;
            if (!TextUtils.isEmpty(udpPushServer)) {
                pushServer = udpPushServer;
            }
        }
        String rtmpUrl = StreamUrls.buildStreamName(String.valueOf(mediaServerInfo.roomId), streamId, type);

        final String pull;
        String pullHost = "";
        // Uses the pull host of the CDN whose push host matches; without a match a host starting
        // with "push" has every "push" replaced, so "push.x" becomes "pull.x".
        for (LPLoginModel.LPNetworkCDN cdn : mediaServerInfo.cdnDomains.values()) {
            if (pushServer.equals(cdn.push)) {
                pullHost = cdn.pull;
                break;
            }
        }
        if (TextUtils.isEmpty(pullHost)) {
            if (pushServer.startsWith("push")) {
                pull = pushServer.replace("push", "pull");
            } else {
                pull = pushServer;
            }
        } else {
            pull = pullHost;
        }
        // The resolution suffix goes after the whole URL, so the same stream is requested in the
        // chosen resolution.
        return StreamUrls.buildUrl(pull, rtmpUrl) + cdnResolutionSuffix;
    }

    public void playRtmpUrl(String mediaId, String url, boolean muteAudio, boolean muteVideo, int startTime, float playRate, LPVideoView videoView) {
        AliYunLogHelper.getInstance().addDebugLog(TAG, "播放rtmp流,地址链接：" + url + ",mediaId=" + mediaId
                + ", startTime=" + startTime + ", muteAudio=" + muteAudio + ", muteVideo=" + muteVideo);

        // Buffer time is applied before playAV so the new player uses it.
        rtmpEngine.setBufferTcp((int) sdkContext.getBufferTime());
        if (videoView != null) {
            // Each call installs a new SurfaceRenderView in the view, replacing its previous
            // holder.
            videoView.setHolderView(new SurfaceRenderView(sdkContext.getContext()));
            videoView.setZOrderMediaOverlay(false);
            // Fill aspect maps to display mode 1, any other aspect to 0.
            int displayMode = videoView.getAspectRatio() == LPConstants.LPAspectRatio.Fill ? 1 : 0;
            rtmpEngine.setDisplayMode(displayMode);
        }

        // The engine takes enable flags, so the mute flags are inverted; only a SurfaceRenderView
        // holder is passed as the render surface.
        rtmpEngine.playAV(mediaId, url, !muteAudio, !muteVideo,
                (videoView != null && videoView.holderView instanceof SurfaceRenderView) ? (SurfaceRenderView) videoView.holderView : null,
                getStreamIndex(mediaId));
        // Speed is set after playAV so it applies to the player just opened.
        rtmpEngine.setSpeed(mediaId, playRate);
        // Overwritten even with null for audio-only playback, so later mixed-stream restarts then
        // have no view.
        this.currentVideoView = videoView;
    }

    public void setRemoteStreamStats(BJYRtcEventObserver.RemoteStreamStats remoteStreamStats) {
        remoteStreamStatsSubject.setParameter(remoteStreamStats);
    }

    public void notifyVideoSize(String streamId, int newMediaType, int width, int height) {
        // Empty ids are dropped; repeated equal sizes are filtered later by the distinct stream.
        if (TextUtils.isEmpty(streamId)) {
            return;
        }
        videoSizeSubject.onNext(new LPVideoSizeModel(streamId, newMediaType, width, height));
    }

    public final void notifyPlayCloudVideoReceived(LPPlayCloudVideoModel model) {
        LPLogger.d(TAG, "notifyPlayCloudVideoReceived..." + model.toString());
        // Acts only when a media model is cached under "fromId_4", as onPlayCloudVideo creates one
        // for new cloud videos.
        String mediaId = model.fromId + "_" + TYPE_RTMP;
        LPMediaModel mediaModel = mediaModels.get(mediaId);
        if (mediaModel != null) {
            if (model.status == 0) {
                // A stop replayed from the broadcast cache leaves the model and its state as they
                // are.
                if (model.isFromBroadcastCache) {
                    return;
                }
                mediaModel.videoOn = false;
                mediaModel.audioOn = false;
                mediaModels.remove(mediaId);
            } else {
                mediaModel.videoOn = true;
                mediaModel.audioOn = true;
            }
            // Pushes the changed model to the media view model so its subscribers start or stop
            // the cloud video.
            sdkContext.getMediaVM().getPlayCloudVideoPublishSubject().onNext(mediaModel);
        }
    }

    private void onVideoSizeChanged(LPVideoSizeModel model) throws Exception {
        String streamId = "-1";
        LPVideoView videoView;
        // "-1" sizes go to the current view; other ids are rebuilt with the session type to match
        // videoViews keys.
        if ("-1".equals(model.userId)) {
            videoView = currentVideoView;
        } else {
            streamId = buildStreamId(model.userId, model.sessionType);
            videoView = videoViews.get(streamId);
        }
        // Falls back to the real user id derived from the media id when the rebuilt id has no
        // view.
        if (videoView == null && model.userId.contains("_")) {
            streamId = LPMediaIdUtils.getRealUserIdFromMediaId(model.userId);
            videoView = videoViews.get(streamId);
        }
        if (videoView == null) {
            // With no view yet, the size is kept for updateWaterMark to apply when playback starts
            // on that stream.
            videoSizes.put(streamId, model);
        } else {
            videoView.resizeWaterMark(model.height, model.width);
        }
    }

    private void onPlayCloudVideo(LPPlayCloudVideoModel playCloudVideoModel) throws Exception {
        if (playCloudVideoModel.isFromBroadcastCache) {
            // Cached broadcast events are ignored when the sender is not in the online user list.
            LPUserModel user = (LPUserModel) sdkContext.getOnlineUserVM().getUserById(playCloudVideoModel.fromId);
            if (user == null) {
                return;
            }
        }
        String mediaId = playCloudVideoModel.fromId + "_" + TYPE_RTMP;
        if (playCloudVideoModel.status != 0) {
            LPMediaModel mediaModel = mediaModels.get(mediaId);
            // A placeholder teacher model with audio and video on is created so
            // notifyPlayCloudVideoReceived finds a cached model for this id.
            if (mediaModel == null) {
                mediaModel = new LPMediaModel();
                mediaModel.videoOn = true;
                mediaModel.audioOn = true;
                LPUserModel user = new LPUserModel();
                user.userId = playCloudVideoModel.fromId;
                user.number = playCloudVideoModel.fromId;
                user.type = LPConstants.LPUserType.Teacher;
                mediaModel.user = user;
                mediaModel.mediaId = String.valueOf(TYPE_RTMP);
                mediaModels.put(mediaId, mediaModel);
            }
        }
        handleRtmpCloudVideo(playCloudVideoModel);
    }

    public final void handleRtmpCloudVideo(LPPlayCloudVideoModel playCloudVideoModel) {
        String mediaId = playCloudVideoModel.fromId + "_" + TYPE_RTMP;
        LPRtmpStreamModel oldModel = rtmpStreams.get(mediaId);
        String info = "云端插播..." + playCloudVideoModel.toString();
        AliYunLogHelper.getInstance().addVerboseLog(info);
        if (oldModel != null) {
            // A pause keeps the pending re-pause timer; any other command cancels it.
            if (playCloudVideoModel.status != 2) {
                RxUtils.dispose(timerSubscription);
            }
            switch (playCloudVideoModel.status) {
                case 0:
                    stopRtmpPlayback(mediaId);
                    notifyPlayCloudVideoReceived(playCloudVideoModel);
                    break;
                // Playing after a pause resumes in place when the URL is unchanged and restarts
                // the stream when it changed.
                case 1:
                    if (oldModel.status == 2) {
                        if (!TextUtils.equals(oldModel.url, playCloudVideoModel.getUrl())) {
                            stopRtmpPlayback(mediaId);
                            notifyPlayCloudVideoReceived(playCloudVideoModel);
                        } else {
                            if (playCloudVideoModel.currentTime > 0) {
                                rtmpEngine.seekTo(mediaId, playCloudVideoModel.currentTime * 1000);
                            }
                            if (oldModel.rate != playCloudVideoModel.playbackRate) {
                                rtmpEngine.setSpeed(mediaId, playCloudVideoModel.playbackRate);
                            }
                            rtmpEngine.resume(mediaId);
                        }
                    } else if (oldModel.status == 1) {
                        // A player still in UINT never started, so the command is passed on to
                        // start playback again.
                        if (rtmpEngine.getState(mediaId) == MediaPlayer.PLAYER_STATE.UINT) {
                            notifyPlayCloudVideoReceived(playCloudVideoModel);
                        } else {
                            if (!TextUtils.equals(oldModel.url, playCloudVideoModel.getUrl())) {
                                stopRtmpPlayback(mediaId);
                                notifyPlayCloudVideoReceived(playCloudVideoModel);
                            } else {
                                long localCurTime = rtmpEngine.getCurrentPosition(mediaId);
                                long serverTime = playCloudVideoModel.currentTime * 1000l;
                                // Seeks only on drift above 5 seconds: local 62000 ms against
                                // server 55 seconds gives a drift of 7000 and a seek to 55000.
                                long diff = Math.abs(localCurTime - serverTime);
                                if (diff > 5000) {
                                    rtmpEngine.seekTo(mediaId, playCloudVideoModel.currentTime * 1000);
                                }
                                if (oldModel.rate != playCloudVideoModel.playbackRate) {
                                    rtmpEngine.setSpeed(mediaId, playCloudVideoModel.playbackRate);
                                }
                            }
                        }
                    } else {
                        notifyPlayCloudVideoReceived(playCloudVideoModel);
                    }
                    break;
                case 2:
                    // Pausing a player that never started goes through notification, so it
                    // restarts and onRtmpStreamReady pauses it after the delay.
                    if (rtmpEngine.getState(mediaId) == MediaPlayer.PLAYER_STATE.UINT) {
                        notifyPlayCloudVideoReceived(playCloudVideoModel);
                    } else {
                        rtmpEngine.pause(mediaId);
                    }
                    break;
                default:
                    break;
            }
        } else {
            // With no earlier record a stop has nothing to end, and any other status starts the
            // cloud video.
            if (playCloudVideoModel.status != 0) {
                notifyPlayCloudVideoReceived(playCloudVideoModel);
            }
        }

        // The new command is stored after stopRtmpPlayback removed the old record, so the map
        // always holds the latest status.
        LPRtmpStreamModel model = new LPRtmpStreamModel(playCloudVideoModel);
        rtmpStreams.put(mediaId, model);
    }

    public void notifyBufferingUpdate(String streamId, int type, int percent) {
        // Engine ids are rebuilt into player ids, as in onRtmpStreamReady.
        streamId = "-1".equals(streamId) ? "-1" : buildStreamId(streamId, type);
        for (LPPlayerListener listener : playerListeners) {
            // Only listeners that implement LPRTMPPlayerListener receive buffering progress.
            if (listener instanceof LPRTMPPlayerListener && rtmpEngine != null) {
                ((LPRTMPPlayerListener) listener).onBufferingUpdate(streamId, percent);
            }
        }
    }

    public void notifyPlayComplete(String streamId, int type) {
        // When the mixed stream ends, the next warm-up item starts before listeners hear of
        // completion.
        if ("-1".equals(streamId)) {
            retryWarmingUpVideo();
        }
        streamId = "-1".equals(streamId) ? "-1" : buildStreamId(streamId, type);
        for (LPPlayerListener listener : playerListeners) {
            if (listener instanceof LPRTMPPlayerListener && rtmpEngine != null) {
                ((LPRTMPPlayerListener) listener).onPlayComplete(streamId);
            }
        }
    }
}
