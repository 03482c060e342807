/*
 * Keeps wanted on/off states for the three platform effects. When enable gets a record session id,
 * it releases earlier effect objects, creates new ones on that session and applies the stored
 * states. setAEC, setAGC and setNS refuse while an effect object exists, so they must run before
 * enable, or after release, to count.
 */
package com.baijiayun.audio;

import android.media.audiofx.AcousticEchoCanceler;
import android.media.audiofx.AutomaticGainControl;
import android.media.audiofx.NoiseSuppressor;

import com.baijiayun.utils.LogUtil;

/**
 * The platform's echo canceller, gain control and noise suppressor on a record's session. The
 * wanted state is kept by setAEC / setAGC / setNS and applied by enable(sessionId).
 */
class WebRtcAudioEffects {
    private static final String TAG = "WebRtcAudioEffects";
    /**
     * Wanted states start false, so an effect created by enable stays disabled unless it was asked
     * for.
     */
    private boolean shouldEnableAec;
    private boolean shouldEnableAgc;
    private boolean shouldEnableNs;
    private AcousticEchoCanceler aec;
    private AutomaticGainControl agc;
    private NoiseSuppressor ns;

    public static boolean isAcousticEchoCancelerSupported() {
        return AcousticEchoCanceler.isAvailable();
    }

    public static boolean isAutomaticGainControlSupported() {
        return AutomaticGainControl.isAvailable();
    }

    public static boolean isNoiseSuppressorSupported() {
        return NoiseSuppressor.isAvailable();
    }

    /**
     * Returns false when the device lacks the effect or it already runs on a session.
     */
    public boolean setAEC(boolean enable) {
        if (!isAcousticEchoCancelerSupported() || aec != null) {
            return false;
        }
        shouldEnableAec = enable;
        return true;
    }

    public boolean setAGC(boolean enable) {
        if (!isAutomaticGainControlSupported() || agc != null) {
            return false;
        }
        shouldEnableAgc = enable;
        return true;
    }

    public boolean setNS(boolean enable) {
        if (!isNoiseSuppressorSupported() || ns != null) {
            return false;
        }
        shouldEnableNs = enable;
        return true;
    }

    public void enable(int audioSession) {
        // Drops the effects of a previous session first, so a second enable call does not leave
        // the earlier objects attached.
        release();
        if (isAcousticEchoCancelerSupported()) {
            aec = AcousticEchoCanceler.create(audioSession);
            // create can return null when the effect won't attach to the session. The field then
            // stays null, and the log below shows false for it.
            if (aec != null) {
                aec.setEnabled(shouldEnableAec);
            }
        }
        if (isAutomaticGainControlSupported()) {
            agc = AutomaticGainControl.create(audioSession);
            if (agc != null) {
                agc.setEnabled(shouldEnableAgc);
            }
        }
        if (isNoiseSuppressorSupported()) {
            ns = NoiseSuppressor.create(audioSession);
            if (ns != null) {
                ns.setEnabled(shouldEnableNs);
            }
        }
        LogUtil.d(TAG, "enable(" + audioSession + "): aec=" + (aec != null) + ", agc=" + (agc != null) + ", ns=" + (ns != null));
    }

    public void release() {
        if (aec != null) {
            aec.release();
            // Nulling the field lets setAEC accept changes again.
            aec = null;
        }
        if (agc != null) {
            agc.release();
            agc = null;
        }
        if (ns != null) {
            ns.release();
            ns = null;
        }
    }
}
