/*
 * Wraps an IjkMediaPlayer behind the BasePlayer interface. Each control call updates a tracked
 * player state and dispatches a numbered player event. Opening goes through openSource, which
 * resets and reconfigures the player and attaches the listener fields. For paths not starting with
 * "/", it routes playback through the ijkio cache with per-video data and index files, and
 * registers them with VideoCacheManager on a background HandlerThread. targetState records what
 * the caller last asked for, so requests made while preparing are carried out by
 * onPreparedListener; seekPosition likewise holds a resume offset until then. Errors set
 * STATE_ERROR, dispatch -88011 and schedule removal of the current cache entry.
 */
package com.baijiayun.videoplayer;

import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.baijiayun.BJYPlayerSDK;
import com.baijiayun.bjyutils.encrypt.MD5Utils;
import com.baijiayun.bjyutils.log.LPLogger;
import com.baijiayun.livebase.context.LPError;
import com.baijiayun.playback.bean.PBEv2FileData;
import com.baijiayun.videoplayer.event.BundlePool;
import com.baijiayun.videoplayer.player.PlayerStatus;
import com.baijiayun.videoplayer.util.VideoDataSourceHelper;
import com.baijiayun.videoplayer.util.VideoPlayerUtils;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;

import tv.danmaku.ijk.media.bjplayer.AbstractMediaPlayer;
import tv.danmaku.ijk.media.bjplayer.IMediaPlayer;
import tv.danmaku.ijk.media.bjplayer.IjkMediaPlayer;

public class IjkVideoPlayer extends BasePlayer {

    public final String TAG = "IjkPlayer";

    /**
     * Created once in the constructor and reused for every later source. destroy() releases it but
     * leaves the field set, so hasPlayer() still reports true afterwards.
     */
    public IjkMediaPlayer mediaPlayer;
    public Context context;

    /**
     * Created on the first cached open and shared by cache save and cleanup tasks. Entry writes
     * and removals therefore run one at a time, in posting order, on a single background thread.
     */
    public Handler cacheHandler;
    public HandlerThread cacheThread;

    /**
     * The state the caller last requested, kept separately from the actual player state.
     * onPreparedListener reads it once preparation finishes to decide whether to start, pause or
     * reset.
     */
    public PlayerStatus targetState;

    public int videoWidth;
    public int videoHeight;
    /**
     * Pending resume offset set by start(int). onPrepared seeks to it and clears it, and info code
     * 3 also clears it; 0 means nothing is pending.
     */
    public int seekPosition;

    /**
     * MD5 of the video's path from "/video/" onwards, set on each cached open. deleteCacheFile
     * reads it later, so a cleanup removes the entry of the most recently opened cached source.
     */
    public String cacheKey;

    /**
     * When false, onPrepared turns the target into a pause, overriding an earlier start request.
     */
    public boolean autoPlay = true;
    public IjkVideoPlayer(Context context){
        this.context = context;
        initPlayer();
    }

    public final void initPlayer() {
        mediaPlayer = createPlayer();
    }

    /**
     * Cache work is stopped first; removeCallbacksAndMessages drops pending saves and cleanups
     * before the looper quits. Listeners are detached before release so later player callbacks no
     * longer reach this object.
     */
    @Override
    public void destroy() {
        if (cacheHandler != null) {
            cacheHandler.removeCallbacksAndMessages(null);
        }

        if (cacheThread != null) {
            cacheThread.quit();
        }
        if (hasPlayer()) {
            setState(PlayerStatus.STATE_IDLE);
            releaseListeners();
            mediaPlayer.release();
            dispatchPlayerEvent(-99009, null);
        }
    }

    @Override
    public int getAudioSessionId() {
        if (hasPlayer()) {
            return mediaPlayer.getAudioSessionId();
        } else return 0;
    }

    /**
     * Position is read only in states where the player has a timeline. Anywhere else, for example
     * while preparing or after stop, it reports 0.
     */
    @Override
    public int getCurrentPosition() {
        if (hasPlayer() && (getPlayerState() == PlayerStatus.STATE_PREPARED ||
                getPlayerState() == PlayerStatus.STATE_STARTED ||
                getPlayerState() == PlayerStatus.STATE_PAUSED ||
                getPlayerState() == PlayerStatus.STATE_PLAYBACK_COMPLETED)) {
            return (int) mediaPlayer.getCurrentPosition();
        }
        return 0;
    }

