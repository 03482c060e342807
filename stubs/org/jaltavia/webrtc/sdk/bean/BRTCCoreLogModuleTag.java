package org.jaltavia.webrtc.sdk.bean;

/**
 * Stand-in for the BRTC core's log module tag (vendor RTC SDK, not served here); LM_ADM is the
 * audio device module.
 */
public enum BRTCCoreLogModuleTag {
    LM_ADM
}
