package com.nj.baijiayun.sdk_player.widget;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.nj.baijiayun.sdk_player.helper.PlayerHelper;

/**
 * Stand-in for the nj player SDK's video view (vendor player, not served by any registry). It
 * holds the URL it is given and a player that only keeps its state; nothing is decoded or drawn.
 */
public class NjBjyVideoView extends FrameLayout {

    public interface ComponentEventListener {
        void onComponentEvent(int code, Bundle bundle);
    }

    public interface VideoSizeCallBack {
        void onVideoSizeChanged(int width, int height);
    }

    /** Receives the custom events the controller components would get. */
    public static class ComponentContainer {
        public void dispatchCustomEvent(int code, Bundle bundle) {
        }
    }

    private final ComponentContainer componentContainer = new ComponentContainer();
    private final View playerView;
    private PlayerHelper.Player player;
    private String videoUrl;

    public NjBjyVideoView(Context context) {
        this(context, null);
    }

    public NjBjyVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        playerView = new View(context);
        addView(playerView);
    }

    public void initPlayer(PlayerHelper.Player player) {
        this.player = player;
    }

    public PlayerHelper.Player getPlayer() {
        return player;
    }

    public ComponentContainer getComponentContainer() {
        return componentContainer;
    }

    public void setUpOnlineVideoUrl(String url, String title) {
        this.videoUrl = url;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setComponentEventListener(ComponentEventListener listener) {
    }

    public void setVideoSizeCallBack(VideoSizeCallBack callBack) {
    }

    public View getBjyPlayerView() {
        return playerView;
    }
}
