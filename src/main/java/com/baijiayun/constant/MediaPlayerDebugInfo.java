/*
 * Copies a player's source, state, video size, position, duration and buffered percentage into
 * public fields at one moment. toString prints them on one line for logs.
 */
package com.baijiayun.constant;

import com.baijiayun.videoplayer.player.IPlayer;

/**
 * A snapshot of the internal player for debugging: source, state, size and times (ms).
 */
public class MediaPlayerDebugInfo {
    public String dataSource;
    public String playerStatus;
    public int videoWidth;
    public int videoHeight;
    public int currentPosition;
    public int duration;
    public int bufferedPercentage;

    public MediaPlayerDebugInfo() {
    }

    /**
     * Each getter is read once, so later changes in the player do not reach these fields. The
     * player must not be null.
     */
    public MediaPlayerDebugInfo(IPlayer player) {
        dataSource = player.getDataSource();
        // The state is kept in its String.valueOf form, so whatever type the state has can be
        // printed.
        playerStatus = String.valueOf(player.getPlayerState());
        videoWidth = player.getVideoWidth();
        videoHeight = player.getVideoHeight();
        currentPosition = player.getCurrentPosition();
        duration = player.getDuration();
        bufferedPercentage = player.getBufferedPercentage();
    }

    @Override
    public String toString() {
        // For a 640x360 video at 1500 of 60000 ms with 40 buffered, this prints "size=640x360,
        // position=1500/60000, buffered=40%" after the source and status.
        return "dataSource=" + dataSource + ", status=" + playerStatus + ", size=" + videoWidth + "x" + videoHeight
                + ", position=" + currentPosition + "/" + duration + ", buffered=" + bufferedPercentage + "%";
    }
}
