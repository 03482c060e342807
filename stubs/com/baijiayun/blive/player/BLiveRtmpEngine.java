/*
 * Keeps one shared engine with a map of streams keyed by id, guarded by the instance lock. While a
 * stream plays, its position is the held position plus the elapsedRealtime time since its last
 * change, times its speed: seeking to 5000 ms and then playing 2000 ms at speed 1.5 gives 8000.
 * playAV replaces any stream already under that id. Its first-frame callback fires only if the
 * stream is still playing when the main thread runs it, and dispose drops callbacks not yet run.
 */
package com.baijiayun.blive.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the BLive SDK's RTMP/FLV player engine (a native player; not served here). It
 * decodes nothing: it keeps each stream's state and play clock (position advances with the speed
 * while playing) and tells the observer the first frame of each stream it starts.
 */
public class BLiveRtmpEngine {
    private static BLiveRtmpEngine sInstance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, Stream> streams = new HashMap<>();
    private BLiveRtmpEventObserver observer;
    private int bufferTcp;
    private int displayMode;

    private static class Stream {
        MediaPlayer.PLAYER_STATE state = MediaPlayer.PLAYER_STATE.UINT;
        long positionMs;
        long since;
        float speed = 1f;

        long position() {
            if (state == MediaPlayer.PLAYER_STATE.PLAYING) {
                return positionMs + (long) ((SystemClock.elapsedRealtime() - since) * speed);
            }
            return positionMs;
        }

        void hold() {
            positionMs = position();
            since = SystemClock.elapsedRealtime();
        }
    }

    public static synchronized BLiveRtmpEngine getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new BLiveRtmpEngine();
        }
        return sInstance;
    }

    public void setRtmpEngineObserver(BLiveRtmpEventObserver observer) {
        this.observer = observer;
    }

    public void setBufferTcp(int bufferTcp) {
        this.bufferTcp = bufferTcp;
    }

    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
    }

    public synchronized void playAV(String streamId, String url, boolean playAudio, boolean playVideo, SurfaceRenderView view, int streamType) {
        Stream stream = new Stream();
        stream.state = MediaPlayer.PLAYER_STATE.PLAYING;
        stream.since = SystemClock.elapsedRealtime();
        streams.put(streamId, stream);
        handler.post(() -> {
            if (observer != null && getState(streamId) == MediaPlayer.PLAYER_STATE.PLAYING) {
                observer.onFirstFrameAvailable(streamId, streamType);
            }
        });
    }

    public synchronized void playAVClose(String streamId, int streamType) {
        streams.remove(streamId);
    }

    public synchronized MediaPlayer.PLAYER_STATE getState(String streamId) {
        Stream stream = streams.get(streamId);
        return stream == null ? MediaPlayer.PLAYER_STATE.UINT : stream.state;
    }

    public synchronized void pause(String streamId) {
        Stream stream = streams.get(streamId);
        if (stream != null && stream.state == MediaPlayer.PLAYER_STATE.PLAYING) {
            stream.hold();
            stream.state = MediaPlayer.PLAYER_STATE.PAUSED;
        }
    }

    public synchronized void resume(String streamId) {
        Stream stream = streams.get(streamId);
        if (stream != null && stream.state == MediaPlayer.PLAYER_STATE.PAUSED) {
            stream.since = SystemClock.elapsedRealtime();
            stream.state = MediaPlayer.PLAYER_STATE.PLAYING;
        }
    }

    public synchronized void seekTo(String streamId, long positionMs) {
        Stream stream = streams.get(streamId);
        if (stream != null) {
            stream.positionMs = positionMs;
            stream.since = SystemClock.elapsedRealtime();
            int position = (int) positionMs;
            handler.post(() -> {
                if (observer != null) {
                    observer.onSeekComplete(streamId, position);
                }
            });
        }
    }

    public synchronized void setSpeed(String streamId, float speed) {
        Stream stream = streams.get(streamId);
        if (stream != null) {
            stream.hold();
            stream.speed = speed;
        }
    }

    public synchronized long getCurrentPosition(String streamId) {
        Stream stream = streams.get(streamId);
        return stream == null ? 0 : stream.position();
    }

    /**
     * A live stream has no length: 0.
     */
    public long getDuration(String streamId) {
        return 0;
    }

    /**
     * Pauses every playing stream (a phone call) or resumes them.
     */
    public synchronized void stopOrRestartAvStream(boolean stop, String streamId) {
        for (Map.Entry<String, Stream> entry : streams.entrySet()) {
            if (streamId != null && !streamId.equals(entry.getKey())) {
                continue;
            }
            Stream stream = entry.getValue();
            if (stop && stream.state == MediaPlayer.PLAYER_STATE.PLAYING) {
                stream.hold();
                stream.state = MediaPlayer.PLAYER_STATE.PAUSED;
            } else if (!stop && stream.state == MediaPlayer.PLAYER_STATE.PAUSED) {
                stream.since = SystemClock.elapsedRealtime();
                stream.state = MediaPlayer.PLAYER_STATE.PLAYING;
            }
        }
    }

    public synchronized void dispose() {
        streams.clear();
        handler.removeCallbacksAndMessages(null);
    }
}
