/*
 * Runs one AudioRecord for each startRecording call, and the other methods forward to it while it
 * exists. startRecording works in a fixed order: buffer size, construction, state check, preferred
 * device, effects on the session, start, recording-state check, then a delayed session check on
 * the executor. Each failure logs and reports through the error callback and returns false;
 * failures after construction also call stopRecording to release the record. stopRecording cancels
 * a pending check, stops the record if it is recording, and releases it. The volatile match flag
 * is written on the executor and read by getAudioSourceMatchingRecordingSession, where null means
 * unknown.
 */
package com.baijiayun.audio;

import android.content.Context;
import android.media.AudioDeviceInfo;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioRecordingConfiguration;
import android.media.AudioRouting;
import android.os.Build;
import android.os.Handler;

import androidx.annotation.Nullable;

import com.baijiayun.utils.LogUtil;

import java.nio.ByteBuffer;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * The microphone: an AudioRecord on the given source and format, with the effects on its session.
 * A failed start reports through the error callback and returns false; the caller then falls back
 * to the fake record.
 */
class VloudAudioRecord implements WebRtcAudioRecord.IAudioRecordWrap {
    private static final String TAG = "VloudAudioRecord";
    /**
     * The session check runs this long after the start, once the system lists the recording.
     */
    private static final long CHECK_REC_STATUS_DELAY_MS = 100L;
    private final Context context;
    private final ScheduledExecutorService executor;
    private final AudioManager audioManager;
    /**
     * The source the record is built with; the session check compares the system's reported source
     * with this value.
     */
    private final int audioSource;
    private final int audioFormat;
    @Nullable
    private final JavaAudioDeviceModule.AudioRecordErrorCallback errorCallback;
    private final WebRtcAudioEffects effects;
    @Nullable
    private AudioRecord audioRecord;
    @Nullable
    private ScheduledFuture<?> futureAudioRecordStatus;
    /**
     * Null means unknown: not checked yet, Android before N, the session not found, or the record
     * stopped. Otherwise true or false from the check. It is volatile because the executor thread
     * writes it.
     */
    @Nullable
    private volatile Boolean audioSourceMatchesRecordingSession;

    public VloudAudioRecord(Context context, ScheduledExecutorService executor, AudioManager audioManager, int audioSource, int audioFormat,
            @Nullable JavaAudioDeviceModule.AudioRecordErrorCallback errorCallback,
            @Nullable JavaAudioDeviceModule.AudioRecordStateCallback stateCallback, WebRtcAudioEffects effects) {
        this.context = context;
        this.executor = executor;
        this.audioManager = audioManager;
        this.audioSource = audioSource;
        this.audioFormat = audioFormat;
        this.errorCallback = errorCallback;
        this.effects = effects;
    }

