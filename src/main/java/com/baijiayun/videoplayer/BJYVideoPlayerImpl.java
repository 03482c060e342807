/*
 * Wraps an underlying media player as a video player that gets its source in one of two ways: it
 * loads video info over the network for an online video, or builds it from a download record for a
 * local one. It then hands the source to the player and starts at a remembered offset. The
 * player's status, event and error callbacks come back through three inner listeners. These update
 * seek and buffer markers, notify the registered listener lists, feed a statistics reporter and
 * recover by switching CDN, reloading or re-requesting video info. A counter ticking about once
 * per second, faster at higher play rates, reports playing time and buffer percentage and saves
 * breakpoints. Positions here are in seconds and the player's are a thousand times finer.
 * bindPlayerView must come before play, pause or stop, and release ends the instance for good.
 */
package com.baijiayun.videoplayer;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.BehaviorSubject;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.WindowManager;

import com.baijiayun.bjyutils.log.LPLogger;
import com.baijiayun.bjyutils.reactivex.RxUtils;
import com.baijiayun.constant.MediaPlayerDebugInfo;
import com.baijiayun.constant.VideoDefinition;
import com.baijiayun.download.DownloadModel;
import com.baijiayun.livebase.context.LPError;
import com.baijiayun.livebase.models.LPHorseLamp;
import com.baijiayun.livebase.network.alilog.AliYunLogHelper;
import com.baijiayun.livebase.utils.LPDeviceUuidFactory;
import com.baijiayun.livebase.utils.net.NetUtils;
import com.baijiayun.network.request.PBSDKReportModel;
import com.baijiayun.network.request.VideoQuizAnswerModel;
import com.baijiayun.network.statistics.PlayerStatisticsReporter;
import com.baijiayun.playback.bean.PBEv2FileData;
import com.baijiayun.playback.dataloader.PlayerDataLoader;
import com.baijiayun.playback.util.PBUtils;
import com.baijiayun.videoplayer.bean.BJYVideoInfo;
import com.baijiayun.videoplayer.bean.SubtitleItem;
import com.baijiayun.videoplayer.bean.VideoItem;
import com.baijiayun.videoplayer.bean.VideoQuizListModel;
import com.baijiayun.videoplayer.bean.keyframe.KeyFrameModel;
import com.baijiayun.videoplayer.event.OnCounterListener;
import com.baijiayun.videoplayer.event.OnErrorEventListener;
import com.baijiayun.videoplayer.event.OnPlayerEventListener;
import com.baijiayun.videoplayer.listeners.OnBufferedUpdateListener;
import com.baijiayun.videoplayer.listeners.OnBufferingListener;
import com.baijiayun.videoplayer.listeners.OnFirstFrameListener;
import com.baijiayun.videoplayer.listeners.OnPlayerErrorListener;
import com.baijiayun.videoplayer.listeners.OnPlayerStatusChangeListener;
import com.baijiayun.videoplayer.listeners.OnPlayingTimeChangeListener;
import com.baijiayun.videoplayer.listeners.OnSeekCompleteListener;
import com.baijiayun.videoplayer.listeners.OnSeekSwitchVideoListener;
import com.baijiayun.videoplayer.listeners.OnTokenInvalidListener;
import com.baijiayun.videoplayer.listeners.OnVideoQuizListUpdateListener;
import com.baijiayun.videoplayer.player.IPlayer;
import com.baijiayun.videoplayer.player.PlayerStatus;
import com.baijiayun.videoplayer.subtitle.OnCubChangeListener;
import com.baijiayun.videoplayer.util.VideoDataSourceHelper;
import com.baijiayun.videoplayer.util.VideoPlayerUtils;
import com.baijiayun.videoplayer.widget.BJYPlayerView;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Also being a lifecycle observer, adding it to a Lifecycle lets onPause, onResume and onDestroy
 * drive background pausing and the final release.
 */
class BJYVideoPlayerImpl implements IBJYVideoPlayer, DefaultLifecycleObserver {

    // ========== Core Dependencies ==========
    public IPlayer player;
    /**
     * Taken from a shared instance; release destroys that shared instance and then drops this
     * field.
     */
    public PlayerDataLoader dataLoader;
    public VideoDataSourceHelper dataSourceHelper;
    public SubtitleEngine subtitleEngine;
    public PlayerStatisticsReporter statisticsReporter;
    /**
     * Null unless enableBreakPointMemory was called; while set, play() resumes from the saved
     * position and the counter and seeks keep saving it.
     */
    public BreakPointMemoryStore breakPointMemory;
    /**
     * Main-looper handler used for the one-second delayed reloads after a CDN switch; release and
     * error -88011 remove all of its pending callbacks.
     */
    public Handler handler;
    public BJYPlayerView playerView;
    public Context context;

    // ========== Subscriptions ==========
    public Disposable videoInfoSubscription;
    public Disposable ijkLogSubscription;
    public Disposable quizSubscription;
    public Disposable answerSubscription;
    public Disposable keyFrameSubscription;

    // ========== State ==========
    public String token;
    public String secondaryToken;
    public long onlineVideoId;
    /**
     * Defaults to true, so onPause leaves playback running unless supportBackgroundAudio(false)
     * was called.
     */
    public boolean backgroundAudioEnabled = true;
    /**
     * Captured in onPause so onResume restarts only what was actually playing when the owner went
     * to the background.
     */
    public boolean wasPlayingOnPause = false;
    public boolean looping = false;
    /**
     * Set by resetSeekState; statusListener clears it and re-applies looping and speed at the next
     * STATE_STARTED.
     */
    public boolean pendingSettingsApply = false;
    /**
     * Stays within 0.5 to 2.0 because setPlayRate ignores anything outside that range.
     */
    public float playRate = 1.0f;
    /**
     * Start point in seconds that play() uses when breakpoint memory is off; definition changes,
     * seeks before start and error recovery all update it.
     */
    public int playOffset = 0;
    public String userInfo = "";
    /**
     * Counts consecutive counter ticks whose position was held back; after six, the seventh tick
     * reports anyway.
     */
    public int stallCount;
    /**
     * Last valid position from the counter, used as the resume offset when error -88011 forces a
     * reload.
     */
    public int lastPosition;
    /**
     * Position in seconds taken from event -99013, or -1 when there is none; positions at or below
     * it are held back by the counter.
     */
    public int lastBufferPosition = -1;
    /**
     * Seek target in seconds from event -99005, or -1 when no seek is pending; reported positions
     * more than 2 away from it are held back.
     */
    public int lastSeekPosition = -1;
    /**
     * Position at the moment seek() was called, handed to seek-complete listeners as the starting
     * point.
     */
    public int seekFromPosition = 0;

