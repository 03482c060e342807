package com.baijiayun.kqzj.event;

/**
 * Asks the video view to play (true) or pause (false); posted when the screen turns on or off.
 */
public class BJYVideoPlayerEvent {
    private final boolean play;

    public BJYVideoPlayerEvent(boolean play) {
        this.play = play;
    }

    public boolean isPlay() {
        return play;
    }
}
