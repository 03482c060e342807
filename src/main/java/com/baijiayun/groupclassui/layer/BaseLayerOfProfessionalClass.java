/*
 * A base for room layers. It takes the router from a hosting context that implements
 * RouterListener and registers itself for room status changes. Each change is routed to
 * onRoomActive or onRoomInActive. A change that arrives before the layer is first attached to the
 * window is remembered and replayed from onAttachedToWindow. Subclasses override the hooks or
 * onRoomStatusChange, and use its return value to tell whether the change was handled right away.
 */
package com.baijiayun.groupclassui.layer;

import android.content.Context;
import android.util.AttributeSet;

import com.baijiayun.groupclassui.global.IRouter;
import com.baijiayun.groupclassui.global.RouterListener;
import com.baijiayun.groupclassui.window.IRoomStatusListener;
import com.baijiayun.liveuibase.base.BaseLayer;

import androidx.annotation.Nullable;

import androidx.annotation.NonNull;

public class BaseLayerOfProfessionalClass extends BaseLayer implements IRoomStatusListener {

    /**
     * Set when a status change arrives before the first attach, and cleared once
     * onAttachedToWindow replays it.
     */
    private boolean laterCallback;
    /**
     * Last status passed to onRoomStatusChange; it is the value the replay delivers.
     */
    private boolean isRoomActive;
    /**
     * Becomes true on the first attach and nothing here resets it, so later changes are handled at
     * once even after a detach.
     */
    private boolean isLayerInit;

    protected IRouter router;

    public BaseLayerOfProfessionalClass(@NonNull Context context) {
        super(context);
    }


    @Override
    public void init() {
        super.init();
        if (getContext() instanceof RouterListener) {
            RouterListener routerListener = (RouterListener) getContext();
            router = routerListener.getRouter();
            routerListener.addRoomStatusListener(this);
        }
    }

    /**
     * Subclasses return false to keep the router reference through onDestroy.
     */
    public boolean isDestroyRouter() {
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (isDestroyRouter()) {
            router = null;
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        isLayerInit = true;

        // deliver a status change that arrived before the layer was attached
        if (laterCallback) {
            onRoomStatusChange(isRoomActive);
            laterCallback = false;
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Only the listener is removed here; the router reference stays until onDestroy.
        if (getContext() != null && getContext() instanceof RouterListener) {
            ((RouterListener) getContext()).removeRoomStatusListener(this);
        }
    }

    @Override
    public boolean onRoomStatusChange(boolean roomActive) {
        // Example: onRoomStatusChange(false) before attach sets laterCallback and stores false;
        // the first attach then calls onRoomInActive.
        if (isLayerInit) {
            if (roomActive) {
                onRoomActive();
            } else {
                onRoomInActive();
            }
        } else {
            laterCallback = true;
        }
        this.isRoomActive = roomActive;
        // Returns false when the change was only stored, so overrides can skip work that needs an
        // attached layer.
        return isLayerInit;
    }

    public void onRoomActive() {
    }

    public void onRoomInActive() {
        // Clears the subscriptions held in compositeDisposable, so the ones made while the room
        // was active stop; clear keeps the container usable for the next activation.
        compositeDisposable.clear();
    }


    public BaseLayerOfProfessionalClass(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseLayerOfProfessionalClass(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public BaseLayerOfProfessionalClass(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
