/*
 * Turns gesture-detector callbacks on the player into two events for an optional PlayerListener: a
 * confirmed single tap, and horizontal drags whose total offset from the gesture's start exceeds
 * the system touch slop. Until setPlayerListener is called, both events are dropped.
 */
package com.baijiayun.liveshow.ui.mainvideopanel;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class PlayerGestureListener extends GestureDetector.SimpleOnGestureListener{
    private PlayerListener playerListener;
    private int touchSlop;
    public PlayerGestureListener(Context context){
        ViewConfiguration viewConfiguration = ViewConfiguration.get(context);
        // The device's scaled touch slop in pixels; horizontal offsets at or below it count as
        // jitter, not a drag.
        touchSlop = viewConfiguration.getScaledTouchSlop();
    }

    @Override
    public boolean onSingleTapConfirmed(@NonNull MotionEvent e) {
        if (playerListener!=null){
            playerListener.onSingleTapConfirmed();
        }
        return super.onSingleTapUp(e);
    }

    @Override
    public boolean onScroll(@Nullable MotionEvent e1, @NonNull MotionEvent e2, float distanceX, float distanceY) {
        // horizontal distance from the start of the gesture
        float deltaX = e2.getX() - (e1==null?0:e1.getX());
        // Example: with a slop of 16, a drag reaching 10 px reports nothing, while one reaching
        // -40.7 px reports -40, since the cast truncates.
        if (Math.abs(deltaX)>touchSlop&&playerListener!=null){
            playerListener.onScrollX((int) deltaX);
        }
        // The scroll is consumed even when nothing was reported.
        return true;
    }

    public void setPlayerListener(PlayerListener playerListener) {
        this.playerListener = playerListener;
    }

    public interface PlayerListener{
        void onScrollX(int deltaX);
        void onSingleTapConfirmed();
    }
}
