package com.baijiayun.blive.player;

/**
 * Stand-in for the BLive SDK's native media player (not served here): its player states, in the
 * order they pass (a stream is active between UINT and STOPPING).
 */
public class MediaPlayer {
    public enum PLAYER_STATE {
        UINT,
        PREPARING,
        PLAYING,
        PAUSED,
        STOPPING,
        STOPPED
    }
}
