/*
 * Holds only nested types and has no state or behaviour of its own. It defines error and state
 * callbacks for recording, playout and routing, enums for the two kinds of start failure, and
 * value classes for a recorded buffer and for the parameters used to create a record ahead of
 * time.
 */
package com.baijiayun.audio;

/**
 * The callbacks and parameters that WebRtcAudioRecord and WebRtcAudioTrack report through or
 * take. The native audio device module creates those two classes and passes these in.
 */
public class JavaAudioDeviceModule {

    /**
     * VloudAudioRecord reports AUDIO_RECORD_START_EXCEPTION when startRecording throws, and
     * STATE_MISMATCH when the record is not recording after the call returns.
     */
    public enum AudioRecordStartErrorCode {
        AUDIO_RECORD_START_EXCEPTION,
        AUDIO_RECORD_START_STATE_MISMATCH
    }

    public enum AudioTrackStartErrorCode {
        AUDIO_TRACK_START_EXCEPTION,
        AUDIO_TRACK_START_STATE_MISMATCH
    }

    /**
     * VloudAudioRecord calls the init error for a failed getMinBufferSize, a constructor exception
     * or an uninitialized record, and the start error for the two start failures.
     */
    public interface AudioRecordErrorCallback {
        void onWebRtcAudioRecordInitError(String errorMessage);

        void onWebRtcAudioRecordStartError(AudioRecordStartErrorCode errorCode, String errorMessage);

        void onWebRtcAudioRecordError(String errorMessage);
    }

    public interface AudioRecordStateCallback {
        void onWebRtcAudioRecordStart();

        void onWebRtcAudioRecordStop();

        void onAudioRecordSilenced();

        void onAudioRecordSilenceCancelled();
    }

    public interface AudioTrackErrorCallback {
        void onWebRtcAudioTrackInitError(String errorMessage);

        void onWebRtcAudioTrackStartError(AudioTrackStartErrorCode errorCode, String errorMessage);

        void onWebRtcAudioTrackError(String errorMessage);

        /**
         * The first full write after an error: playout has recovered.
         */
        void onWebRtcAudioTrackRun();
    }

    public interface AudioTrackStateCallback {
        void onWebRtcAudioTrackCreated(int usage, String msg);

        void onWebRtcAudioTrackStart();

        void onWebRtcAudioTrackStop();

        void onWebRtcAudioTrackPaused();

        void onWebRtcAudioTrackResumed();
    }

    /**
     * AudioRoutingController calls this only when the route in force changes. Choosing the same
     * route again, or changing the chosen route while a headset is plugged in, calls nothing.
     */
    public interface AudioRouteStateCallback {
        void onAudioRouteChanged(AudioRoutingController.AudioRoute route);
    }

    /**
     * Keeps the AudioManager mode that recording and playout need.
     */
    public interface AudioModeMaintainer {
        void onAudioRecordPreCreate();

        void updateMode(int mode);
    }

    public interface SamplesReadyCallback {
        void onWebRtcAudioRecordSamplesReady(AudioSamples samples);
    }

    /**
     * One recorded buffer, copied out of the record's buffer.
     */
    public static class AudioSamples {
        private final int audioFormat;
        private final int channelCount;
        private final int sampleRate;
        private final byte[] data;

        /**
         * Keeps the array it is given, and getData returns that same array, so a consumer that
         * changes the bytes changes these samples.
         */
        public AudioSamples(int audioFormat, int channelCount, int sampleRate, byte[] data) {
            this.audioFormat = audioFormat;
            this.channelCount = channelCount;
            this.sampleRate = sampleRate;
            this.data = data;
        }

        public int getAudioFormat() {
            return audioFormat;
        }

        public int getChannelCount() {
            return channelCount;
        }

        public int getSampleRate() {
            return sampleRate;
        }

        public byte[] getData() {
            return data;
        }
    }

    /**
     * Immutable: both values are public final fields fixed at construction.
     */
    public static class PrecreateAudioRecordParam {
        public final int sampleRate;
        public final int channelCount;

        public PrecreateAudioRecordParam(int sampleRate, int channelCount) {
            this.sampleRate = sampleRate;
            this.channelCount = channelCount;
        }
    }
}
