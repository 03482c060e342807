package com.baijiayun.videoplayer.player;

/**
 * States of the internal player, from idle through prepared and playing to completion or error.
 */
public enum PlayerStatus {
    STATE_ERROR,
    STATE_IDLE,
    STATE_INITIALIZED,
    STATE_PREPARED,
    STATE_STARTED,
    STATE_PAUSED,
    STATE_STOPPED,
    STATE_PLAYBACK_COMPLETED
}
