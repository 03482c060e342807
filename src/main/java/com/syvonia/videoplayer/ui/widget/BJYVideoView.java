/*
 * Builds a two-layer frame, with the SDK render view below and the component container above, then
 * wires a player's callbacks into component events. Each callback goes through onMain before
 * dispatching, so every dispatch from these callbacks runs on the main thread. The status, time,
 * buffer and error listeners are kept in fields so the attach and detach hooks can remove and
 * re-add the very same instances. The owner reaches the components directly through
 * sendCustomEvent and the getters.
 */
package com.syvonia.videoplayer.ui.widget;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.baijiayun.videoplayer.IBJYVideoPlayer;
import com.baijiayun.videoplayer.event.BundlePool;
import com.baijiayun.videoplayer.listeners.OnBufferedUpdateListener;
import com.baijiayun.videoplayer.listeners.OnPlayerErrorListener;
import com.baijiayun.videoplayer.listeners.OnPlayerStatusChangeListener;
import com.baijiayun.videoplayer.listeners.OnPlayingTimeChangeListener;
import com.baijiayun.videoplayer.listeners.OnVideoSizeChangedListener;
import com.baijiayun.videoplayer.player.PlayerStatus;
import com.baijiayun.videoplayer.render.AspectRatio;
import com.baijiayun.videoplayer.subtitle.Cue;
import com.baijiayun.videoplayer.widget.BJYPlayerView;
import com.syvonia.videoplayer.ui.component.ComponentContainer;
import com.syvonia.videoplayer.ui.component.ControllerComponent;
import com.syvonia.videoplayer.ui.component.ErrorComponent;
import com.syvonia.videoplayer.ui.component.KeyframeComponent;
import com.syvonia.videoplayer.ui.component.MenuComponent;
import com.syvonia.videoplayer.ui.component.SubtitleMenuComponent;

import java.util.ArrayList;

/**
 * The player UI's video view: the SDK's render view with the component layer on top (by default
 * the controller, its rate / definition menu, the subtitle menu, the key frames and the error
 * layer). initPlayer binds a player and turns its status, time, buffer, error and subtitle
 * callbacks into the components' player events (-99031 serializable_data, -99019 and -99012
 * int_data), error events and the subtitle command (-80019). The player may outlive the view (the
 * shared one), so the view stops listening to it when detached from its window and listens again
 * when attached.
 */
public class BJYVideoView extends FrameLayout {
    /**
     * The SDK's render surface; the player draws into it once initPlayer binds it.
     */
    private final BJYPlayerView bjyPlayerView;
    private final ComponentContainer componentContainer;
    /**
     * Null until initPlayer, which is why listen checks it first.
     */
    private IBJYVideoPlayer player;
    /**
     * Kept so listen can remove exactly the listener instances that initPlayer added.
     */
    private OnPlayerStatusChangeListener statusListener;
    private OnPlayingTimeChangeListener timeListener;
    private OnBufferedUpdateListener bufferListener;
    private OnPlayerErrorListener errorListener;

    public BJYVideoView(Context context) {
        this(context, null);
    }

