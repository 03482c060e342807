/*
 * Extends the player UI's video view with an overlay layer for marquee labels and a few switches
 * over the controller. The overlay is created in the constructor and exposed through
 * getMarqueeLayout. The hide methods send custom events carrying the inverse flag, and
 * updateVideoSize resizes the view itself.
 */
package com.syvonia.sdk_player_ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baijiayun.videoplayer.event.BundlePool;
import com.syvonia.videoplayer.ui.component.BaseComponent;
import com.syvonia.videoplayer.ui.component.ControllerComponent;
import com.syvonia.videoplayer.ui.widget.BJYVideoView;

/**
 * The app's video view: the player UI's video view with a layer for marquee labels between the
 * video and the components, and switches for the controller's back icon, title and full-screen
 * icon.
 */
public class NjVideoView extends BJYVideoView {
    private final FrameLayout marqueeLayout;

    public NjVideoView(Context context) {
        this(context, null);
    }

    public NjVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        marqueeLayout = new FrameLayout(context);
        // Index 1 inserts the layer right after the first child the base view has added, so
        // children added later draw above it.
        addView(marqueeLayout, 1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public ViewGroup getMarqueeLayout() {
        return marqueeLayout;
    }

    public void hideBackIcon(boolean hide) {
        // The event's flag means "shown", hence the negation: hideBackIcon(true) sends false.
        sendCustomEvent(-80037, BundlePool.obtain(!hide));
    }

    public void hideFullScreenIcon(boolean hide) {
        sendCustomEvent(-80036, BundlePool.obtain(!hide));
    }

    public void hideBackIconAndTitle(boolean hide) {
        hideBackIcon(hide);
        // The title is toggled only when the component under that key is a ControllerComponent;
        // otherwise only the back icon changes.
        BaseComponent controller = getComponentContainer().getComponent("controller_component");
        if (controller instanceof ControllerComponent) {
            ((ControllerComponent) controller).videoTitleView.setVisibility(hide ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * size: width and height in pixels.
     */
    public void updateVideoSize(int[] size) {
        ViewGroup.LayoutParams params = getLayoutParams();
        // A view with no layout params yet gets fresh ones. Otherwise the existing object is
        // reused, so its type and other fields stay. For example, {1280, 720} sets width 1280 and
        // height 720.
        if (params == null) {
            setLayoutParams(new ViewGroup.LayoutParams(size[0], size[1]));
        } else {
            params.width = size[0];
            params.height = size[1];
            setLayoutParams(params);
        }
    }
}
