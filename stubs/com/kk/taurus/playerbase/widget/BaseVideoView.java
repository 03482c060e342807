/* Stand-in for KK PlayerBase's BaseVideoView (com.kk.taurus.playerbase, not served here): plays the
 * data source with the platform MediaPlayer on a SurfaceView, lays the covers of its receiver group
 * over it, hands them the player's events (a timer update each second while playing) and carries
 * out their requests through its event handler. */
package com.kk.taurus.playerbase.widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.kk.taurus.playerbase.assist.OnVideoViewEventHandler;
import com.kk.taurus.playerbase.entity.DataSource;
import com.kk.taurus.playerbase.event.EventKey;
import com.kk.taurus.playerbase.event.OnErrorEventListener;
import com.kk.taurus.playerbase.event.OnPlayerEventListener;
import com.kk.taurus.playerbase.receiver.BaseCover;
import com.kk.taurus.playerbase.receiver.BaseReceiver;
import com.kk.taurus.playerbase.receiver.ReceiverGroup;

public class BaseVideoView extends FrameLayout {
    public static final int STATE_END = -2;
    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_INITIALIZED = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_STARTED = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_STOPPED = 5;
    public static final int STATE_PLAYBACK_COMPLETE = 6;

    private final SurfaceView surfaceView;
    private final FrameLayout coverContainer;
    private MediaPlayer player;
    private SurfaceHolder surfaceHolder;
    private DataSource dataSource;
    private ReceiverGroup receiverGroup;
    private OnVideoViewEventHandler eventHandler = new OnVideoViewEventHandler();
    private OnPlayerEventListener onPlayerEventListener;
    private int state = STATE_IDLE;
    private boolean startOnPrepared;
    private int startPosition;
    private float volumeLeft = 1f;
    private float volumeRight = 1f;
    private final Runnable timer = new Runnable() {
        @Override
        public void run() {
            if (state == STATE_STARTED) {
                Bundle bundle = new Bundle();
                bundle.putInt(EventKey.INT_ARG1, player.getCurrentPosition());
                bundle.putInt(EventKey.INT_ARG2, player.getDuration());
                dispatchPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_TIMER_UPDATE, bundle);
                postDelayed(this, 1000);
            }
        }
    };

    public BaseVideoView(Context context) {
        this(context, null);
    }

    public BaseVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        coverContainer = new FrameLayout(context);
        addView(coverContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                surfaceHolder = holder;
                if (player != null) {
                    player.setDisplay(holder);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                surfaceHolder = null;
                if (player != null) {
                    player.setDisplay(null);
                }
            }
        });
    }

    public void setReceiverGroup(ReceiverGroup group) {
        coverContainer.removeAllViews();
        receiverGroup = group;
        for (BaseReceiver receiver : group.getReceivers()) {
            receiver.bindReceiverEventListener((code, bundle) -> eventHandler.onAssistHandle(this, code, bundle));
            if (receiver instanceof BaseCover) {
                coverContainer.addView(((BaseCover) receiver).getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            }
            receiver.onReceiverBind();
        }
    }

    public void setEventHandler(OnVideoViewEventHandler handler) {
        eventHandler = handler;
    }

    public void setOnPlayerEventListener(OnPlayerEventListener listener) {
        onPlayerEventListener = listener;
    }

    private void dispatchPlayerEvent(int code, Bundle bundle) {
        if (receiverGroup != null) {
            for (BaseReceiver receiver : receiverGroup.getReceivers()) {
                receiver.onPlayerEvent(code, bundle);
            }
        }
        if (onPlayerEventListener != null) {
            onPlayerEventListener.onPlayerEvent(code, bundle);
        }
    }

    /**
     * In this stub errors reach only the receivers. KK PlayerBase's BaseVideoView also passes them
     * to the listener set with setOnErrorEventListener, which this stub does not have.
     */
    private void dispatchError(String message) {
        state = STATE_ERROR;
        removeCallbacks(timer);
        Bundle bundle = new Bundle();
        bundle.putString(EventKey.STRING_DATA, message);
        if (receiverGroup != null) {
            for (BaseReceiver receiver : receiverGroup.getReceivers()) {
                receiver.onErrorEvent(OnErrorEventListener.ERROR_EVENT_COMMON, bundle);
            }
        }
    }

    public void setDataSource(DataSource dataSource) {
        this.dataSource = dataSource;
        releasePlayer();
        player = new MediaPlayer();
        player.setVolume(volumeLeft, volumeRight);
        if (surfaceHolder != null) {
            player.setDisplay(surfaceHolder);
        }
        player.setOnPreparedListener(mp -> {
            state = STATE_PREPARED;
            dispatchPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_PREPARED, null);
            if (startPosition > 0) {
                mp.seekTo(startPosition);
                startPosition = 0;
            }
            if (startOnPrepared) {
                startOnPrepared = false;
                start();
            }
        });
        player.setOnCompletionListener(mp -> {
            state = STATE_PLAYBACK_COMPLETE;
            removeCallbacks(timer);
            dispatchPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_PLAY_COMPLETE, null);
        });
        player.setOnErrorListener((mp, what, extra) -> {
            dispatchError("error " + what + "/" + extra);
            return true;
        });
        try {
            player.setDataSource(dataSource.getData());
            state = STATE_INITIALIZED;
            Bundle bundle = new Bundle();
            bundle.putSerializable(EventKey.SERIALIZABLE_DATA, dataSource);
            dispatchPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_DATA_SOURCE_SET, bundle);
            player.prepareAsync();
        } catch (Exception e) {
            dispatchError(String.valueOf(e.getMessage()));
        }
    }

    public void start() {
        if (state == STATE_PREPARED || state == STATE_PAUSED || state == STATE_PLAYBACK_COMPLETE) {
            player.start();
            state = STATE_STARTED;
            dispatchPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_START, null);
            removeCallbacks(timer);
            post(timer);
        } else if (state == STATE_INITIALIZED) {
            startOnPrepared = true;
        }
    }

    public void pause() {
        if (state == STATE_STARTED) {
            player.pause();
            state = STATE_PAUSED;
            removeCallbacks(timer);
            dispatchPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_PAUSE, null);
        }
    }

    public void resume() {
        if (state == STATE_PAUSED) {
            player.start();
            state = STATE_STARTED;
            dispatchPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_RESUME, null);
            post(timer);
        }
    }

    /**
     * This stub sends no player event for a seek, unlike KK PlayerBase, which reports the seek and
     * its completion to the receivers and the player event listener.
     */
    public void seekTo(int msc) {
        if (isInPlaybackState()) {
            player.seekTo(msc);
        }
    }

    public void stop() {
        if (isInPlaybackState()) {
            player.stop();
            state = STATE_STOPPED;
            removeCallbacks(timer);
            dispatchPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_STOP, null);
        }
    }

    /** Plays the data source again from the given position. */
    public void rePlay(int msc) {
        if (dataSource != null) {
            startPosition = msc;
            setDataSource(dataSource);
            start();
        }
    }

    public void stopPlayback() {
        releasePlayer();
        state = STATE_END;
    }

    private void releasePlayer() {
        removeCallbacks(timer);
        startOnPrepared = false;
        if (player != null) {
            player.release();
            player = null;
        }
        state = STATE_IDLE;
    }

    public void setVolume(float left, float right) {
        volumeLeft = left;
        volumeRight = right;
        if (player != null) {
            player.setVolume(left, right);
        }
    }

    public int getState() {
        return state;
    }

    public boolean isInPlaybackState() {
        return state != STATE_END && state != STATE_ERROR && state != STATE_IDLE
                && state != STATE_INITIALIZED && state != STATE_STOPPED;
    }
}