    // ========== Counters ==========
    public CounterTimer progressCounter;
    public OnCounterListener counterListener = new OnCounterListener() {
        @Override
        public void onCounterUpdated() {
            // All three values are in seconds or percent, read fresh from the player on each tick.
            int pos = getCurrentPosition();
            int dur = getDuration();
            int percentage = getBufferPercentage();

            // Skips ticks before the duration is known, so nothing is reported or saved while the
            // player still gives 0.
            if (dur > 0 && pos >= 0) {
                lastPosition = pos;
                // Example: seek target 120 while the player still reports 30 gives a gap of 90,
                // more than 2, so the tick is held back and stallCount rises; on the seventh tick
                // stallCount is 6, above 5, and 30 is reported anyway.
                if (stallCount > 5 || (pos > lastBufferPosition && !(lastSeekPosition >= 0 && Math.abs(pos - lastSeekPosition) > 2))) {
                    // Once a position passes, the markers are cleared; reaching the end clears
                    // them too, so a finished video cannot stay blocked.
                    if (lastBufferPosition >= 0 || pos == dur) {
                        lastBufferPosition = -1;
                    }
                    if (lastSeekPosition >= 0 || pos == dur) {
                        lastSeekPosition = -1;
                    }
                    for (OnPlayingTimeChangeListener listener : playingTimeListeners) {
                        listener.onPlayingTimeChange(pos, dur);
                    }
                    // A passing tick ends any stall run, so the next held-back run again needs
                    // seven ticks.
                    stallCount = 0;
                } else {
                    stallCount++;
                }

                // Buffer percentage goes out on every valid tick, even when the playing time was
                // held back.
                for (OnBufferedUpdateListener listener : bufferUpdateListeners) {
                    listener.onBufferedPercentageChange(percentage);
                }

                // Saves with manually false on each tick only while playing, so a paused or
                // buffering player does not overwrite the breakpoint.
                if (getPlayerStatus() == PlayerStatus.STATE_STARTED) {
                    recordPlayPosition(false);
                }
            }
        }
    };

    // ========== Listener Collections ==========
    public CopyOnWriteArrayList<OnPlayerErrorListener> playerErrorListeners = new CopyOnWriteArrayList<>();
    /**
     * A single listener rather than a list; it reaches a subtitle engine only when
     * loadDataSourceAndTryToPlay creates one, so setting it later does not affect the current
     * engine.
     */
    public OnCubChangeListener cubChangeListener;
    /**
     * Copy-on-write lists are iterated over a snapshot, so a listener may add or remove listeners
     * during its own callback.
     */
    public CopyOnWriteArrayList<OnPlayerStatusChangeListener> statusChangeListeners = new CopyOnWriteArrayList<>();
    public CopyOnWriteArrayList<OnPlayingTimeChangeListener> playingTimeListeners = new CopyOnWriteArrayList<>();
    public CopyOnWriteArrayList<OnBufferedUpdateListener> bufferUpdateListeners = new CopyOnWriteArrayList<>();
    public CopyOnWriteArrayList<OnBufferingListener> bufferingListeners = new CopyOnWriteArrayList<>();
    public CopyOnWriteArrayList<OnSeekCompleteListener> seekCompleteListeners = new CopyOnWriteArrayList<>();
    public CopyOnWriteArrayList<OnFirstFrameListener> firstFrameListeners = new CopyOnWriteArrayList<>();

    /**
     * Replays the latest loaded video item to late subscribers; release completes it, after which
     * it emits nothing more.
     */
    public final BehaviorSubject<VideoItem> videoItemSubject;
    public final BehaviorSubject<KeyFrameModel> keyFrameSubject;

    /**
     * Drops the public callbacks only; the cue listener and the player's own listeners are cleared
     * separately in release.
     */
    public void clearListeners() {
        tokenInvalidListener = null;
        playerErrorListeners.clear();
        playingTimeListeners.clear();
        bufferUpdateListeners.clear();
        bufferingListeners.clear();
        seekCompleteListeners.clear();
        firstFrameListeners.clear();
        statusChangeListeners.clear();
    }

    public OnTokenInvalidListener tokenInvalidListener;

    public BJYVideoPlayerImpl(Context context) {
        this(context, false);
    }

    /**
     * progressCounter must exist before initPlayer, because registerPlayerListeners sets the
     * counter's listener; the handler and subjects are only needed once callbacks or loads arrive.
     */
    public BJYVideoPlayerImpl(Context context, boolean isInternalPlayer) {
        dataLoader = PlayerDataLoader.getInstance(context);
        dataSourceHelper = new VideoDataSourceHelper();
        progressCounter = new CounterTimer(1000);
        initPlayer(context, isInternalPlayer);
        handler = new Handler(Looper.getMainLooper());
        AliYunLogHelper.getInstance().setUserAgent(PBUtils.getUAString(context));
        videoItemSubject = BehaviorSubject.create();
        keyFrameSubject = BehaviorSubject.create();
    }

    /**
     * Shared path after setting up a local or online video, after a CDN switch and after some
     * errors: set the source, start, then rebuild subtitles for the current item.
     */
    public final void loadDataSourceAndTryToPlay() {
        LPLogger.d("loadDataSourceAndTryToPlay");
        prepareDataSource();
        play();
        // Without a video item play() has already logged and returned, so there are no subtitles
        // to set up.
        if (dataSourceHelper.getVideoItem() == null) {
            return;
        }
        // The old engine is released before a new one is made, so only one engine follows playback
        // at a time.
        if (subtitleEngine != null) {
            subtitleEngine.release();
        }
        List<SubtitleItem> list = dataSourceHelper.getVideoItem().subtitleItems;
        if (!VideoPlayerUtils.isEmptyList(list)) {
            subtitleEngine = new SubtitleEngine(this);
            subtitleEngine.setCueListener(cubChangeListener);
            // Only the first item marked default is loaded; with no default item the engine exists
            // but loads nothing.
            Iterator<SubtitleItem> it = list.iterator();
            while (it.hasNext()) {
                SubtitleItem item = it.next();
                if (item.isDefault) {
                    // Loads both languages only when both URLs are present; if either is empty it
                    // falls back to the single url field.
                    if (TextUtils.isEmpty(item.enUrl) || TextUtils.isEmpty(item.zhUrl))
                        subtitleEngine.loadSubtitle(item.url);
                    else subtitleEngine.loadSubtitles(item.zhUrl, item.enUrl);
                    break;
                }
            }
        }
        if (dataSourceHelper.isOnlineVideo()) {
            PBSDKReportModel model = new PBSDKReportModel(context);
            model.sdkName = "点播";
            model.sdkVersion = "4.18.0";
            model.appBuildVersion = "release-" + model.appVersion;
            model.partnerId = String.valueOf(dataSourceHelper.getVideoItem().videoInfo.partnerId);
            model.videoId = String.valueOf(dataSourceHelper.getVideoItem().videoId);
        }
    }