    @Override
    public String getDataSource() {
        if (hasPlayer()) {
            return mediaPlayer.getDataSource();
        } else return null;
    }

    /**
     * Idle, initialized and error states report 0; any other state, including stopped, asks the
     * player.
     */
    @Override
    public int getDuration() {
        if (hasPlayer() && getPlayerState() != PlayerStatus.STATE_ERROR &&
                getPlayerState() != PlayerStatus.STATE_INITIALIZED &&
                getPlayerState() != PlayerStatus.STATE_IDLE) {
            return (int) mediaPlayer.getDuration();
        }
        return 0;
    }

    @Override
    public int getVideoHeight() {
        if (hasPlayer()) {
            return mediaPlayer.getVideoHeight();
        } else return 0;
    }

    @Override
    public int getVideoWidth() {
        if (hasPlayer()) {
            return mediaPlayer.getVideoWidth();
        } else return 0;
    }

    /**
     * Without a player the aspect ratio defaults to 1/1, so a caller dividing num by den gets 1
     * instead of dividing by zero.
     */
    @Override
    public int getVideoSarDen() {
        if (hasPlayer()) {
            return mediaPlayer.getVideoSarDen();
        } else return 1;
    }

    @Override
    public int getVideoSarNum() {
        if (hasPlayer()) {
            return mediaPlayer.getVideoSarNum();
        } else return 1;
    }

    @Override
    public boolean isLooping() {
        return hasPlayer() && mediaPlayer.isLooping();
    }

    @Override
    public boolean isPlaying() {
        return hasPlayer() && getPlayerState() != PlayerStatus.STATE_ERROR && mediaPlayer.isPlaying();
    }

