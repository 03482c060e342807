/*
 * Paces silent reads for the IAudioRecordWrap interface. startRecording stores the format and
 * anchors a time schedule, each read then sleeps until the next slot one callback buffer later and
 * fills the buffer with zeros, and stopRecording or stop make later reads fail. The device,
 * routing and session queries answer with fixed empty values.
 */
package com.baijiayun.audio;

import android.media.AudioDeviceInfo;
import android.media.AudioRecord;
import android.media.AudioRouting;
import android.os.Handler;
import android.os.SystemClock;

import androidx.annotation.Nullable;

import java.nio.ByteBuffer;

/**
 * A record without a microphone: each read waits out one callback buffer of real time and gives
 * silence, so the native side keeps its pace while no real record runs.
 */
class VloudFakeAudioRecord implements WebRtcAudioRecord.IAudioRecordWrap {
    private final int callbackBufferSizeMs;
    private final int audioFormat;
    private int sampleRate;
    private int channelCount;
    private volatile boolean recording;
    /**
     * Deadline of the next read on the elapsedRealtime clock. Each read moves it forward by
     * callbackBufferSizeMs, so the pace follows the start time rather than the moment each read
     * returned.
     */
    private long nextReadTimeMs;

    public VloudFakeAudioRecord(int callbackBufferSizeMs, int audioFormat) {
        this.callbackBufferSizeMs = callbackBufferSizeMs;
        this.audioFormat = audioFormat;
    }

    @Override
    public boolean startRecording(int sampleRate, int channelCount, int bufferSizeInBytes, @Nullable AudioDeviceInfo preferredDevice) {
        this.sampleRate = sampleRate;
        this.channelCount = channelCount;
        // Anchors the schedule at start; without it the first read would count from zero and never
        // sleep.
        this.nextReadTimeMs = SystemClock.elapsedRealtime();
        this.recording = true;
        return true;
    }

    @Override
    public int read(ByteBuffer audioDataUsingByteBuffer, int sizeInBytes) {
        if (!recording) {
            return AudioRecord.ERROR_INVALID_OPERATION;
        }
        // Example with 10 ms buffers: started at 1000, the first read targets 1010 and sleeps 10
        // ms. A late read at 1025 for target 1020 does not sleep, so a lagging caller catches up
        // instead of drifting.
        nextReadTimeMs += callbackBufferSizeMs;
        long waitMs = nextReadTimeMs - SystemClock.elapsedRealtime();
        if (waitMs > 0) {
            try {
                Thread.sleep(waitMs);
            } catch (InterruptedException e) {
                // Keeps the interrupt flag set; the read still returns a full buffer of silence.
                Thread.currentThread().interrupt();
            }
        }
        // The absolute put fills indexes 0 to sizeInBytes-1 without moving the buffer's position.
        for (int i = 0; i < sizeInBytes; i++) {
            audioDataUsingByteBuffer.put(i, (byte) 0);
        }
        return sizeInBytes;
    }

    @Override
    public void stopRecording() {
        recording = false;
    }

    @Override
    public void stop() {
        recording = false;
    }

    @Override
    public int getSessionId() {
        return -1;
    }

    @Override
    public AudioDeviceInfo getPreferredDevice() {
        return null;
    }

    @Override
    public boolean setPreferredDevice(AudioDeviceInfo preferredDevice) {
        return false;
    }

    @Override
    public AudioDeviceInfo getRoutedDevice() {
        return null;
    }

    @Override
    public void removeOnRoutingChangedListener(AudioRouting.OnRoutingChangedListener listener) {
    }

    @Override
    public void addOnRoutingChangedListener(AudioRouting.OnRoutingChangedListener listener, Handler handler) {
    }

    @Override
    public int getAudioFormat() {
        return audioFormat;
    }

    @Override
    public int getChannelCount() {
        return channelCount;
    }

    @Override
    public int getSampleRate() {
        return sampleRate;
    }

    @Override
    public Boolean getAudioSourceMatchingRecordingSession() {
        return null;
    }
}