    @Override
    public boolean startRecording(int sampleRate, int channelCount, int bufferSizeInBytes, @Nullable AudioDeviceInfo preferredDevice) {
        // Only a count of 1 gives mono, so any other count, 2 or 6 alike, asks for stereo.
        int channelConfig = channelCount == 1 ? AudioFormat.CHANNEL_IN_MONO : AudioFormat.CHANNEL_IN_STEREO;
        int minBufferSize = AudioRecord.getMinBufferSize(sampleRate, channelConfig, audioFormat);
        // getMinBufferSize returns a negative error code for settings the device does not support,
        // and a zero size is refused the same way.
        if (minBufferSize <= 0) {
            reportInitError("AudioRecord.getMinBufferSize failed: " + minBufferSize);
            return false;
        }
        // Twice the minimum, and never less than one callback buffer.
        int size = Math.max(2 * minBufferSize, bufferSizeInBytes);
        // The size is the larger of twice the minimum and the asked size. For example, a minimum
        // of 3840 with a request of 1920 gives 7680, and with a request of 10000 gives 10000.
        try {
            audioRecord = new AudioRecord(audioSource, sampleRate, channelConfig, audioFormat, size);
        } catch (IllegalArgumentException | SecurityException e) {
            reportInitError("AudioRecord ctor error: " + e.getMessage());
            return false;
        }
        // A record can be constructed and still be uninitialized. stopRecording then skips stop,
        // because the record is not recording, and releases it.
        if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
            reportInitError("Creation or initialization of audio recorder failed.");
            stopRecording();
            return false;
        }
        // The boolean result is ignored, so a device that cannot be set leaves the default
        // routing.
        if (preferredDevice != null) {
            setPreferredDevice(preferredDevice);
        }
        // Effects are attached to the session id before capture starts.
        effects.enable(audioRecord.getAudioSessionId());
        try {
            audioRecord.startRecording();
        } catch (IllegalStateException e) {
            reportStartError(JavaAudioDeviceModule.AudioRecordStartErrorCode.AUDIO_RECORD_START_EXCEPTION, "AudioRecord.startRecording failed: " + e.getMessage());
            stopRecording();
            return false;
        }
        // startRecording can return without throwing yet leave the record in another state. That
        // counts as a failure and releases the record.
        if (audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
            reportStartError(JavaAudioDeviceModule.AudioRecordStartErrorCode.AUDIO_RECORD_START_STATE_MISMATCH, "AudioRecord.startRecording failed - incorrect state: " + audioRecord.getRecordingState());
            stopRecording();
            return false;
        }
        // Reached only after a confirmed start, so the check always looks for a session that is
        // live.
        scheduleSessionCheck();
        return true;
    }

    /**
     * Looks for this record's session among the active recordings and notes whether the system
     * records it from the asked source.
     */
    private void scheduleSessionCheck() {
        // Reset first so a result from an earlier record is not reported for this one.
        // getActiveRecordingConfigurations needs Android N, so on older devices the flag stays
        // null.
        audioSourceMatchesRecordingSession = null;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return;
        }
        // The session id is taken now, so the delayed task compares against this record and not
        // against whatever audioRecord holds when the task runs.
        final int sessionId = audioRecord.getAudioSessionId();
        futureAudioRecordStatus = executor.schedule(() -> {
            for (AudioRecordingConfiguration config : audioManager.getActiveRecordingConfigurations()) {
                if (config.getClientAudioSessionId() == sessionId) {
                    // True only when the source the system records from equals the one asked for.
                    // A record asked for on one source that the system reports on another gives
                    // false.
                    audioSourceMatchesRecordingSession = config.getClientAudioSource() == audioSource;
                    LogUtil.i(TAG, "Recording session " + sessionId + " source matches: " + audioSourceMatchesRecordingSession);
                    return;
                }
            }
            // The flag stays null when no active recording has this session id.
            LogUtil.w(TAG, "Recording session " + sessionId + " not found among active recordings");
        }, CHECK_REC_STATUS_DELAY_MS, TimeUnit.MILLISECONDS);
    }

    @Override
    public void stopRecording() {
        if (futureAudioRecordStatus != null) {
            // Cancelling stops a check that has not run yet from setting the flag after the record
            // is gone.
            futureAudioRecordStatus.cancel(true);
            futureAudioRecordStatus = null;
        }
        if (audioRecord != null) {
            // stop is called only while the record is recording, and an exception from it is
            // logged. release always follows, so the record is freed either way.
            if (audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
                try {
                    audioRecord.stop();
                } catch (IllegalStateException e) {
                    LogUtil.e(TAG, "AudioRecord.stop failed: " + e.getMessage());
                }
            }
            audioRecord.release();
            // With the field null, the forwarding methods below answer their defaults, such as -1,
            // 0, null or false.
            audioRecord = null;
        }
        audioSourceMatchesRecordingSession = null;
    }

    @Override
    public void stop() {
        // Unlike stopRecording, this halts the record but keeps it, leaves any pending session
        // check in place, and leaves the match flag as it is.
        if (audioRecord != null) {
            audioRecord.stop();
        }
    }

    @Override
    public int read(ByteBuffer audioDataUsingByteBuffer, int sizeInBytes) {
        // With no record, this answers ERROR_INVALID_OPERATION, the same code AudioRecord.read
        // gives when it cannot read.
        return audioRecord != null ? audioRecord.read(audioDataUsingByteBuffer, sizeInBytes) : AudioRecord.ERROR_INVALID_OPERATION;
    }

    @Override
    public int getSessionId() {
        // -1 means there is no record, so there is no session id.
        return audioRecord != null ? audioRecord.getAudioSessionId() : -1;
    }

    @Override
    public AudioDeviceInfo getPreferredDevice() {
        return audioRecord != null ? audioRecord.getPreferredDevice() : null;
    }

    @Override
    public boolean setPreferredDevice(AudioDeviceInfo preferredDevice) {
        return audioRecord != null && audioRecord.setPreferredDevice(preferredDevice);
    }

    @Override
    public AudioDeviceInfo getRoutedDevice() {
        return audioRecord != null ? audioRecord.getRoutedDevice() : null;
    }

    @Override
    public void removeOnRoutingChangedListener(AudioRouting.OnRoutingChangedListener listener) {
        if (audioRecord != null) {
            audioRecord.removeOnRoutingChangedListener(listener);
        }
    }

    @Override
    public void addOnRoutingChangedListener(AudioRouting.OnRoutingChangedListener listener, Handler handler) {
        if (audioRecord != null) {
            audioRecord.addOnRoutingChangedListener(listener, handler);
        }
    }

    @Override
    public int getAudioFormat() {
        // Returns the format asked for even when there is no record, whereas channel count and
        // sample rate fall back to 0.
        return audioFormat;
    }

    @Override
    public int getChannelCount() {
        return audioRecord != null ? audioRecord.getChannelCount() : 0;
    }

    @Override
    public int getSampleRate() {
        return audioRecord != null ? audioRecord.getSampleRate() : 0;
    }

    @Override
    public Boolean getAudioSourceMatchingRecordingSession() {
        // Null until the delayed check has found the session, and again after stopRecording.
        return audioSourceMatchesRecordingSession;
    }

    private void reportInitError(String errorMessage) {
        LogUtil.e(TAG, errorMessage);
        // Both report helpers log the message, dump the audio state, and then call the error
        // callback only if one was given.
        WebRtcAudioUtils.logAudioState(TAG, context, audioManager);
        if (errorCallback != null) {
            errorCallback.onWebRtcAudioRecordInitError(errorMessage);
        }
    }

    private void reportStartError(JavaAudioDeviceModule.AudioRecordStartErrorCode errorCode, String errorMessage) {
        LogUtil.e(TAG, errorCode + ", " + errorMessage);
        WebRtcAudioUtils.logAudioState(TAG, context, audioManager);
        if (errorCallback != null) {
            errorCallback.onWebRtcAudioRecordStartError(errorCode, errorMessage);
        }
    }
}
