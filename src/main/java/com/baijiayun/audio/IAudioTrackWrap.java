/*
 * Forwards each call to the wrapped AudioTrack, so playback code works against this type, and a
 * subclass decides through isValid whether the track is usable. getState, stop and release check
 * for a null track. release also clears the field, so those three stay harmless after it. Every
 * other method uses the track directly and needs one that is present.
 */
package com.baijiayun.audio;

import android.media.AudioDeviceInfo;
import android.media.AudioRouting;
import android.media.AudioTrack;
import android.os.Handler;

import java.nio.ByteBuffer;

/**
 * One AudioTrack that WebRtcAudioTrack plays through. The track may be null when its creation
 * failed: isValid says so, getState then answers STATE_UNINITIALIZED and stop/release do nothing.
 */
public abstract class IAudioTrackWrap {
    /**
     * Protected so subclasses can read it for isValid; release sets it to null.
     */
    protected AudioTrack audioTrack;

    public IAudioTrackWrap(AudioTrack track) {
        this.audioTrack = track;
    }

    /**
     * The base class makes no validity check; each subclass supplies its own test.
     */
    public abstract boolean isValid();

    public int getState() {
        return audioTrack != null ? audioTrack.getState() : AudioTrack.STATE_UNINITIALIZED;
    }

    public int getPlayState() {
        return audioTrack.getPlayState();
    }

    public void play() {
        audioTrack.play();
    }

    public void pause() {
        audioTrack.pause();
    }

    public void stop() {
        if (audioTrack != null) {
            audioTrack.stop();
        }
    }

    public void release() {
        if (audioTrack != null) {
            audioTrack.release();
            // Clearing the field makes a second release do nothing, and after release getState
            // answers STATE_UNINITIALIZED.
            audioTrack = null;
        }
    }

    /**
     * Returns what AudioTrack.write returns: the number of bytes written, or a negative error
     * code.
     */
    public int write(ByteBuffer audioData, int sizeInBytes, int writeMode) {
        return audioTrack.write(audioData, sizeInBytes, writeMode);
    }

    /**
     * LowLatencyAudioBufferManager calls this and the three buffer methods below only from Android
     * O on, and returns earlier on older devices.
     */
    public int getUnderrunCount() {
        return audioTrack.getUnderrunCount();
    }

    public int getBufferSizeInFrames() {
        return audioTrack.getBufferSizeInFrames();
    }

    /**
     * Returns the size the track actually took, which can differ from the size asked for. The
     * buffer manager logs that returned value.
     */
    public int setBufferSizeInFrames(int bufferSizeInFrames) {
        return audioTrack.setBufferSizeInFrames(bufferSizeInFrames);
    }

    public int getBufferCapacityInFrames() {
        return audioTrack.getBufferCapacityInFrames();
    }

    public int getPlaybackHeadPosition() {
        return audioTrack.getPlaybackHeadPosition();
    }

    public int getAudioFormat() {
        return audioTrack.getAudioFormat();
    }

    public int getStreamType() {
        return audioTrack.getStreamType();
    }

    public int getAudioSessionId() {
        return audioTrack.getAudioSessionId();
    }

    public int getChannelCount() {
        return audioTrack.getChannelCount();
    }

    public int getSampleRate() {
        return audioTrack.getSampleRate();
    }

    public AudioDeviceInfo getPreferredDevice() {
        return audioTrack.getPreferredDevice();
    }

    public AudioDeviceInfo getRoutedDevice() {
        return audioTrack.getRoutedDevice();
    }

    public void addOnRoutingChangedListener(AudioRouting.OnRoutingChangedListener listener, Handler handler) {
        audioTrack.addOnRoutingChangedListener(listener, handler);
    }

    public void removeOnRoutingChangedListener(AudioRouting.OnRoutingChangedListener listener) {
        audioTrack.removeOnRoutingChangedListener(listener);
    }
}