    public BJYVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        bjyPlayerView = new BJYPlayerView(context);
        // Added first so it lies below the component container, which is added next, draws on top
        // and gets touches first.
        addView(bjyPlayerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        componentContainer = new ComponentContainer(context);
        addView(componentContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Components are registered under these string keys, in this order.
        componentContainer.addComponent("controller_component", new ControllerComponent(context));
        componentContainer.addComponent("menu_component", new MenuComponent(context));
        componentContainer.addComponent("subtitle_menu_component", new SubtitleMenuComponent(context));
        componentContainer.addComponent("keyframe_sign_component", new KeyframeComponent(context));
        componentContainer.addComponent("error_component", new ErrorComponent(context));
    }

    /**
     * Adds all listeners right away; if the view is attached later, onAttachedToWindow removes and
     * re-adds them, so they are not doubled.
     */
    public void initPlayer(IBJYVideoPlayer player) {
        this.player = player;
        componentContainer.setPlayer(player);
        player.bindPlayerView(bjyPlayerView);
        // The assignment inside the call stores the lambda so the same instance can be removed
        // later.
        player.addOnPlayerStatusChangeListener(statusListener = status -> onMain(() -> {
            Bundle bundle = BundlePool.obtain();
            bundle.putSerializable("serializable_data", status);
            componentContainer.dispatchPlayerEvent(-99031, bundle);
        }));
        // Only currentTime is forwarded; duration is dropped here.
        player.addOnPlayingTimeChangeListener(timeListener = (currentTime, duration) ->
                onMain(() -> componentContainer.dispatchPlayerEvent(-99019, BundlePool.obtain(currentTime))));
        player.addOnBufferUpdateListener(bufferListener = percent ->
                onMain(() -> componentContainer.dispatchPlayerEvent(-99012, BundlePool.obtain(percent))));
        player.addOnPlayerErrorListener(errorListener = error -> onMain(() -> {
            Bundle bundle = BundlePool.obtain();
            bundle.putString("string_data", error.getMessage());
            componentContainer.dispatchErrorEvent(error.getCode(), bundle);
        }));
        player.addCubChangeListener(cues -> onMain(() -> {
            Bundle bundle = BundlePool.obtain();
            // The cues are copied into an ArrayList because Bundle.putParcelableArrayList accepts
            // only that type; a null list is passed on as null.
            bundle.putParcelableArrayList("subtitle", cues == null ? null : new ArrayList<Cue>(cues));
            componentContainer.dispatchCustomEvent(-80019, bundle);
        }));
        // A player that has loaded its video already (the shared one) is shown as from its start.
        if (player.getVideoInfo() != null) {
            // Built like the status callback's bundle, but dispatched at once on the caller's
            // thread rather than through onMain.
            Bundle bundle = BundlePool.obtain();
            bundle.putSerializable("serializable_data", PlayerStatus.STATE_INITIALIZED);
            componentContainer.dispatchPlayerEvent(-99031, bundle);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Re-registers the stored listeners when the view comes back to a window.
        listen(true);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregistering first stops new player callbacks before the view leaves its window.
        listen(false);
        super.onDetachedFromWindow();
    }

    /**
     * Removes this view's player listeners and, when on, adds them once again.
     */
    private void listen(boolean on) {
        if (player == null) {
            return;
        }
        // Removing before adding keeps each listener registered at most once across repeated
        // attaches, given that remove undoes add.
        player.removeOnPlayerStatusChangeListener(statusListener);
        player.removeOnPlayingTimeChangeListener(timeListener);
        player.removeOnBufferUpdateListener(bufferListener);
        player.removeOnPlayerErrorListener(errorListener);
        if (on) {
            player.addOnPlayerStatusChangeListener(statusListener);
            player.addOnPlayingTimeChangeListener(timeListener);
            player.addOnBufferUpdateListener(bufferListener);
            player.addOnPlayerErrorListener(errorListener);
        }
    }

    /**
     * On the main thread the work runs at once, keeping its order with synchronous dispatches;
     * from any other thread it is posted to this view's message queue.
     */
    private void onMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            post(runnable);
        }
    }

    public IBJYVideoPlayer getPlayer() {
        return player;
    }

    public BJYPlayerView getBjyPlayerView() {
        return bjyPlayerView;
    }

    public ComponentContainer getComponentContainer() {
        return componentContainer;
    }

    /**
     * Hides or shows the whole component layer; the render view stays visible.
     */
    public void setComponentVisibility(int visibility) {
        componentContainer.setVisibility(visibility);
    }

    public void setAspectRatio(AspectRatio aspectRatio) {
        bjyPlayerView.setAspectRatio(aspectRatio);
    }

    public void setComponentEventListener(ComponentContainer.ComponentEventListener listener) {
        componentContainer.setComponentEventListener(listener);
    }

    public void setVideoSizeCallBack(OnVideoSizeChangedListener callBack) {
        bjyPlayerView.setOnVideoSizeListener(callBack);
    }

    /**
     * Commands from the owner to every component (e.g. -80006 with the screen mode).
     */
    public void sendCustomEvent(int eventCode, Bundle bundle) {
        // Runs on the caller's thread, without onMain.
        componentContainer.dispatchCustomEvent(eventCode, bundle);
    }
}
