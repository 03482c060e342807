/*
 * Keeps the player's components in insertion order and routes events to them. attach gives each
 * component a back-reference, so its getStateGetter reads whatever player setPlayer last stored
 * and returns null before that. Player events, errors and commands go to every component. An event
 * from one component goes to all the others and then to the listener. The dispatch loops iterate
 * over a copy of the map, so a component may add or remove components from inside a callback; a
 * component added that way gets no copy of the event being dispatched. Touches pass through a
 * GestureDetector to the components that implement GestureCallback, and a touch sequence that
 * scrolled ends with onEndGesture.
 */
package com.syvonia.videoplayer.ui.component;

import android.content.Context;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.baijiayun.videoplayer.IBJYVideoPlayer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The layer over the video that holds the components by tag, in the order they were added. It
 * passes player events and the owner's commands to each component, events of one component to
 * the others and to the listener, and the gestures it detects to the components that take them.
 */
public class ComponentContainer extends FrameLayout {

    public interface ComponentEventListener {
        void onComponentEvent(int eventCode, Bundle bundle);
    }

    /**
     * A LinkedHashMap iterates in insertion order. addComponent removes the old entry first, so a
     * replaced tag moves to the end.
     */
    private final Map<String, BaseComponent> components = new LinkedHashMap<>();
    private final GestureDetector gestureDetector;
    private IBJYVideoPlayer player;
    private ComponentEventListener eventListener;
    /**
     * Set by any scroll in the current touch sequence and cleared on up or cancel, so only a
     * sequence that scrolled gets onEndGesture.
     */
    private boolean scrolling;

    public ComponentContainer(Context context) {
        super(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                for (GestureCallback callback : gestureCallbacks()) {
                    callback.onDown(e);
                }
                // Returning true from onDown makes onTouchEvent report the down as handled, so
                // this view keeps receiving the rest of the gesture.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                for (GestureCallback callback : gestureCallbacks()) {
                    callback.onSingleTapUp(e);
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                for (GestureCallback callback : gestureCallbacks()) {
                    callback.onDoubleTap(e);
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                scrolling = true;
                for (GestureCallback callback : gestureCallbacks()) {
                    callback.onScroll(e1, e2, distanceX, distanceY);
                }
                return true;
            }
        });
    }

    public void setPlayer(IBJYVideoPlayer player) {
        this.player = player;
    }

    public IBJYVideoPlayer getPlayer() {
        return player;
    }

    public void setComponentEventListener(ComponentEventListener listener) {
        this.eventListener = listener;
    }

    /**
     * A component added under a tag that is taken replaces the one there.
     */
    public void addComponent(String key, BaseComponent component) {
        // The old component under the key loses its view and is destroyed, which clears its
        // container reference.
        removeComponent(key);
        components.put(key, component);
        // Attached before its view is added, so the component can already reach the player and
        // send events.
        component.attach(this);
        addView(component.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void removeComponent(String key) {
        BaseComponent component = components.remove(key);
        if (component != null) {
            removeView(component.getView());
            component.destroy();
        }
    }

    public BaseComponent getComponent(String key) {
        return components.get(key);
    }

    @Override
    public void removeAllViews() {
        for (BaseComponent component : new ArrayList<>(components.values())) {
            component.destroy();
        }
        components.clear();
        // Components are destroyed and the map cleared before the views go, so no component keeps
        // a reference to this container.
        super.removeAllViews();
    }

    public void dispatchPlayerEvent(int eventCode, Bundle bundle) {
        for (BaseComponent component : new ArrayList<>(components.values())) {
            component.onPlayerEvent(eventCode, bundle);
        }
    }

    public void dispatchErrorEvent(int code, Bundle bundle) {
        for (BaseComponent component : new ArrayList<>(components.values())) {
            component.onErrorEvent(code, bundle);
        }
    }

    public void dispatchCustomEvent(int eventCode, Bundle bundle) {
        for (BaseComponent component : new ArrayList<>(components.values())) {
            component.handleCommand(eventCode, bundle);
        }
    }

    /**
     * -80034 (controller shown or hidden) also reaches the other components as a visibility change.
     */
    void dispatchComponentEvent(BaseComponent sender, int eventCode, Bundle bundle) {
        // The sender is skipped, so a component never gets its own event back.
        for (BaseComponent component : new ArrayList<>(components.values())) {
            if (component == sender) {
                continue;
            }
            // With a null bundle, -80034 produces no visibility call; otherwise the visibility
            // change reaches each component before its handleRequest.
            if (eventCode == -80034 && bundle != null) {
                component.onControllerVisibilityChanged(bundle.getBoolean("bool_data"));
            }
            // A null bundle becomes an empty Bundle, so receivers can read keys without a null
            // check and get the getters' defaults.
            component.handleRequest(eventCode, bundle == null ? new Bundle() : bundle);
        }
        if (eventListener != null) {
            eventListener.onComponentEvent(eventCode, bundle == null ? new Bundle() : bundle);
        }
    }

    /**
     * Rebuilt on every gesture, so components added later take part, in map order.
     */
    private List<GestureCallback> gestureCallbacks() {
        List<GestureCallback> callbacks = new ArrayList<>();
        for (BaseComponent component : components.values()) {
            if (component instanceof GestureCallback) {
                callbacks.add((GestureCallback) component);
            }
        }
        return callbacks;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        // A tap with no scroll ends without onEndGesture.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && scrolling) {
            scrolling = false;
            for (GestureCallback callback : gestureCallbacks()) {
                callback.onEndGesture();
            }
        }
        // When the detector did not take the event, the FrameLayout's own handling decides.
        return handled || super.onTouchEvent(event);
    }
}
