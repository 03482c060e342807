package com.baijiayun.livecore.wrapper.model;

/**
 * State of one remote stream in the RTC player.
 */
public enum LPRTCDownStreamStatus {
    UNPUBLISHED, PUBLISHED, SUBSCRIBING, SUBSCRIBING_AUDIO, SUBSCRIBED, UNSUBSCRIBING
}
