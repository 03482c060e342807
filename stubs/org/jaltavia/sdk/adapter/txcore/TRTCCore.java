package org.jaltavia.sdk.adapter.txcore;

/**
 * Stand-in for the BRTC SDK's TRTC core adapter (vendor RTC SDK, not served here): the landscape
 * flag the BRTC adapter sets.
 */
public class TRTCCore {
    public static boolean isLandScape;
}
