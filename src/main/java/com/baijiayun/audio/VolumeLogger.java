/*
 * Polls the AudioManager on a daemon Timer thread and logs the voice-call stream's current and
 * maximum volume, once at once and then every LOG_INTERVAL_MS. start and stop share the single
 * timer field.
 */
package com.baijiayun.audio;

import android.media.AudioManager;

import com.baijiayun.utils.LogUtil;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Logs the voice-call stream volume every 30 s while playout runs.
 */
class VolumeLogger {
    private static final String TAG = "VolumeLogger";
    private static final long LOG_INTERVAL_MS = 30000L;
    private final AudioManager audioManager;
    private Timer timer;

    public VolumeLogger(AudioManager audioManager) {
        this.audioManager = audioManager;
    }

    public void start() {
        // Cancels any earlier timer, so repeated start calls leave only one logging thread.
        stop();
        // A daemon thread, so a timer that is never stopped does not keep the process alive.
        timer = new Timer("VolumeLoggerTimer", true);
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                LogUtil.d(TAG, "VOICE_CALL stream volume: " + audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL)
                        + " (max=" + audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL) + ")");
            }
        }, 0L, LOG_INTERVAL_MS);
    }

    public void stop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
