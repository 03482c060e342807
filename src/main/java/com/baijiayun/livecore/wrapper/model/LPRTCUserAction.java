package com.baijiayun.livecore.wrapper.model;

/**
 * Queued play request for a remote user.
 */
public enum LPRTCUserAction {
    PLAY_VIDEO, PLAY_AUDIO, PLAY_CLOSE
}