    /**
     * Creates the player, wires its callbacks, and picks the real statistics reporter for internal
     * players or an empty one otherwise.
     */
    public final void initPlayer(Context context, boolean isInternalPlayer) {
        this.context = context;
        player = new IjkVideoPlayer(context);
        registerPlayerListeners();
        if (isInternalPlayer) {
            statisticsReporter = new StatisticsReporter(context);
        } else {
            statisticsReporter = new EmptyStatisticsReporter();
        }
        // The reporter gets both this wrapper and the raw player so it can query them while
        // reporting.
        statisticsReporter.setInternalPlayer(this, player);
    }

    /**
     * Reports the duration as both position and duration, so listeners see playback sitting at the
     * end.
     */
    public void notifyPlayingTime() {
        for (OnPlayingTimeChangeListener listener : playingTimeListeners) {
            listener.onPlayingTimeChange(player.getDuration() / 1000, player.getDuration() / 1000);
        }
    }

    /**
     * Must be called before play, pause or stop, since setKeepScreenOn throws when no view is
     * bound.
     */
    @Override
    public void bindPlayerView(BJYPlayerView view) {
        this.playerView = view;
        playerView.setVideoPlayer(player);
    }

    @Override
    public boolean changeDefinition(final VideoDefinition definition) {
        LPLogger.d("changeDefinition : " + definition);
        // Picking the current definition again is a no-op that returns false and does not restart
        // playback.
        if (definition == dataSourceHelper.getSelectedDefinition()) {
            return false;
        }
        // Online videos must offer the definition; local videos skip this check and let the helper
        // decide.
        if (!dataSourceHelper.hasDefinition(definition) && dataSourceHelper.isOnlineVideo()) {
            return false;
        }
        dataSourceHelper.changeSelectedDefinition(definition);
        // Reports size 0 when the helper has no play item for the new definition.
        statisticsReporter.onVideoDefinitionChange(definition.getType(), dataSourceHelper.getPlayItem() == null ? 0 : dataSourceHelper.getPlayItem().size);
        // Keeps the current second so the new source resumes there, unless breakpoint memory gives
        // play() a saved position first.
        playOffset = getCurrentPosition();
        resetSeekState();
        prepareDataSource();
        play();
        return true;
    }

    @Override
    public void changeSubtitlePath(String enPath) {
        List<SubtitleItem> list = dataSourceHelper.getVideoItem().subtitleItems;
        if (!VideoPlayerUtils.isEmptyList(list)) {
            for (SubtitleItem item : list) {
                if (item.url.equals(enPath)) {
                    item.isDefault = true;
                } else {
                    item.isDefault = false;
                }
            }
        }
        subtitleEngine.loadSubtitle(enPath);
    }

    @Override
    public void changeSubtitlePath(String zhPath, String enPath) {
        List<SubtitleItem> list = dataSourceHelper.getVideoItem().subtitleItems;
        if (!VideoPlayerUtils.isEmptyList(list)) {
            for (SubtitleItem item : list) {
                // With no English path, the pair is matched on the single url field; otherwise the
                // Chinese URL identifies the default item.
                if (TextUtils.isEmpty(enPath)) {
                    item.isDefault = TextUtils.equals(item.url, zhPath);
                } else {
                    item.isDefault = TextUtils.equals(item.zhUrl, zhPath);
                }
            }
        }
        subtitleEngine.loadSubtitles(zhPath, enPath);
    }

    @Override
    public void enableBreakPointMemory(Context context) {
        LPLogger.d("enable break point memory");
        if (breakPointMemory == null) {
            breakPointMemory = new BreakPointMemoryStore(context);
        }
    }


    @Override
    public int getBufferPercentage() {
        // Returns 0 before the player exists or after release has cleared it.
        if (player != null) {
            return player.getBufferedPercentage();
        }
        return 0;
    }

    @Override
    public int getCDNCount() {
        // Local videos report no CDNs; online ones count the current play item's CDN list, so a
        // play item must already be selected.
        if (isPlayLocalVideo()) {
            return 0;
        }
        return dataSourceHelper.getPlayItem().cdnList.length;
    }

    @Override
    public int getCDNIndex() {
        if (isPlayLocalVideo()) {
            return 0;
        }
        return dataSourceHelper.getCdnIndex();
    }

    @Override
    public int getCurrentPosition() {
        if (player != null) {
            // Example: a player position of 65432 becomes 65; the remainder is dropped.
            return player.getCurrentPosition() / 1000;
        }
        return 0;
    }

    @Override
    public int getDuration() {
        if (player != null) {
            return player.getDuration() / 1000;
        }
        return 0;
    }

    @Override
    public LPHorseLamp getHorseLamp() {
        // After release the helper is null and this returns null instead of throwing.
        return dataSourceHelper == null ? null : dataSourceHelper.getHorseLamp();
    }

    @Override
    public Observable<KeyFrameModel> getObservableOfRequestKeyFrameModel(String vid) {
        // Starting a new request drops the previous one, so only the latest video id can emit key
        // frames.
        RxUtils.dispose(keyFrameSubscription);
        keyFrameSubscription = dataLoader.getVideoKeyFrameInformation(vid)
                .subscribe(this::emitKeyFrame, Throwable::printStackTrace);
        // The returned subject is shared, so a new subscriber first receives the last key frame
        // emitted, which may belong to an earlier request; request errors are only printed.
        return keyFrameSubject;
    }

    @Override
    public Observable<VideoItem> getLoadVideoInfoObservable() {
        return videoItemSubject;
    }

    @Override
    public MediaPlayerDebugInfo getMediaPlayerDebugInfo() {
        return player == null ? new MediaPlayerDebugInfo() : new MediaPlayerDebugInfo(player);
    }

    @Override
    public Observable getObservableOfCDNCountChange() {
        // Emits the new CDN index whenever setCDNIndex or error recovery switches CDN.
        return dataSourceHelper.getObservableOfCDNCountChange();
    }

    @Override
    @Nullable
    public BJYVideoInfo getVideoInfo() {
        return dataSourceHelper.getRuntimeVideoInfo();
    }

    @Override
    public PlayerStatus getPlayerStatus() {
        if (player == null) {
            return PlayerStatus.STATE_IDLE;
        }
        return player.getPlayerState();
    }

    @Override
    public float getPlayRate() {
        return playRate;
    }

    @Override
    public boolean getSupportBackgroundAudio() {
        return backgroundAudioEnabled;
    }

    @Override
    public boolean getSupportLooping() {
        return looping;
    }

    @Override
    public int getVideoMemoryPoint() {
        // Without runtime video info there is no id to look up, so 0 is returned.
        BJYVideoInfo videoInfo = getVideoInfo();
        if (videoInfo == null) {
            return 0;
        }
        long vid = videoInfo.getVideoId();
        boolean creatTmpStorage = false;
        // Example: breakpoint memory disabled, so a store is opened, read for this id and released
        // again, leaving the feature disabled as before.
        if (breakPointMemory == null) {
            //生成临时的breakPoint storage获取seekto断点信息
            breakPointMemory = new BreakPointMemoryStore(context);
            creatTmpStorage = true;
        }
        int store = breakPointMemory.getSavedPosition(vid);
        if (creatTmpStorage) {
            breakPointMemory.release();
            breakPointMemory = null;
        }
        return store;
    }

