package player.event;

import android.os.Bundle;

import player.Player;

/**
 * Lifecycle callbacks carry no data; error and in-play events pass an event code with a Bundle.
 */
public interface PlayerEventListener {

    void setPlayer(Player iPlayer);

    int getPriority(Player player);

    void onPrepared();

    void onPlayStart();

    void onPlayEnd();

    /**
     * 播放错误
     *
     * @param eventCode 事件id
     * @param bundle    bundle
     */
    void onErrorEvent(int eventCode, Bundle bundle);

    /**
     * 播放中状态处理
     *
     * @param eventCode 事件id
     * @param bundle    bundle
     */
    void onPlayerEvent(int eventCode, Bundle bundle);

}
