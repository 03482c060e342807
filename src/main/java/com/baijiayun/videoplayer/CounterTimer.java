/*
 * Main-thread repeating timer, driven by player event codes, that calls the listener while both
 * started and paused are true. onPlayerEvent sets paused and starts for one group of codes, or
 * clears paused and stops for the other. start posts the first tick at once, and each handled tick
 * schedules the next one after delayMillis.
 */
package com.baijiayun.videoplayer;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.baijiayun.videoplayer.event.OnCounterListener;

public class CounterTimer {

    public final int messageId = 1;
    public int delayMillis;
    public Handler handler;

    public boolean started;
    public boolean paused;

    public void setCounterListener(OnCounterListener counterListener) {
        this.counterListener = counterListener;
    }

    public OnCounterListener counterListener;

    /**
     * The handler is bound to the main looper, so the listener runs on the main thread. A tick
     * that arrives while started or paused is false does nothing and schedules no next tick, which
     * ends the loop.
     */
    public CounterTimer(int delayMinis) {
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case messageId:
                        if (started) {
                            if (paused) {
                                //执行操作
                                if (counterListener != null) counterListener.onCounterUpdated();
                                scheduleNext();
                            }

                        }
                        break;
                }
            }
        };
        delayMillis = delayMinis;
    }


    /**
     * Removing pending messages first keeps at most one tick queued.
     */
    public final void scheduleNext() {
        handler.removeMessages(messageId);
        handler.sendEmptyMessageDelayed(messageId, delayMillis);
    }

    public final void start() {
        // Calls made while already started are ignored, so a repeated start-group event does not
        // reset the delay.
        if (started) return;
        started = true;
        handler.removeMessages(messageId);
        handler.sendEmptyMessage(messageId);
    }

    public void onPlayerEvent(int state, Bundle bundle) {
        boolean doStart = false;
        boolean doStop = false;
        switch (state) {
            case -99016:
            case -99009:
            case -99008:
            case -99007:
            case -99005:
                paused = false;
                doStop = true;
                break;
            case -99001:
            case -99006:
            case -99004:
                paused = true;
                doStart = true;
                break;
        }
        if (doStart)
            start();
        if (doStop)
            stop();
    }

    public final void stop() {
        started = false;
        handler.removeMessages(messageId);
    }

    /**
     * The new delay applies from the next scheduleNext call; a tick that is already queued keeps
     * its old delay.
     */
    public void setDelayMillis(int delayMillis) {
        this.delayMillis = delayMillis;
    }

}