    @Override
    public void getVideoQuizList(String secondaryToken, String token, String videoId, OnVideoQuizListUpdateListener listener) {
        // A new quiz request cancels the previous one, so only the latest request reaches its
        // listener.
        RxUtils.dispose(quizSubscription);
        quizSubscription = dataLoader.getVideoQuizList(secondaryToken, token, videoId)
                .subscribe(videoQuizListModel -> {
                    //过滤 !isPopup 的题目
                    List<VideoQuizListModel.VideoQuizModel> list = videoQuizListModel.list;
                    // The list is filtered in place after this check, so init can receive an empty
                    // list when every quiz is non-popup; a null or empty list skips init entirely.
                    if (list != null && !list.isEmpty()) {
                        for (Iterator<VideoQuizListModel.VideoQuizModel> iterator = list.iterator(); iterator.hasNext(); ) {
                            VideoQuizListModel.VideoQuizModel model = iterator.next();
                            if (!model.isPopup) {
                                iterator.remove();
                            }
                        }
                        listener.init(list);
                    }
                }, Throwable::printStackTrace);
    }

    @Override
    public boolean isEnablePreventScreenCapture() {
        // Needs a loaded video item; without a partner config the answer is false.
        return dataSourceHelper.getVideoItem().partnerConfig != null &&
                dataSourceHelper.getVideoItem().partnerConfig.enablePreventScreenCapture;
    }

    @Override
    public boolean isEnableVideoComment() {
        // After release the helper is null, so both of these checks answer false.
        if (dataSourceHelper == null) {
            return false;
        }
        return dataSourceHelper.canCommentVideo();
    }

    @Override
    public boolean isPlayLocalVideo() {
        if (dataSourceHelper == null) {
            return false;
        }
        return !dataSourceHelper.isOnlineVideo();
    }

    @Override
    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    @Override
    public void onStart(LifecycleOwner owner) {
    }

    @Override
    public void addCubChangeListener(OnCubChangeListener cubChangeListener) {
        // Replaces any earlier cue listener rather than adding one.
        this.cubChangeListener = cubChangeListener;
    }

    @Override
    public void addOnBufferUpdateListener(OnBufferedUpdateListener listener) {
        bufferUpdateListeners.add(listener);
    }

    @Override
    public void addOnBufferingListener(OnBufferingListener listener) {
        bufferingListeners.add(listener);
    }

    @Override
    public void addOnFirstFrameListener(OnFirstFrameListener listener) {
        firstFrameListeners.add(listener);
    }

    @Override
    public void addOnPlayerErrorListener(OnPlayerErrorListener listener) {
        playerErrorListeners.add(listener);
    }

    @Override
    public void addOnPlayerStatusChangeListener(OnPlayerStatusChangeListener listener) {
        statusChangeListeners.add(listener);
    }

    @Override
    public void addOnPlayingTimeChangeListener(OnPlayingTimeChangeListener listener) {
        playingTimeListeners.add(listener);
    }

    @Override
    public void addOnSeekCompleteListener(OnSeekCompleteListener listener) {
        seekCompleteListeners.add(listener);
    }

    @Override
    public void addOnSeekSwitchVideoListener(OnSeekSwitchVideoListener listener) {
    }

    @Override
    public void onCreate(LifecycleOwner owner) {
    }

    @Override
    public void onPause(@NonNull LifecycleOwner owner) {
        // Example: playing with background audio off pauses here and sets the flag; with
        // background audio on, only the flag is recorded.
        wasPlayingOnPause = getPlayerStatus() == PlayerStatus.STATE_STARTED;
        if (getPlayerStatus() == PlayerStatus.STATE_STARTED && !backgroundAudioEnabled) {
            pausePlayback();
            AliYunLogHelper.getInstance().addDebugLog("播放器退到后台，暂停播放");
        }
    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        // All three conditions are needed: a pause the user made before backgrounding leaves the
        // flag false, so it is not undone.
        if (getPlayerStatus() == PlayerStatus.STATE_PAUSED && !backgroundAudioEnabled && wasPlayingOnPause) {
            play();
            AliYunLogHelper.getInstance().addDebugLog("播放器回到前台，继续播放");
        }
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        AliYunLogHelper.getInstance().addDebugLog("播放器销毁");
        // Destroying the lifecycle owner releases everything; the instance cannot be reused
        // afterwards.
        release();
    }

    @Override
    public void onStop(LifecycleOwner owner) {
    }

    @Override
    public void pause() {
        // Unlike pausePlayback, this also saves the breakpoint with manually true.
        pausePlayback();
        recordPlayPosition(true);
    }

    @Override
    public void play() {
        // A saved breakpoint wins over playOffset; example: saved 300, playOffset 40, so play(300)
        // runs.
        if (breakPointMemory != null && getVideoInfo() != null) {
            play(breakPointMemory.getSavedPosition(getVideoInfo().getVideoId()));
        } else {
            play(playOffset);
        }
    }

    @Override
    public void play(int offset) {
        LPLogger.d("play offset : " + offset);
        // No video item means no source has been prepared, so starting is skipped.
        if (dataSourceHelper.getVideoItem() == null) {
            LPLogger.e("videoItem == null. 视频未初始化");
            return;
        }
        // The position being left is saved before playOffset changes, so switching offsets does
        // not lose the breakpoint.
        recordPlayPosition(true);
        playOffset = offset;
        // How the offset is applied depends on how far the player has got: prepared, already
        // playing, or anything else.
        switch (getPlayerStatus()) {
            case STATE_PREPARED:
                LPLogger.d("STATE_PREPARED start : " + offset);
                // Passes the offset to start and also seeks when it is positive, so a prepared
                // player lands on the offset either way.
                player.start(offset * 1000);
                if (offset > 0) {
                    seek(offset);
                }
                break;
            case STATE_STARTED:
                LPLogger.d("STATE_STARTED start : " + offset);
                // Already playing, so only a seek is needed.
                seek(offset);
                break;
            default:
                LPLogger.d("default start : " + offset);
                // Any other state starts afresh at the offset in the player's units.
                player.start(offset * 1000);
                break;
        }
        // Throws when no view is bound, which makes bindPlayerView a precondition of play.
        setKeepScreenOn(true);
    }

