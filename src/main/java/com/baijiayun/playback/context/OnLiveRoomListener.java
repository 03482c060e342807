package com.baijiayun.playback.context;

/**
 * Room flags that the view models ask the playback room for (from the partner config).
 */
public interface OnLiveRoomListener {
    boolean enablePlaybackQuestionAnswer();

    boolean enablePlaybackQuizAndAnswer();

    boolean enablePreventScreenCapture();
}