    /**
     * targetState is set even when there is no player or pause throws. A pause requested during
     * preparation is therefore applied once onPrepared runs.
     */
    @Override
    public void pause() {
        try {
            if (hasPlayer()) {
                mediaPlayer.pause();
                setState(PlayerStatus.STATE_PAUSED);
                Bundle bundle = BundlePool.obtain();
                bundle.putInt("int_arg1", getCurrentPosition());
                dispatchPlayerEvent(-99005, bundle);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        targetState = PlayerStatus.STATE_PAUSED;
    }

    @Override
    public void reset() {
        if (hasPlayer()) {
            mediaPlayer.reset();
            setState(PlayerStatus.STATE_IDLE);
            dispatchPlayerEvent(-99008, null);
        }
        targetState = PlayerStatus.STATE_IDLE;
    }

    /**
     * Playback restarts only from STATE_PAUSED, but STARTED is recorded as the target in every
     * case. A resume issued while preparing thus starts playback once onPrepared runs.
     */
    @Override
    public void resume() {
        try {
            if (hasPlayer() && getPlayerState() == PlayerStatus.STATE_PAUSED) {
                mediaPlayer.start();
                setState(PlayerStatus.STATE_STARTED);
                dispatchPlayerEvent(-99006, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        targetState = PlayerStatus.STATE_STARTED;
    }

    /**
     * Requests at or past getDuration() are ignored; for example, with a duration of 60000,
     * seekTo(60000) does nothing. While getDuration() reports 0 every request is ignored. The seek
     * event carries the requested time and is dispatched before the player seeks.
     */
    @Override
    public void seekTo(int time) {
        if (hasPlayer() && time < getDuration() && (getPlayerState() == PlayerStatus.STATE_PREPARED ||
                getPlayerState() == PlayerStatus.STATE_STARTED ||
                getPlayerState() == PlayerStatus.STATE_PAUSED ||
                getPlayerState() == PlayerStatus.STATE_PLAYBACK_COMPLETED)) {
            Bundle bundle = BundlePool.obtain();
            bundle.putInt("int_data", time);
            dispatchPlayerEvent(-99013, bundle);
            mediaPlayer.seekTo(time);
        }
    }

    @Override
    public void setAudioStreamType(int audioStreamType) {
        if (hasPlayer()) {
            mediaPlayer.setAudioStreamType(audioStreamType);
        }
    }

    @Override
    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    /**
     * The xor data is looked up by the URI with its query parameters removed. An empty URI opens
     * nothing and leaves the current source in place.
     */
    @Override
    public void setDataSource(VideoDataSourceHelper dataSource) {
        String videoUri = dataSource.getVideoUri();
        if (!TextUtils.isEmpty(videoUri)) {
            openSource(videoUri, dataSource.getXorSourceData(VideoPlayerUtils.getUrlWithoutParams(videoUri)));
        }
    }

    @Override
    public void setDisplay(SurfaceHolder sh) {
        try {
            if (hasPlayer()) {
                mediaPlayer.setDisplay(sh);
                dispatchPlayerEvent(-99002, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setLooping(boolean looping) {
        if (hasPlayer()) {
            mediaPlayer.setLooping(looping);
        }
    }

    @Override
    public void setSpeed(float speed) {
        if (hasPlayer()) {
            mediaPlayer.setSpeed(speed);
            Bundle bundle = BundlePool.obtain();
            bundle.putFloat("float_data", speed);
            dispatchPlayerEvent(-99053, bundle);
        }
    }

    /**
     * Player exceptions are caught and printed, so no surface event is dispatched when setting the
     * surface fails.
     */
    @Override
    public void setSurface(Surface surface) {
        try {
            if (hasPlayer()) {
                mediaPlayer.setSurface(surface);
                dispatchPlayerEvent(-99003, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setVolume(float left, float right) {
        if (hasPlayer()) {
            mediaPlayer.setVolume(left, right);
        }
    }

    @Override
    public IjkMediaPlayer getMediaPlayer() {
        return hasPlayer() ? mediaPlayer : null;
    }

    /**
     * From PREPARED, PAUSED or COMPLETED playback begins at once. In any other state, such as
     * while preparing, only the target is recorded and onPrepared starts playback later.
     */
    @Override
    public void start() {
        if (hasPlayer() && (getPlayerState() == PlayerStatus.STATE_PREPARED ||
                getPlayerState() == PlayerStatus.STATE_PAUSED ||
                getPlayerState() == PlayerStatus.STATE_PLAYBACK_COMPLETED)) {
            mediaPlayer.start();
            setState(PlayerStatus.STATE_STARTED);
            Bundle bundle = BundlePool.obtain();
            bundle.putInt("int_arg2", getCurrentPosition());
            dispatchPlayerEvent(-99004, bundle);
        }

        targetState = PlayerStatus.STATE_STARTED;
    }

    @Override
    public void stop() {
        if (hasPlayer() && (getPlayerState() == PlayerStatus.STATE_PREPARED ||
                getPlayerState() == PlayerStatus.STATE_STARTED ||
                getPlayerState() == PlayerStatus.STATE_PAUSED ||
                getPlayerState() == PlayerStatus.STATE_PLAYBACK_COMPLETED)) {
            mediaPlayer.stop();
            setState(PlayerStatus.STATE_STOPPED);
            Bundle bundle = BundlePool.obtain();
            bundle.putInt("int_arg1", getCurrentPosition());
            dispatchPlayerEvent(-99007, bundle);
        }

        targetState = PlayerStatus.STATE_STOPPED;
    }

    /**
     * A positive recoverTime is stored in seekPosition and applied by onPrepared on the next
     * preparation, not on the current position. Zero or a negative value keeps any offset already
     * pending.
     */
    @Override
    public void start(int recoverTime) {
        if (recoverTime > 0) {
            seekPosition = recoverTime;
        }

        if (hasPlayer()) {
            start();
        }
    }

    public final IjkMediaPlayer createPlayer() {
        IjkMediaPlayer mediaPlayer = new IjkMediaPlayer();
        configureOptions(mediaPlayer);
        return mediaPlayer;
    }

    /**
     * Runs at creation and again after each reset in openSource, so every source starts with the
     * same options. start-on-prepared set to 0 stops the player from starting by itself, leaving
     * onPrepared to decide from targetState. max_buffer_size works out to 1024 × 1024 = 1,048,576.
     */
    public final void configureOptions(IjkMediaPlayer mediaPlayer) {
        // begin ijkplayer option
        IjkMediaPlayer.native_setLogLevel(BJYPlayerSDK.IS_DEVELOP_MODE ? 3 : 6);
        mediaPlayer.setOption(4, "enable-accurate-seek", 1L);
        mediaPlayer.setOption(4, "mediacodec-auto-rotate", 1L);
        mediaPlayer.setOption(4, "framedrop", 1L);
        mediaPlayer.setOption(4, "start-on-prepared", 0L);
        mediaPlayer.setOption(4, "max_buffer_size", 1024L * 1024);
        mediaPlayer.setOption(1, "timeout", 10000000L);
        mediaPlayer.setOption(1, "reconnect", 1L);
        mediaPlayer.setOption(1, "http-detect-range-support", 0L);
        mediaPlayer.setOption(2, "skip_loop_filter", 48L);
        mediaPlayer.setOption(4, "soundtouch", 1L);
        mediaPlayer.setOption(1, "parse_cache_map", 1L);
        mediaPlayer.setOption(1, "auto_save_map", 1L);
    }

    /**
     * The removal is posted to the cache thread, so it runs after any save already queued for the
     * same key. Before the first cached open there is no handler, and nothing is removed.
     */
    public final void scheduleCacheCleanup() {
        if (cacheHandler != null) {
            cacheHandler.post(this::deleteCacheFile);
        }
    }

    /**
     * Paths starting with "/" are played directly without cache. Anything else is played through
     * the ijkio cache with a uuid query parameter added. Any failure ends in STATE_ERROR, error
     * event -88011 with IJK_OPEN_VIDEO_ERROR, and removal of the cache entry.
     */
    public final void openSource(final String path, PBEv2FileData xorSource) {
        try {
            // Stopping and resetting drop any previous source before the new one is set, and
            // options are then applied again.
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.reset();
                configureOptions(mediaPlayer);
            }
            mediaPlayer.setOnPreparedListener(onPreparedListener);
            mediaPlayer.setOnVideoSizeChangedListener(onVideoSizeChangedListener);
            mediaPlayer.setOnCompletionListener(onCompletionListener);
            mediaPlayer.setOnErrorListener(onErrorListener);
            mediaPlayer.setOnInfoListener(onInfoListener);
            mediaPlayer.setOnSeekCompleteListener(onSeekCompleteListener);
            mediaPlayer.setOnBufferingUpdateListener(onBufferingUpdateListener);
            // The native log file is deleted before each open so that it holds only this session's
            // output; the log line records whether the delete succeeded.
            File logFile = new File(context.getFilesDir(), "ijk_-10000");
            LPLogger.d(TAG, "ijk_-1000 delete:" + logFile.delete());
            mediaPlayer.setLogFilePath(logFile.getAbsolutePath());
            setState(PlayerStatus.STATE_INITIALIZED);

            String uri = path;

            // A path beginning with "/" is treated as a local file and played directly, without
            // any cache files or cache entry.
            if (path.startsWith("/")) {
                if (xorSource != null) {
                    mediaPlayer.setDataSource(path, xorSource.xorSource, xorSource.fileLength);
                }else {
                    mediaPlayer.setDataSource(path);
                }
            } else {
                String uuid = VideoPlayerUtils.getUUID(context);
                try {
                    // The uuid is joined with "?" or "&" depending on whether the URI already has
                    // a query. For example, ".../video/x.mp4" gets "?uuid=U", while
                    // ".../video/x.mp4?t=1" gets "&uuid=U".
                    if (new URI(uri).getQuery() == null) {
                        uri += "?uuid=" + uuid;
                    } else {
                        uri += "&uuid=" + uuid;
                    }

                    int pathEnd = uri.indexOf("?");
                    String relativePath = pathEnd == -1 ? uri : uri.substring(0, pathEnd);
                    int pathIndex = relativePath.indexOf("/video/");
                    if (pathIndex != -1) {
                        relativePath = relativePath.substring(pathIndex);
                    }

                    String cacheUri = "ijkio:cache:ffio:" + uri;   // 设置为缓存模式
                    cacheKey = MD5Utils.getMD5(relativePath);
                    // The default directory sits in the app's external cache dir, and a non-empty
                    // VideoCacheManager.cacheDir replaces it. File names are appended directly, so
                    // the directory string must end with a separator.
                    String lru_cache_file = context.getExternalCacheDir() + "/video_cache/";
                    String cacheDir = VideoCacheManager.cacheDir;
                    if (!TextUtils.isEmpty(cacheDir)) {
                        lru_cache_file = cacheDir;
                    }
                    ensureDirectory(lru_cache_file);
                    // The .v file holds cached video data and the .i file holds its index map;
                    // both are passed to the player through the cache_file_path and cache_map_path
                    // options.
                    String video_cache_file = lru_cache_file + cacheKey + ".v";
                    String index_cache_file = lru_cache_file + cacheKey + ".i";
                    mediaPlayer.setOption(1, "cache_file_path", video_cache_file);
                    mediaPlayer.setOption(1, "cache_map_path", index_cache_file);

                    if (xorSource != null) {
                        mediaPlayer.setDataSource(cacheUri, xorSource.xorSource, xorSource.fileLength);
                    } else {
                        mediaPlayer.setDataSource(cacheUri);
                    }
                    if (cacheHandler == null) {
                        cacheThread = new HandlerThread("save_video_cache");
                        cacheThread.start();
                        cacheHandler = new Handler(cacheThread.getLooper());
                    }
                    // The values are copied into locals so the posted task registers this open's
                    // entry, even if a later open changes cacheKey before the task runs.
                    String finalVideo_cache_file = video_cache_file;
                    String finalIndex_cache_file = index_cache_file;
                    String finalCacheKey = cacheKey;
                    cacheHandler.post(() -> saveCacheFiles(finalCacheKey, finalVideo_cache_file, finalIndex_cache_file));
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                    scheduleCacheCleanup();
                }
            }

            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setScreenOnWhilePlaying(true);
            try {
                // The target is set to PREPARED before preparing, so by default onPrepared neither
                // starts nor pauses. That changes only if start, pause, stop or reset is called
                // meanwhile, or if autoPlay is off.
                targetState = PlayerStatus.STATE_PREPARED;
                mediaPlayer.prepareAsync();
            } catch (IllegalStateException e) {
                e.printStackTrace();
                Bundle bundle = BundlePool.obtain();
                // A failed prepare and the outer catch report different codes, so the two causes
                // stay distinguishable.
                bundle.putInt("int_arg1", LPError.IJK_PREPARE_ERROR);
                dispatchErrorEvent(-88011, bundle);
                scheduleCacheCleanup();
            }

            // The open event carries the final URI, including any added uuid, and is dispatched
            // even when prepareAsync failed above.
            Bundle bundle = BundlePool.obtain();
            bundle.putString("string_data", uri);
            dispatchPlayerEvent(-99001, bundle);
        } catch (Exception e) {
            e.printStackTrace();
            setState(PlayerStatus.STATE_ERROR);
            targetState = PlayerStatus.STATE_ERROR;
            Bundle bundle = BundlePool.obtain();
            bundle.putInt("int_arg1", LPError.IJK_OPEN_VIDEO_ERROR);
            dispatchErrorEvent(-88011, bundle);
            scheduleCacheCleanup();
        }
    }

    /**
     * Runs on the cache thread and registers the data and index files under the given key.
     */
    private void saveCacheFiles(String key, String data, String index) {
        VideoCacheManager.addCacheEntry(context, key, data, index);
    }

    /**
     * Runs on the cache thread and reads the cacheKey field at that moment rather than at posting
     * time.
     */
    private void deleteCacheFile() {
        if (cacheKey != null) {
            VideoCacheManager.removeCacheEntry(context, cacheKey);
        }
    }

    public final void ensureDirectory(String path) {
        File cacheDir = new File(path);
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
    }

    public final boolean hasPlayer() {
        return mediaPlayer != null;
    }

    /**
     * Every listener that openSource attaches is cleared here, so the player cannot call back into
     * this wrapper after release.
     */
    public final void releaseListeners() {
        AbstractMediaPlayer internal = mediaPlayer;
        if (internal == null) {
            return;
        }
        internal.setOnPreparedListener(null);
        internal.setOnVideoSizeChangedListener(null);
        internal.setOnCompletionListener(null);
        internal.setOnErrorListener(null);
        internal.setOnInfoListener(null);
        internal.setOnBufferingUpdateListener(null);
        internal.setOnSeekCompleteListener(null);
    }

    /**
     * Carries out requests deferred during preparation: the pending seek first, then whatever
     * targetState says. A STOPPED or IDLE target resets the player and discards the source it just
     * prepared. A target left at PREPARED does nothing further.
     */
    public IMediaPlayer.OnPreparedListener onPreparedListener = new IMediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(IMediaPlayer mp) {
            LPLogger.d(TAG, "onPrepared...");
            setState(PlayerStatus.STATE_PREPARED);
            Bundle bundle = BundlePool.obtain();
            bundle.putInt("int_arg1", getCurrentPosition());
            dispatchPlayerEvent(-99018, bundle);

            videoWidth = mp.getVideoWidth();
            videoHeight = mp.getVideoHeight();

            if (seekPosition != 0) {
                seekTo(seekPosition);
                seekPosition = 0;
            }

            if (!autoPlay) {
                targetState = PlayerStatus.STATE_PAUSED;
            }

            LPLogger.d(TAG, "mTargetState = " + targetState);
            if (targetState == PlayerStatus.STATE_STARTED) {
                start();
            } else if (targetState == PlayerStatus.STATE_PAUSED) {
                pause();
            } else if (targetState == PlayerStatus.STATE_STOPPED || targetState == PlayerStatus.STATE_IDLE) {
                reset();
            }
        }
    };

    /**
     * The stored size is read back from the player rather than taken from the callback arguments;
     * the aspect-ratio values are forwarded exactly as received.
     */
    public IMediaPlayer.OnVideoSizeChangedListener onVideoSizeChangedListener = new IMediaPlayer.OnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sarNum, int sarDen) {

            videoWidth = mp.getVideoWidth();
            videoHeight = mp.getVideoHeight();

            Bundle bundle = BundlePool.obtain();
            bundle.putInt("int_arg1", videoWidth);
            bundle.putInt("int_arg2", videoHeight);
            bundle.putInt("int_arg3", sarNum);
            bundle.putInt("int_arg4", sarDen);
            dispatchPlayerEvent(-99017, bundle);
        }
    };

    /**
     * Setting the target to COMPLETED as well keeps a later onPrepared from acting on an older
     * start or pause request.
     */
    public IMediaPlayer.OnCompletionListener onCompletionListener = new IMediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(IMediaPlayer mp) {
            setState(PlayerStatus.STATE_PLAYBACK_COMPLETED);
            targetState = PlayerStatus.STATE_PLAYBACK_COMPLETED;
            dispatchPlayerEvent(-99016, null);
        }
    };

    /**
     * Returns true for every code, and codes not listed here are dropped without an event. Code 3
     * also clears any pending seekPosition.
     */
    public IMediaPlayer.OnInfoListener onInfoListener = new IMediaPlayer.OnInfoListener() {

        @Override
        public boolean onInfo(IMediaPlayer mp, int what, int extra) {

            // forward the ijkplayer info codes as player events
            switch (what) {
                case 3:
                    seekPosition = 0;
                    dispatchPlayerEvent(-99015, null);
                    break;
                case 701:
                    Bundle bundleBufferingStart = BundlePool.obtain();
                    bundleBufferingStart.putInt("int_arg1", getCurrentPosition());
                    dispatchPlayerEvent(-99010, bundleBufferingStart);
                    break;
                case 702:
                    Bundle bundleBufferingEnd = BundlePool.obtain();
                    bundleBufferingEnd.putInt("int_arg2", getCurrentPosition());
                    dispatchPlayerEvent(-99011, bundleBufferingEnd);
                    break;
                case 10001:
                    Bundle bundle = BundlePool.obtain();
                    bundle.putInt("int_data", extra);
                    dispatchPlayerEvent(-99020, bundle);
                    break;
                case 10002:
                    dispatchPlayerEvent(-99021, null);
                    break;
                case 800:
                    dispatchPlayerEvent(-99025, null);
                    break;
                case 801:
                    dispatchPlayerEvent(-99026, null);
                    break;
                case 802:
                    dispatchPlayerEvent(-99027, null);
                    break;
                case 900:
                    dispatchPlayerEvent(-99028, null);
                    break;
                case 901:
                    dispatchPlayerEvent(-99029, null);
                    break;
                case 902:
                    dispatchPlayerEvent(-99030, null);
                    break;
            }
            return true;
        }
    };

    /**
     * The player's what and extra values are forwarded as int_arg1 and int_arg2 under the same
     * error event that openSource uses for its own failures. Cleanup of the current cache entry is
     * also scheduled.
     */
    public IMediaPlayer.OnErrorListener onErrorListener = new IMediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(IMediaPlayer mp, int what, int extra) {
            LPLogger.d(TAG, "Error: " + what + "," + extra);
            setState(PlayerStatus.STATE_ERROR);
            targetState = PlayerStatus.STATE_ERROR;

            Bundle bundle = BundlePool.obtain();
            bundle.putInt("int_arg1", what);
            bundle.putInt("int_arg2", extra);
            dispatchErrorEvent(-88011, bundle);
            scheduleCacheCleanup();
            return true;
        }
    };

    public IMediaPlayer.OnSeekCompleteListener onSeekCompleteListener = (mp) -> {
        dispatchPlayerEvent(-99014, null);
    };

    /**
     * The percentage is passed to updateBufferedPercentage without any event being dispatched
     * here.
     */
    public IMediaPlayer.OnBufferingUpdateListener onBufferingUpdateListener = (mp, percent) -> {
        updateBufferedPercentage(percent);
    };

}
