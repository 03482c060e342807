/*
 * Contract of the internal media player. It takes a data source and one of several display
 * targets, is driven through start, pause, seek, stop, reset and destroy, and reports its state,
 * sizes and buffering. Events, errors and status changes go to the three listeners set at the end.
 */
package com.baijiayun.videoplayer.player;

import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;

import com.baijiayun.videoplayer.event.OnErrorEventListener;
import com.baijiayun.videoplayer.event.OnPlayerEventListener;
import com.baijiayun.videoplayer.listeners.OnPlayerStatusChangeListener;
import com.baijiayun.videoplayer.util.VideoDataSourceHelper;

import tv.danmaku.ijk.media.bjplayer.IjkMediaPlayer;

/**
 * The internal media player: positions and durations in milliseconds.
 */
public interface IPlayer {
    void setDataSource(VideoDataSourceHelper dataSource);

    void setDisplay(SurfaceHolder surfaceHolder);

    void setSurface(Surface surface);

    /**
     * These two overloads take the view itself instead of a holder or surface.
     */
    void setDisplayForBJYMediaPlayer(SurfaceView view);

    void setDisplayForBJYMediaPlayer(TextureView view);

    void setVolume(float left, float right);

    void setSpeed(float speed);

    void setLooping(boolean looping);

    boolean isLooping();

    void setAutoPlay(boolean autoPlay);

    void setAudioStreamType(int audioStreamType);

    boolean isPlaying();

    int getCurrentPosition();

    int getDuration();

    int getAudioSessionId();

    int getVideoWidth();

    int getVideoHeight();

    /**
     * The two parts of the sample aspect ratio, as passed to AspectRatioMeasurer.setMaxSize.
     */
    int getVideoSarNum();

    int getVideoSarDen();

    String getDataSource();

    int getBufferedPercentage();

    PlayerStatus getPlayerState();

    IjkMediaPlayer getMediaPlayer();

    void start();

    /**
     * Starts playback from msc milliseconds.
     */
    void start(int msc);

    void pause();

    void resume();

    void seekTo(int msc);

    void stop();

    void reset();

    void destroy();

    void setOnPlayerEventListener(OnPlayerEventListener listener);

    void setOnErrorEventListener(OnErrorEventListener listener);

    void setOnPlayerStatusChangeListener(OnPlayerStatusChangeListener listener);
}