    @Override
    public void rePlay() {
        // Online videos are set up again from the stored item without a network call; with only a
        // token and an id the info is requested again; local videos just restart.
        if (!isPlayLocalVideo()) {
            if (dataSourceHelper.getVideoItem() != null) {
                setupOnlineVideoWithVideoItem(dataSourceHelper.getVideoItem());
            } else if (!TextUtils.isEmpty(this.token)) {
                setupOnlineVideoWithId(dataSourceHelper.getRuntimeVideoInfo().getVideoId(), this.token);
            }
        } else {
            play();
        }
    }

    @Override
    public void release() {
        // Destroys the shared loader instance, not just this player's reference to it.
        PlayerDataLoader.getInstance(context).destroy();
        // Completing the subjects tells subscribers the stream has ended; later onNext calls are
        // ignored.
        videoItemSubject.onComplete();
        keyFrameSubject.onComplete();

        if (dataLoader != null) {
            dataLoader = null;
        }
        if (breakPointMemory != null) {
            breakPointMemory.release();
            breakPointMemory = null;
        }

        if (dataSourceHelper != null) {
            dataSourceHelper.release();
            dataSourceHelper = null;
        }

        if (player != null) {
            // Stops before destroying so playback halts before native resources go.
            player.stop();
            player.destroy();
            player = null;
        }
        if (subtitleEngine != null) {
            subtitleEngine.release();
            subtitleEngine = null;
        }
        cubChangeListener = null;
        RxUtils.dispose(videoInfoSubscription);
        RxUtils.dispose(ijkLogSubscription);
        RxUtils.dispose(quizSubscription);
        RxUtils.dispose(answerSubscription);
        RxUtils.dispose(keyFrameSubscription);
        if (handler != null) {
            // Removes every pending callback, including any delayed CDN reload, so nothing runs
            // against the released fields.
            handler.removeCallbacksAndMessages(null);
        }
        // The log helper is shut down only when a view had been bound.
        if (playerView != null) {
            AliYunLogHelper.getInstance().onDestroy();
        }
        playerView = null;

        // Player callbacks are detached first so no status or error event reaches the lists while
        // they are being cleared.
        clearPlayerListeners();
        clearListeners();
        if (statisticsReporter != null) {
            statisticsReporter.release();
            statisticsReporter = null;
        }
    }

    @Override
    public void removeOnBufferUpdateListener(OnBufferedUpdateListener listener) {
        bufferUpdateListeners.remove(listener);
    }

    @Override
    public void removeOnBufferingListener(OnBufferingListener listener) {
        bufferingListeners.remove(listener);
    }

    @Override
    public void removeOnFirstFrameListener(OnFirstFrameListener listener) {
        firstFrameListeners.remove(listener);
    }

    @Override
    public void removeOnPlayerErrorListener(OnPlayerErrorListener listener) {
        playerErrorListeners.remove(listener);
    }

    @Override
    public void removeOnPlayerStatusChangeListener(OnPlayerStatusChangeListener listener) {
        statusChangeListeners.remove(listener);
    }

    @Override
    public void removeOnPlayingTimeChangeListener(OnPlayingTimeChangeListener listener) {
        playingTimeListeners.remove(listener);
    }

    @Override
    public void removeOnSeekCompleteListener(OnSeekCompleteListener listener) {
        seekCompleteListeners.remove(listener);
    }

    @Override
    public void seek(int offset) {
        // Before the player is ready there is nothing to seek, so playback starts at the offset
        // and playOffset remembers it.
        if (getPlayerStatus() == PlayerStatus.STATE_IDLE || getPlayerStatus() == PlayerStatus.STATE_INITIALIZED) {
            playOffset = offset;
            player.start(offset * 1000);
        } else {
            // Records where the seek began, so the seek-complete callback can report both ends,
            // and flags the reporter to log this seek.
            seekFromPosition = getCurrentPosition();
            statisticsReporter.needReportSeek();
            player.seekTo(offset * 1000);
        }
    }

    @Override
    public void sendVideoQuizAnswer(VideoQuizAnswerModel videoQuizAnswerModel) {
        RxUtils.dispose(answerSubscription);
        answerSubscription = dataLoader.saveVideoQuizAnswer(videoQuizAnswerModel)
                .subscribe(o -> LPLogger.d("sendVideoQuizAnswer: " + o), Throwable::printStackTrace);
    }

    @Override
    public void setAutoPlay(boolean autoPlay) {
        player.setAutoPlay(autoPlay);
    }

    @Override
    public void setCDNIndex(int index) {
        // Acts only when the helper accepts the index; the reload waits one second on the main
        // handler.
        if (dataSourceHelper.switchCDN(index)) {
            LPLogger.e("BJYVideoPlayerImpl", "switchCDN=" + dataSourceHelper.getVideoUri());
            resetSeekState();
            statisticsReporter.onCDNChange(dataSourceHelper.getVideoUri(), dataSourceHelper.getVideoCDN());
            // Tells CDN observers the new index before the reload starts.
            dataSourceHelper.getObservableOfCDNCountChange().onNext(dataSourceHelper.getCdnIndex());
            handler.postDelayed(this::loadAfterCdnSwitch, 1000);
        }
    }

    private void loadAfterCdnSwitch() {
        loadDataSourceAndTryToPlay();
    }

    @Override
    public void setOnTokenInvalidListener(OnTokenInvalidListener listener) {
        this.tokenInvalidListener = listener;
    }

    @Override
    public void setPlayRate(float playRate) {
        LPLogger.d("setPlayRate : " + playRate);
        // Out-of-range rates are ignored and the old rate stays in effect.
        if (playRate < 0.5f || playRate > 2.0f) {
            return;
        }
        player.setSpeed(playRate);
        this.playRate = playRate;
        // Keeps ticks about one per second of video; example: rate 2.0 gives 500 ms, rate 0.5
        // gives 2000 ms.
        progressCounter.setDelayMillis((int) (1000.0f / playRate));
    }

    @Override
    public void setPreferredDefinitions(Iterable<VideoDefinition> definitions) {
        dataSourceHelper.setPreferredDefinitions(definitions);
    }

    @Override
    public void setUserGroup(int groupID) {
        statisticsReporter.setUserGroup(groupID);
    }

    @Override
    public void setUserInfo(String name, String userInfo) {
        this.userInfo = userInfo;
        AliYunLogHelper.getInstance().setUserInfo(name, userInfo);
        statisticsReporter.setUserInfo(name, userInfo);
    }

    @Override
    public void setupLocalVideoWithDownloadModel(DownloadModel model) {
        AliYunLogHelper.getInstance().addDebugLog("离线播放视频 setupLocalVideoWithDownloadModel " + model.toString());
        resetSeekState();
        VideoItem item = dataSourceHelper.makeVideoItem(model);
        statisticsReporter.onVideoInit(dataSourceHelper.getVideoUri(), item, model.definition, "", model.totalLength);
        loadDataSourceAndTryToPlay();
    }

