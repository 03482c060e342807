package org.jaltavia.webrtc.sdk.bean;

/**
 * Stand-in for the BRTC core's log level (vendor RTC SDK, not served here).
 */
public enum BRTCCoreLogLevel {
    INFO,
    WARNING,
    ERROR
}
