package com.baijiayun.audio;

import android.os.Build;

import com.baijiayun.utils.LogUtil;

/**
 * Sizes a low-latency track's buffer: at most once a second it grows the buffer by one burst when
 * underruns rose, and after 10 s without any it shrinks it by one burst (never under one burst).
 */
class LowLatencyAudioBufferManager {
    private static final String TAG = "LowLatencyAudioBufferManager";
    private static final long CHECK_INTERVAL_MS = 1000L;
    private static final int QUIET_CHECKS_BEFORE_SHRINK = 10;
    private int prevUnderrunCount;
    private int quietChecks;
    private long lastCheckMs;

    public void maybeAdjustBufferSize(IAudioTrackWrap audioTrack) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        long now = System.currentTimeMillis();
        if (now - lastCheckMs < CHECK_INTERVAL_MS) {
            return;
        }
        lastCheckMs = now;
        int underrunCount = audioTrack.getUnderrunCount();
        int bufferSize = audioTrack.getBufferSizeInFrames();
        // A burst is the smallest step a low-latency track takes: the rate's 10 ms chunk.
        int burst = Math.max(audioTrack.getSampleRate() / 100, 1);
        if (underrunCount > prevUnderrunCount) {
            quietChecks = 0;
            if (bufferSize + burst <= audioTrack.getBufferCapacityInFrames()) {
                int newSize = audioTrack.setBufferSizeInFrames(bufferSize + burst);
                LogUtil.i(TAG, "Underruns " + underrunCount + ", buffer size raised to " + newSize);
            }
        } else if (++quietChecks >= QUIET_CHECKS_BEFORE_SHRINK) {
            quietChecks = 0;
            if (bufferSize - burst >= burst) {
                int newSize = audioTrack.setBufferSizeInFrames(bufferSize - burst);
                LogUtil.i(TAG, "No underruns, buffer size lowered to " + newSize);
            }
        }
        prevUnderrunCount = underrunCount;
    }
}