    @Override
    public void setupOnlineVideoWithId(long videoID, String token) {
        LPLogger.d("setupOnlineVideoWithId play offset : " + playOffset);
        // Delegates with an empty secondary token.
        setupOnlineVideoWithId(videoID, token, "");
    }

    @Override
    public void setupOnlineVideoWithId(long videoId, String token, @Deprecated String secondaryToken) {
        // Passes refresh true, unlike the retry in prepareDataSource which passes false.
        setupOnlineVideo(videoId, token, secondaryToken, true);
    }

    @Override
    public void setupOnlineVideoWithVideoItem(VideoItem videoItem) {
        // Uses the given item directly without requesting info, then follows the same reporting
        // and loading path as a loaded online item.
        resetSeekState();
        dataSourceHelper.setVideoItem(videoItem);
        dataSourceHelper.makeOnlineVideoItem();
        statisticsReporter.onVideoInit(dataSourceHelper.getVideoUri(), videoItem, dataSourceHelper.getSelectedDefinition(),
                dataSourceHelper.getVideoCDN(), dataSourceHelper.getPlayItem() == null ? 0 : dataSourceHelper.getPlayItem().size);
        loadDataSourceAndTryToPlay();
    }

    @Override
    public void stop() {
        LPLogger.d("stop");
        // Stopping also drops the keep-screen-on flag, so a view must be bound.
        player.stop();
        setKeepScreenOn(false);
    }

    @Override
    public void supportBackgroundAudio(boolean supportBackgroundAudio) {
        backgroundAudioEnabled = supportBackgroundAudio;
    }

    @Override
    public void supportLooping(boolean looping) {
        LPLogger.d("set support looping : " + looping);
        // The player is touched only when its looping differs; the stored flag is updated either
        // way for resetSeekState to re-apply.
        if (looping != player.isLooping()) {
            player.setLooping(looping);
        }
        this.looping = looping;
    }

    @Override
    public void toggleSubtitleEngine(boolean subtitleEnable) {
        // Needs an existing subtitle engine, which exists only after a video with subtitle items
        // was loaded.
        subtitleEngine.setPaused(!subtitleEnable);
    }

    public final void notifyPlayerError(int code, String msg) {
        for (OnPlayerErrorListener listener : playerErrorListeners) {
            // Each listener gets its own error object built from the same code and message.
            listener.onError(new LPError(code, msg));
        }
    }

    public final void pausePlayback() {
        // Pauses without saving the breakpoint; onPause uses this, while pause() also saves.
        LPLogger.v("pause");
        player.pause();
        setKeepScreenOn(false);
    }

    public void applyPlaybackSettings() {
        player.setLooping(looping);
        player.setSpeed(playRate);
    }

    /**
     * Clears both seek markers so the counter stops holding positions back for a previous source.
     */
    public void resetSeekState() {
        lastBufferPosition = -1;
        lastSeekPosition = -1;
        if (player == null) {
            return;
        }
        // looping and speed are applied again once playback starts
        pendingSettingsApply = true;
    }

    public void onSeekFinished() {
    }

    public void prepareDataSource() {
        // Nothing is set when the helper has no URI for the current selection.
        String playUri = dataSourceHelper.getVideoUri();
        if (TextUtils.isEmpty(playUri)) {
            return;
        }
        // URLs ending in .ev2 need extra source data before the player can open them.
        if (VideoPlayerUtils.isTargetUrl(playUri, ".ev2")) {
            String urlFilePath = VideoPlayerUtils.getUrlWithoutParams(playUri);
            // The data is cached per URL with its query removed, so a new query string on the same
            // file reuses the cache.
            PBEv2FileData data = dataSourceHelper.getXorSourceData(urlFilePath);
            if (data == null) {
                // On a cache miss the loader is asked using the full URL and the result is cached,
                // even when it is null.
                data = dataLoader.getXorSourceData(playUri);
                dataSourceHelper.setXorSourceData(urlFilePath, data);
            }
            // Without data the video info is requested again with refresh false and the player
            // gets no source yet; the later load comes back through this method.
            if (data == null) {
                setupOnlineVideo(onlineVideoId, token, secondaryToken, false);
                return;
            }
        }
        // The helper itself is the data source, so its current definition and CDN choice decide
        // what the player opens.
        player.setDataSource(dataSourceHelper);
    }

    public final void setupOnlineVideo(long videoId, String token, @Deprecated String secondaryToken, boolean refresh) {
        AliYunLogHelper.getInstance().addDebugLog("在线播放视频 setupOnlineVideoWithId videoId=" + videoId);
        // Clears seek state and stores the id and tokens before the asynchronous request, so later
        // retries use these values.
        resetSeekState();
        dataSourceHelper.setRuntimeVideoId(videoId);
        AliYunLogHelper.getInstance().setVideoId(String.valueOf(videoId))
                .setLiveType(1);
        this.token = token;
        this.secondaryToken = secondaryToken;
        onlineVideoId = videoId;
        requestVideoInfo(videoId, token, secondaryToken, refresh);
    }

    public final void registerPlayerListeners() {
        // The counter listener is set even when there is no player, since the counter exists on
        // its own.
        progressCounter.setCounterListener(counterListener);
        if (player != null) {
            player.setOnPlayerStatusChangeListener(statusListener);
            player.setOnPlayerEventListener(playerEventListener);
            player.setOnErrorEventListener(errorListener);
        }
    }

    public OnPlayerStatusChangeListener statusListener = new OnPlayerStatusChangeListener() {
        @Override
        public void onStatusChange(PlayerStatus status) {
            // Statistics see the status first, then any pending looping and speed are applied,
            // then public listeners are told.
            statisticsReporter.onStatusChange(status);

            if (pendingSettingsApply && status == PlayerStatus.STATE_STARTED) {
                pendingSettingsApply = false;
                applyPlaybackSettings();
            }

            for (OnPlayerStatusChangeListener listener : statusChangeListeners) {
                listener.onStatusChange(status);
            }
        }
    };

