package com.baijiayun.audio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

import com.baijiayun.utils.LogUtil;

/**
 * Keeps playout on the route the user chose (speaker or earpiece) and follows a wired headset:
 * plugged in, sound goes to it; pulled out, back to the user's route. mUserRouting is the chosen
 * route, mActualRouting the one in force; each change of the latter is reported to the callback.
 */
public class AudioRoutingController {
    private static final String TAG = "AudioRoutingController";
    private final Context context;
    private final WebRtcAudioTrack audioTrack;
    AudioRoute mUserRouting = AudioRoute.Speakerphone;
    AudioRoute mActualRouting = AudioRoute.Speakerphone;
    private boolean headsetPlugged;
    private int audioFocusState = AudioManager.AUDIOFOCUS_NONE;
    private JavaAudioDeviceModule.AudioRouteStateCallback audioRouteStateCallback;
    private BroadcastReceiver headsetReceiver;

    public enum AudioRoute {
        Speakerphone,
        Earpiece,
        WiredHeadset
    }

    public AudioRoutingController(Context context, WebRtcAudioTrack audioTrack) {
        this.context = context;
        this.audioTrack = audioTrack;
    }

    /**
     * Puts the user's route in force, or the headset when one is plugged in.
     */
    public void initialize() {
        applyRoute();
    }

    public void startMonitoring() {
        if (headsetReceiver != null || context == null) {
            return;
        }
        headsetReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                headsetPlugged = intent.getIntExtra("state", 0) == 1;
                LogUtil.d(TAG, "Wired headset " + (headsetPlugged ? "plugged" : "unplugged"));
                applyRoute();
            }
        };
        context.registerReceiver(headsetReceiver, new IntentFilter(AudioManager.ACTION_HEADSET_PLUG));
    }

    public void stopMonitoring() {
        if (headsetReceiver != null) {
            context.unregisterReceiver(headsetReceiver);
            headsetReceiver = null;
        }
    }

    public void dispose() {
        stopMonitoring();
        audioRouteStateCallback = null;
    }

    public int getAudioFocusState() {
        return audioFocusState;
    }

    public void setAudioFocusState(int audioFocusState) {
        this.audioFocusState = audioFocusState;
    }

    public AudioRoute getCurrentAudioRoute() {
        return mUserRouting;
    }

    public void setAudioRoute(AudioRoute route) {
        LogUtil.i(TAG, "setAudioRoute: " + route);
        mUserRouting = route;
        applyRoute();
    }

    public void setAudioRouteStateCallback(JavaAudioDeviceModule.AudioRouteStateCallback audioRouteStateCallback) {
        this.audioRouteStateCallback = audioRouteStateCallback;
    }

    private void applyRoute() {
        AudioRoute route = headsetPlugged ? AudioRoute.WiredHeadset : mUserRouting;
        audioTrack.setSpeakerPhoneOn(route == AudioRoute.Speakerphone);
        if (route != mActualRouting) {
            mActualRouting = route;
            if (audioRouteStateCallback != null) {
                audioRouteStateCallback.onAudioRouteChanged(route);
            }
        }
    }
}
