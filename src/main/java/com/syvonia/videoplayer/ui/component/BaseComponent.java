package com.syvonia.videoplayer.ui.component;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.baijiayun.videoplayer.IBJYVideoPlayer;

/**
 * One layer of the player UI (controller, outline ...) over the video. It owns a view, is kept in
 * a ComponentContainer under its tag and gets four kinds of events: player events
 * (onPlayerEvent), player errors (onErrorEvent), events that other components send (handleRequest)
 * and commands from the owner of the video view (handleCommand). It reads the player's state through getStateGetter().
 */
public abstract class BaseComponent {
    public String componentTag;
    public boolean isLandscape;
    private final Context context;
    private final View view;
    private ComponentContainer container;

    public BaseComponent(Context context) {
        this.context = context;
        setComponentTag();
        view = createView(context);
    }

    public abstract void setComponentTag();

    public abstract View createView(Context context);

    public String getComponentTag() {
        return componentTag;
    }

    public View getView() {
        return view;
    }

    public Context getContext() {
        return context;
    }

    public final View findViewById(int id) {
        return view.findViewById(id);
    }

    final void attach(ComponentContainer container) {
        this.container = container;
    }

    public IBJYVideoPlayer getStateGetter() {
        return container == null ? null : container.getPlayer();
    }

    public void onPlayerEvent(int eventCode, Bundle bundle) {
    }

    public void handleRequest(int key, Bundle bundle) {
    }

    /**
     * A player error: its code, and its message as string_data.
     */
    public void onErrorEvent(int code, Bundle bundle) {
    }

    /**
     * -80006 carries the screen mode (bool_data: landscape) to every component.
     */
    public void handleCommand(int key, Bundle bundle) {
        if (key == -80006 && bundle != null) {
            isLandscape = bundle.getBoolean("bool_data");
        }
    }

    public void onControllerVisibilityChanged(boolean isShowController) {
    }

    /**
     * Goes to the other components and to the video view's event listener. Dropped while the
     * component is in no container.
     */
    public void sendEvent(int eventCode, Bundle bundle) {
        if (container != null) {
            container.dispatchComponentEvent(this, eventCode, bundle);
        }
    }

    public void requestSeek(Bundle bundle) {
        IBJYVideoPlayer player = getStateGetter();
        if (player != null && bundle != null) {
            player.seek(bundle.getInt("int_data"));
        }
    }

    public void requestPause(Bundle bundle) {
        IBJYVideoPlayer player = getStateGetter();
        if (player != null) {
            player.pause();
        }
    }

    public void requestResume(Bundle bundle) {
        IBJYVideoPlayer player = getStateGetter();
        if (player != null) {
            player.play();
        }
    }

    public void destroy() {
        container = null;
    }
}
