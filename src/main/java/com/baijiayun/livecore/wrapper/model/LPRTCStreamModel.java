package com.baijiayun.livecore.wrapper.model;

import java.util.LinkedList;
import java.util.Queue;

/**
 * Playback state of one remote RTC stream: what the publisher offers, what is playing, and the
 * play requests still waiting for the subscription.
 */
public class LPRTCStreamModel {
    public LPRTCDownStreamStatus status = LPRTCDownStreamStatus.PUBLISHED;
    public final Queue<LPRTCUserAction> actionQueue = new LinkedList<>();
    public boolean publisherAudioAvailable;
    public boolean publisherVideoAvailable;
    public boolean isAudioPlaying;
    public boolean isVideoPlaying;
    public boolean muteAudio;
    public boolean muteVideo;
}