    public OnErrorEventListener errorListener = new OnErrorEventListener() {
        public final void uploadIjkLog() {
            // Needs a loaded video item for partner and video ids; otherwise nothing is uploaded.
            if (dataSourceHelper == null || dataSourceHelper.getVideoItem() == null) {
                return;
            }
            LPLogger.e("BJYVideoPlayerImpl", "ijk -10000");
            RxUtils.dispose(ijkLogSubscription);
            // Uses the stored user info as the id, or the device id when setUserInfo never gave
            // one; upload failures are ignored.
            String uniqueId = TextUtils.isEmpty(userInfo) ? LPDeviceUuidFactory.getInstance().getDeviceUuid(context).toString() : userInfo;
            ijkLogSubscription = dataLoader.uploadIjkLog(context, String.valueOf(dataSourceHelper.getVideoItem().videoInfo.partnerId),
                            uniqueId, String.valueOf(dataSourceHelper.getVideoItem().videoId))
                    .subscribe(
                            result -> LPLogger.d("BJYVideoPlayerImpl", "upload ijk log success"),
                            throwable -> {
                            });
        }

        private void reloadSource() {
            loadDataSourceAndTryToPlay();
        }

        @Override
        public void onErrorEvent(int eventCode, Bundle extra) {
            LPLogger.e("BJYVideoPlayerImpl", "onError : code = " + eventCode +
                    ", Message = " + (extra == null ? "no message" : extra.toString()));

            // The counter and reporter read the bundle here, before it is cleared at the end of
            // this method.
            progressCounter.onPlayerEvent(eventCode, extra);
            statisticsReporter.onPlayEvent(eventCode, extra);

            // Only -88011 gets recovery; every other code goes straight to listeners with the
            // bundle text.
            if (eventCode == -88011) {
                // remember the last position so a reload resumes there
                playOffset = lastPosition;
                // Drops any pending delayed reload so two reloads cannot be queued at once.
                handler.removeCallbacksAndMessages(null);

                // A null bundle yields MAX_VALUE, which falls to the default branch. The
                // IJK_HTTP_LOAD_ERROR branch can therefore read extra safely.
                int error = extra != null ? extra.getInt("int_arg1") : Integer.MAX_VALUE;
                switch (error) {
                    case LPError.IJK_HTTP_LOAD_ERROR:
                        int httpCode = extra.getInt("int_arg2", 0);
                        // An HTTP 403 triggers a token refresh and a resume; -5 reloads the
                        // source; any other code is reported with the message for -88019.
                        if (httpCode == 403) {
                            handleTokenExpired();
                        } else if (httpCode == -5) {
                            loadDataSourceAndTryToPlay();
                        } else {
                            notifyPlayerError(httpCode, errorMessageFor(-88019));
                        }
                        AliYunLogHelper.getInstance().addErrorLog("播放器报错，http error " + httpCode);
                        break;

                    case LPError.IJK_LOOP_PLAY_RESTART_ERROR:
                        // This error reloads and restarts at the remembered offset.
                        loadDataSourceAndTryToPlay();
                        break;

                    default:
                        // When switchCDN() gives false the error is reported; when true, the same
                        // reload path as setCDNIndex runs.
                        if (!dataSourceHelper.switchCDN()) {
                            String postUrl = dataSourceHelper.getVideoUri();
                            int code = error;
                            // Only this code also checks for a local path and uploads the player
                            // log; other codes are reported unchanged.
                            if (error == LPError.IJK_UNKNOWN_ERROR) {
                                // A URI starting with "/" is a local path, so the code
                                // becomes IJK_LOCAL_UNKNOWN_ERROR.
                                if (!TextUtils.isEmpty(postUrl) && postUrl.startsWith("/")) {
                                    code = LPError.IJK_LOCAL_UNKNOWN_ERROR;
                                }
                                uploadIjkLog();
                            }
                            notifyPlayerError(code, errorMessageFor(code));
                            LPLogger.e("BJYVideoPlayerImpl", "showError " + eventCode + ", msg=" + errorMessageFor(code));
                            AliYunLogHelper.getInstance().addErrorLog("播放器报错, errorCode=" + eventCode + ", msg=" + errorMessageFor(code) + ", 播放地址=" + postUrl + ", 网络类型=" + NetUtils.getSpecificNet(context));
                        } else {
                            LPLogger.e("BJYVideoPlayerImpl", "switchCDN=" + dataSourceHelper.getVideoUri());
                            resetSeekState();
                            statisticsReporter.onCDNChange(dataSourceHelper.getVideoUri(), dataSourceHelper.getVideoCDN());
                            dataSourceHelper.getObservableOfCDNCountChange().onNext(dataSourceHelper.getCdnIndex());
                            handler.postDelayed(this::reloadSource, 1000);
                        }
                        break;
                }
            } else {
                notifyPlayerError(eventCode, extra == null ? "no message" : extra.toString());
                AliYunLogHelper.getInstance().addErrorLog("播放器报错，eventCode=" + eventCode + ", msg=" + (extra != null ? extra.toString() : "no message"));
            }
            // Clearing after all handlers ran means no listener may keep a reference to the
            // bundle.
            if (extra != null) {
                extra.clear();
            }
        }
    };

    private void handleTokenExpired() {
        // Takes the id from runtime info and the current second before info is requested again
        // with the stored tokens.
        long vid = dataSourceHelper.getRuntimeVideoInfo().getVideoId();
        PlayerStatus lastStatus = getPlayerStatus();
        playOffset = getCurrentPosition();
        retrySetupOnlineVideo(vid, token, secondaryToken);
        // Restarts playback only if it was playing, using playOffset or a saved breakpoint as
        // play() decides.
        if (lastStatus == PlayerStatus.STATE_STARTED) {
            play();
        }
    }

    private void retrySetupOnlineVideo(long vid, String validToken, String validSecondaryToken) {
        // Always requests with refresh true.
        requestOnlineVideo(vid, validToken, validSecondaryToken);
    }

    public OnPlayerEventListener playerEventListener = new OnPlayerEventListener() {
        @Override
        public void onPlayerEvent(int eventCode, Bundle bundle) {
            // The counter and reporter see each event first; the bundle is cleared after the
            // switch, so listeners must copy any values they need.
            progressCounter.onPlayerEvent(eventCode, bundle);
            statisticsReporter.onPlayEvent(eventCode, bundle);
            switch (eventCode) {
                case -99018:
                    // Binding the render and showing the watermark need a bound view; without one
                    // the event is ignored.
                    if (playerView != null) {
                        playerView.bindRender();
                        playerView.showWaterMark(dataSourceHelper.getWatermark());
                    }
                    break;
                case -99016:
                    // Reports the position at the end and clears both markers so the counter no
                    // longer holds positions back.
                    notifyPlayingTime();
                    lastBufferPosition = -1;
                    lastSeekPosition = -1;
                    break;
                case -99015:
                    for (OnFirstFrameListener listener : firstFrameListeners) {
                        listener.onFirstFrame();
                    }
                    break;
                case -99014:
                    for (OnSeekCompleteListener listener : seekCompleteListeners) {
                        // Reports from seekFromPosition to the position now, then saves the
                        // breakpoint with manually true.
                        listener.onSeekComplete(seekFromPosition, getCurrentPosition());
                    }
                    onSeekFinished();
                    recordPlayPosition(true);
                    LPLogger.d("seek complete " + getCurrentPosition());
                    break;
                case -99013:
                    // Example: int_data 45000 stores 45; if a seek is pending, its target moves to
                    // 45 as well.
                    lastBufferPosition = bundle.getInt("int_data") / 1000;
                    if (lastSeekPosition != -1) {
                        lastSeekPosition = lastBufferPosition;
                    }
                    break;
                case -99010:
                    for (OnBufferingListener listener : bufferingListeners) {
                        listener.onBufferingStart();
                    }
                    break;
                case -99011:
                    for (OnBufferingListener listener : bufferingListeners) {
                        listener.onBufferingEnd();
                    }
                    break;
                case -99017:
                    // Size and aspect values are read only when a bundle is present and passed on
                    // only to a bound view.
                    if (bundle != null) {
                        int width = bundle.getInt("int_arg1");
                        int height = bundle.getInt("int_arg2");
                        int sar_num = bundle.getInt("int_arg3");
                        int sar_den = bundle.getInt("int_arg4");
                        if (playerView != null) {
                            playerView.onVideoSizeChange(width, height, sar_num, sar_den);
                        }
                    }
                    break;
                case -99005:
                    // Marks a seek target in seconds, which holds counter reports back until the
                    // position comes within 2 of it.
                    lastSeekPosition = bundle.getInt("int_arg1") / 1000;
                    break;
            }
            if (bundle != null) {
                bundle.clear();
            }
        }
    };

