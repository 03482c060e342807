package com.baijiayun.livecore.wrapper.listener;

/**
 * Playback events per remote user id.
 */
public interface LPPlayerListener {
    void onReadyToPlay(String userId);

    void onPlayAudioSuccess(String userId);

    void onPlayVideoSuccess(String userId);

    void onPlayClose(String userId);
}
