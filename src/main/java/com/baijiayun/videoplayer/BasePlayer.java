/*
 * Keeps a player's state and buffered percentage and passes each change to an optional listener.
 * Subclasses report through setState, updateBufferedPercentage and the two dispatch methods. Each
 * of these stores its value where there is one, then calls the matching listener only if it is
 * set. The getters return the last stored value. Each listener setter replaces the previous
 * listener.
 */
package com.baijiayun.videoplayer;

import android.os.Bundle;
import android.view.SurfaceView;
import android.view.TextureView;

import com.baijiayun.videoplayer.event.OnErrorEventListener;
import com.baijiayun.videoplayer.event.OnPlayerEventListener;
import com.baijiayun.videoplayer.listeners.OnBufferedUpdateListener;
import com.baijiayun.videoplayer.listeners.OnPlayerStatusChangeListener;
import com.baijiayun.videoplayer.player.IPlayer;
import com.baijiayun.videoplayer.player.PlayerStatus;

public abstract class BasePlayer implements IPlayer {
    /**
     * Starts idle. setState is the only path that also notifies; writing this public field
     * directly changes the state without telling statusChangeListener.
     */
    public PlayerStatus state = PlayerStatus.STATE_IDLE;
    public int bufferedPercentage = 0;
    public OnPlayerStatusChangeListener statusChangeListener;
    public OnErrorEventListener errorEventListener;
    public OnPlayerEventListener playerEventListener;
    public OnBufferedUpdateListener bufferedUpdateListener;

    /**
     * Stores before notifying, so a listener that calls getPlayerState inside onStatusChange
     * already reads the new state. It is final, so subclasses cannot skip the notification.
     */
    public final void setState(PlayerStatus state) {
        this.state = state;
        if (null != this.statusChangeListener) {
            this.statusChangeListener.onStatusChange(state);
        }
    }

    /**
     * Nothing is stored here. When no player event listener is set, the event is dropped.
     */
    public final void dispatchPlayerEvent(int event, Bundle bundle) {
        if (null != this.playerEventListener) {
            this.playerEventListener.onPlayerEvent(event, bundle);
        }
    }

    public final void dispatchErrorEvent(int event, Bundle bundle) {
        if (null != this.errorEventListener) {
            this.errorEventListener.onErrorEvent(event, bundle);
        }
    }

    /**
     * No range check is made, so whatever the subclass passes is stored and forwarded as is. The
     * listener gets the stored value.
     */
    public final void updateBufferedPercentage(int bufferedPercentage) {
        this.bufferedPercentage = bufferedPercentage;
        if (null != bufferedUpdateListener) {
            bufferedUpdateListener.onBufferedPercentageChange(this.bufferedPercentage);
        }
    }

    @Override
    public int getBufferedPercentage() {
        return this.bufferedPercentage;
    }

    @Override
    public PlayerStatus getPlayerState() {
        return this.state;
    }

    /**
     * Empty by default, so a SurfaceView or TextureView passed to a subclass that does not
     * override these is ignored.
     */
    @Override
    public void setDisplayForBJYMediaPlayer(SurfaceView view) {

    }

    @Override
    public void setDisplayForBJYMediaPlayer(TextureView view) {
    }

    @Override
    public void setOnErrorEventListener(OnErrorEventListener listener) {
        this.errorEventListener = listener;
    }

    @Override
    public void setOnPlayerEventListener(OnPlayerEventListener listener) {
        this.playerEventListener = listener;
    }

    @Override
    public void setOnPlayerStatusChangeListener(OnPlayerStatusChangeListener listener) {
        this.statusChangeListener = listener;
    }

}