    public void recordPlayPosition(boolean manually) {
        // Saves only for a positive video id; local items without one are never stored.
        if (breakPointMemory != null && getVideoInfo() != null && getVideoInfo().getVideoId() > 0) {
            breakPointMemory.savePosition(getVideoInfo().getVideoId(), getCurrentPosition(), getDuration(), manually);
        }
    }

    public void setKeepScreenOn(boolean keepScreenOn) {
        if (playerView == null) {
            throw new IllegalStateException("playerView is null, call bindPlayerView first!");
        }
        // Only an Activity context has a window to flag; other contexts leave the screen setting
        // unchanged.
        if (playerView.getContext() instanceof Activity) {
            Activity activity = (Activity) playerView.getContext();
            if (keepScreenOn) {
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            } else {
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        }
    }

    public final void reportVideoLoaded(VideoItem videoItem) {
        PBSDKReportModel model = new PBSDKReportModel(context);
        model.sdkName = "BJVideoPlayerCore";
        model.sdkVersion = "4.18.0";
        // The build label is the app version with a release- prefix.
        model.appBuildVersion = "release-" + model.appVersion;
        model.partnerId = String.valueOf(videoItem.videoInfo.partnerId);
        model.videoId = String.valueOf(videoItem.videoId);
        // Posts to the partner's report URL with /sdkreport appended, so a partner config must be
        // present.
        ReportManager.getInstance().reportSdkVersion(videoItem.partnerConfig.reportSDKUrl + "/sdkreport", model);
    }

    private void emitKeyFrame(KeyFrameModel keyFrameModel) throws Exception {
        keyFrameSubject.onNext(keyFrameModel);
    }

    public final void requestVideoInfo(long vid, String token, String secondaryToken, boolean refreshDomain) {
        // Success goes to onVideoItemLoaded and failure to onVideoInfoError, which gets the
        // secondary token in its token parameter.
        videoInfoSubscription = dataLoader.getLoadVideoInfoObservable(vid, token, secondaryToken, refreshDomain)
                .subscribe(this::onVideoItemLoaded, throwable -> onVideoInfoError(vid, secondaryToken, throwable));
    }

    public final void requestOnlineVideo(long vid, String token, String secondaryToken) {
        requestVideoInfo(vid, token, secondaryToken, true);
    }

    private void onVideoItemLoaded(VideoItem videoItem) throws Exception {
        // Subscribers see the item before the helper is updated, so they must not read the
        // helper's play data at this point.
        videoItemSubject.onNext(videoItem);
        dataSourceHelper.setVideoItem(videoItem);
        dataSourceHelper.makeOnlineVideoItem();
        if (videoItem.partnerConfig != null) {
            // The config is merged before it is read for statistics, logging and the version
            // report.
            videoItem.partnerConfig.mergeConfig();
        }
        statisticsReporter.onVideoInit(dataSourceHelper.getVideoUri(), videoItem, dataSourceHelper.getSelectedDefinition(),
                dataSourceHelper.getVideoCDN(), dataSourceHelper.getPlayItem() == null ? 0 : dataSourceHelper.getPlayItem().size);
        if (videoItem.partnerConfig != null) {
            AliYunLogHelper.getInstance().setConfig(
                    videoItem.partnerConfig.getStringConfig("dashboard_log_upload_url"),
                    videoItem.partnerConfig.getIntConfig("ali_log_level"));
        }
        AliYunLogHelper.getInstance().addDebugLog("加载完成，准备播放 url=" + dataSourceHelper.getVideoUri());
        if (videoItem.partnerConfig != null) {
            reportVideoLoaded(videoItem);
        }
        // Loading only starts after the helper has the item and the report is sent.
        loadDataSourceAndTryToPlay();
    }

    public final String errorMessageFor(int code) {
        // Codes without a case give an empty message.
        String msg = "";
        switch (code) {
            case LPError.IJK_PREPARE_ERROR:
            case LPError.IJK_OPEN_VIDEO_ERROR:
                msg = "播放错误";
                break;
            case LPError.IJK_UNKNOWN_ERROR:
                msg = "网络错误，请重试";
                break;
            case LPError.IJK_LOCAL_UNKNOWN_ERROR:
                msg = "播放异常，请重试";
                break;
            case -88019:
                msg = "播放地址失效";
                break;
        }
        return msg;
    }

    private void onVideoInfoError(long vid, String token, Throwable throwable) throws Exception {
        LPLogger.d("load video item fail: " + throwable.getMessage());
        AliYunLogHelper.getInstance().addErrorLog("请求视频信息失败: " + throwable.getMessage());
        LPError error = PBUtils.convertException(throwable);
        // Example: code 5102 falls in 5101 to 5103, so it is treated as an invalid token; without
        // a listener it is just reported.
        if (error.getCode() >= 5101 && error.getCode() <= 5103) {
            if (tokenInvalidListener == null) {
                notifyPlayerError(error.getCode(), error.getMessage());
                return;
            }
            // The listener returns a new token, and the retry keeps the original secondary token
            // alongside it.
            tokenInvalidListener.onTokenInvalid(dataSourceHelper.getRuntimeVideoInfo().getVideoId(), validToken -> retryWithToken(vid, token, validToken));
        } else {
            notifyPlayerError(error.getCode(), error.getMessage());
        }
    }

    private void retryWithToken(long vid, String videoToken, String validToken) {
        // The new token goes first and the kept secondary token second, matching
        // requestOnlineVideo's order.
        requestOnlineVideo(vid, validToken, videoToken);
    }

    public final void clearPlayerListeners() {
        // Clears the counter and player callbacks, leaving the public listener lists for
        // clearListeners.
        progressCounter.setCounterListener(null);
        if (player != null) {
            player.setOnPlayerStatusChangeListener(null);
            player.setOnPlayerEventListener(null);
            player.setOnErrorEventListener(null);
        }
    }
}
