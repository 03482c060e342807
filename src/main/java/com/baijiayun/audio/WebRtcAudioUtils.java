/*
 * Static helpers on a class that can't be instantiated. They turn MediaRecorder sources,
 * AudioAttributes usages, AudioDeviceInfo types and AudioManager modes into readable names for the
 * log, and they log the calling thread and the current audio state through LogUtil. Each converter
 * falls back to a label holding the raw number when a value has no named case, so unknown values
 * still show in logs.
 */
package com.baijiayun.audio;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.media.MediaRecorder;
import android.os.Build;

import com.baijiayun.utils.LogUtil;

/**
 * Names for the audio constants in the logs, and the audio state that error reports log.
 */
final class WebRtcAudioUtils {

    /**
     * A private constructor; only the static methods are used.
     */
    private WebRtcAudioUtils() {
    }

    public static String getThreadInfo() {
        // Joins the thread name and id, for example "@[name=T, id=7]", to show which thread a log
        // line came from.
        return "@[name=" + Thread.currentThread().getName() + ", id=" + Thread.currentThread().getId() + "]";
    }

    public static String audioSourceToString(int source) {
        switch (source) {
            case MediaRecorder.AudioSource.DEFAULT:
                return "DEFAULT";
            case MediaRecorder.AudioSource.MIC:
                return "MIC";
            case MediaRecorder.AudioSource.CAMCORDER:
                return "CAMCORDER";
            case MediaRecorder.AudioSource.VOICE_RECOGNITION:
                return "VOICE_RECOGNITION";
            case MediaRecorder.AudioSource.VOICE_COMMUNICATION:
                return "VOICE_COMMUNICATION";
            case MediaRecorder.AudioSource.UNPROCESSED:
                return "UNPROCESSED";
            default:
                // A source with no case here prints with its number, for example 99 becomes
                // "INVALID(99)".
                return "INVALID(" + source + ")";
        }
    }

    public static String usageToString(int usage) {
        switch (usage) {
            case AudioAttributes.USAGE_UNKNOWN:
                return "USAGE_UNKNOWN";
            case AudioAttributes.USAGE_MEDIA:
                return "USAGE_MEDIA";
            case AudioAttributes.USAGE_VOICE_COMMUNICATION:
                return "USAGE_VOICE_COMMUNICATION";
            case AudioAttributes.USAGE_VOICE_COMMUNICATION_SIGNALLING:
                return "USAGE_VOICE_COMMUNICATION_SIGNALLING";
            case AudioAttributes.USAGE_ALARM:
                return "USAGE_ALARM";
            case AudioAttributes.USAGE_NOTIFICATION:
                return "USAGE_NOTIFICATION";
            case AudioAttributes.USAGE_GAME:
                return "USAGE_GAME";
            default:
                // Usages not listed keep their number, for example 99 becomes "USAGE(99)".
                return "USAGE(" + usage + ")";
        }
    }

    public static String deviceTypeToString(int type) {
        switch (type) {
            // -1 is not an AudioDeviceInfo type. It is named NONE so a caller can pass -1 when
            // there is no device.
            case -1:
                return "NONE";
            case AudioDeviceInfo.TYPE_BUILTIN_EARPIECE:
                return "TYPE_BUILTIN_EARPIECE";
            case AudioDeviceInfo.TYPE_BUILTIN_SPEAKER:
                return "TYPE_BUILTIN_SPEAKER";
            case AudioDeviceInfo.TYPE_WIRED_HEADSET:
                return "TYPE_WIRED_HEADSET";
            case AudioDeviceInfo.TYPE_WIRED_HEADPHONES:
                return "TYPE_WIRED_HEADPHONES";
            case AudioDeviceInfo.TYPE_BLUETOOTH_SCO:
                return "TYPE_BLUETOOTH_SCO";
            case AudioDeviceInfo.TYPE_BLUETOOTH_A2DP:
                return "TYPE_BLUETOOTH_A2DP";
            case AudioDeviceInfo.TYPE_BUILTIN_MIC:
                return "TYPE_BUILTIN_MIC";
            case AudioDeviceInfo.TYPE_USB_DEVICE:
                return "TYPE_USB_DEVICE";
            case AudioDeviceInfo.TYPE_USB_HEADSET:
                return "TYPE_USB_HEADSET";
            default:
                return "TYPE(" + type + ")";
        }
    }

    /**
     * Private, used by both state loggers below so the mode appears by name.
     */
    private static String modeToString(int mode) {
        switch (mode) {
            case AudioManager.MODE_NORMAL:
                return "MODE_NORMAL";
            case AudioManager.MODE_RINGTONE:
                return "MODE_RINGTONE";
            case AudioManager.MODE_IN_CALL:
                return "MODE_IN_CALL";
            case AudioManager.MODE_IN_COMMUNICATION:
                return "MODE_IN_COMMUNICATION";
            default:
                return "MODE(" + mode + ")";
        }
    }

    /**
     * Logs the mode, speaker, microphone mute and the voice-call and music volumes.
     */
    public static void logAudioState(String tag, Context context, AudioManager audioManager) {
        // Every value is read from the AudioManager at call time, so the line is a snapshot. The
        // package name is added only when a Context is given.
        LogUtil.d(tag, "Audio state: mode=" + modeToString(audioManager.getMode())
                + ", speakerphone=" + audioManager.isSpeakerphoneOn()
                + ", micMute=" + audioManager.isMicrophoneMute()
                + ", voiceCall=" + audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL) + "/" + audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL)
                + ", music=" + audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) + "/" + audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
                + ", sdk=" + Build.VERSION.SDK_INT
                + (context != null ? ", package=" + context.getPackageName() : ""));
    }

    /**
     * Logs the playout side of the state: mode and the output devices present.
     */
    public static void reportPlayOutAudioState(String tag, AudioManager audioManager) {
        StringBuilder devices = new StringBuilder();
        // getDevices exists from API 23 (M); on older releases the outputs list is logged empty.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (AudioDeviceInfo device : audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS)) {
                // Each type is followed by a space that trim later drops at the end, giving for
                // example "outputs=[TYPE_BUILTIN_EARPIECE TYPE_BUILTIN_SPEAKER]".
                devices.append(deviceTypeToString(device.getType())).append(' ');
            }
        }
        LogUtil.i(tag, "Playout state: mode=" + modeToString(audioManager.getMode())
                + ", speakerphone=" + audioManager.isSpeakerphoneOn() + ", outputs=[" + devices.toString().trim() + "]");
    }
}
