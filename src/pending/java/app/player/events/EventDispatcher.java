/*
 * Sends player events and touch gestures to the listeners in a ListenerSet, either to all of them
 * or only to those in a given target. Each notify method passes its code and Bundle to a static
 * forward helper for each listener and then clears the Bundle, so its contents are only valid
 * during the callbacks. Gesture calls go through filterImplOnTouchEventListener, which selects
 * listeners with isGestureListener before each helper casts to GestureListener. All listeners in
 * one call receive the same Bundle instance.
 */
package app.player.events;

import android.os.Bundle;
import android.view.MotionEvent;

import as.GestureConsumer;
import as.GestureListener;
import as.EventListener;
import as.ListenerTarget;

import wr.ListenerSet;

public class EventDispatcher {

    public ListenerSet listeners;

    public EventDispatcher(ListenerSet listenerSet) {

        listeners = listenerSet;
    }

    /**
     * The clearing runs only after forEach returns. If an exception escapes a listener, the Bundle
     * keeps its contents.
     */
    public void notifyInfo(int info, Bundle args) {
        listeners.forEach(listener -> forwardInfo(info, args, listener));
        clearBundle(args);
    }

    public void notifyInfoTo(ListenerTarget target, int info, Bundle args) {
        listeners.forEachIn(target, listener -> forwardInfoTo(info, args, listener));
        clearBundle(args);
    }

    public void notifyPlay(int play, Bundle args) {
        listeners.forEach(listener -> forwardPlay(play, args, listener));
        clearBundle(args);
    }

    public void notifyPlayTo(ListenerTarget target, int play, Bundle args) {
        listeners.forEachIn(target, listener -> forwardPlayTo(play, args, listener));
        clearBundle(args);
    }

    public void notifyError(int error, Bundle args) {
        listeners.forEach(listener -> forwardError(error, args, listener));
        clearBundle(args);
    }

    public void notifyErrorTo(ListenerTarget target, int error, Bundle args) {
        listeners.forEachIn(target, listener -> forwardErrorTo(error, args, listener));
        clearBundle(args);
    }

    public void notifyPlayer(int player, Bundle args) {
        // Codes -99003 and -99002 reach no listener, and in that case args is not cleared, so the
        // caller's Bundle keeps its contents. notifyPlayerTo has no such filter and delivers these
        // codes to the target.
        if (player != -99003 && player != -99002) {
            listeners.forEach(listener -> forwardPlayer(player, args, listener));
            clearBundle(args);
        }
    }

    public void notifyPlayerTo(ListenerTarget target, int player, Bundle args) {
        listeners.forEachIn(target, listener -> forwardPlayerTo(player, args, listener));
        clearBundle(args);
    }

    /**
     * Each ...To helper makes the same listener call as its plain counterpart. Which listeners
     * receive the call depends only on whether the caller uses forEach or forEachIn.
     */
    public static void forwardInfo(int info, Bundle args, EventListener listener) {
        listener.onInfoEvent(info, args);
    }

    public static void forwardInfoTo(int info, Bundle args, EventListener listener) {
        listener.onInfoEvent(info, args);
    }

    public static void forwardPlay(int play, Bundle args, EventListener listener) {
        listener.onPlayEvent(play, args);
    }

    public static void forwardPlayTo(int play, Bundle args, EventListener listener) {
        listener.onPlayEvent(play, args);
    }

    public static void forwardGestureEnabled(boolean isEnable, EventListener listener) {
        // The cast assumes a GestureListener. Within this class the helper is reached only through
        // filterImplOnTouchEventListener, whose isGestureListener test keeps other listeners from
        // failing here with ClassCastException.
        GestureListener handler = (GestureListener) listener;
        handler.setGestureEnabled(isEnable);
    }

    public static void forwardError(int error, Bundle args, EventListener listener) {
        listener.onErrorEvent(error, args);
    }

    public static void forwardErrorTo(int error, Bundle args, EventListener listener) {
        listener.onErrorEvent(error, args);
    }

    public static void forwardPlayer(int player, Bundle args, EventListener listener) {
        listener.onPlayerEvent(player, args);
    }

    public static void forwardPlayerTo(int player, Bundle args, EventListener listener) {
        listener.onPlayerEvent(player, args);
    }

    public static void forwardDoubleTap(MotionEvent event, EventListener listener) {
        GestureListener handler = (GestureListener) listener;
        handler.onDoubleTap(event);
    }

    public static void forwardDown(MotionEvent event, EventListener listener) {
        GestureListener handler = (GestureListener) listener;
        handler.onDown(event);
    }

    public static void forwardEndGesture(EventListener listener) {
        GestureListener handler = (GestureListener) listener;
        handler.onEndGesture();
    }

    public static void forwardScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY, EventListener listener) {
        GestureListener handler = (GestureListener) listener;
        handler.onScroll(e1, e2, distanceX, distanceY);
    }

    public static void forwardSingleTapUp(MotionEvent event, EventListener listener) {
        GestureListener handler = (GestureListener) listener;
        handler.onSingleTapUp(event);
    }

    public static boolean isGestureListener(EventListener listener) {
        return listener instanceof GestureListener;
    }

    /**
     * Gives forEachMatching the isGestureListener test together with the action. The casts in
     * every gesture forward helper depend on that test being applied first.
     */
    private void filterImplOnTouchEventListener(GestureConsumer action) {
        listeners.forEachMatching(listener -> isGestureListener(listener), action::accept);
    }

    /**
     * Unlike the notify methods, the gesture methods take no Bundle, so nothing is cleared after
     * dispatch.
     */
    public void endGesture() {
        filterImplOnTouchEventListener(listener -> forwardEndGesture(listener));
    }

    public void onScroll2(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        filterImplOnTouchEventListener(listener -> forwardScroll(e1, e2, distanceX, distanceY, listener));
    }

    public void onSingleTapUp2(MotionEvent event) {
        filterImplOnTouchEventListener(listener -> forwardSingleTapUp(event, listener));
    }

    /**
     * A null bundle is skipped, so callers may pass none. A non-null one is emptied in place, and
     * the caller that built it sees the change too.
     */
    public final void clearBundle(Bundle bundle) {
        if (null != bundle) {
            bundle.clear();
        }
    }

    public void setGestureEnabled(boolean isEnable) {
        filterImplOnTouchEventListener(listener -> forwardGestureEnabled(isEnable, listener));
    }

    public void onDoubleTap2(MotionEvent event) {
        filterImplOnTouchEventListener(listener -> forwardDoubleTap(event, listener));
    }

    public void onDown2(MotionEvent event) {
        filterImplOnTouchEventListener(listener -> forwardDown(event, listener));
    }
}
