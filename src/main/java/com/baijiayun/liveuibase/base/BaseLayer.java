/*
 * FrameLayout that stacks window views and ties its cleanup to a host lifecycle. When the context
 * is a RouterListener, init registers the layer as an observer of that lifecycle, so onDestroy
 * runs on the ON_DESTROY event. Detaching from the window also triggers onDestroy. onDestroy
 * clears the shared CompositeDisposable that subclasses add subscriptions to, and unregisters the
 * observer.
 */
package com.baijiayun.liveuibase.base;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import androidx.lifecycle.LifecycleObserver;

import io.reactivex.disposables.CompositeDisposable;

import org.jetbrains.annotations.NotNull;
import androidx.annotation.Nullable;

public class BaseLayer extends FrameLayout implements ILayer, LifecycleObserver {
    private Lifecycle lifecycle;
    /**
     * Subclasses add their Rx subscriptions here so that onDestroy can drop them all at once.
     */
    protected CompositeDisposable compositeDisposable = new CompositeDisposable();

    public BaseLayer(@NonNull Context context) {
        super(context);
        init();
    }

    @Override
    public void addWindow(@Nullable IWindow window) {
        // A null window is ignored, and the window's view is added at wrap-content size.
        if (window != null) {
            addView(window.getView(), new FrameLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT
            ));
        }
    }

    @Override
    public void addWindow(@Nullable IWindow window, @NotNull FrameLayout.LayoutParams layoutParams) {
        if (window != null) {
            addView(window.getView(), layoutParams);
        }
    }

    @Override
    public void addWindow(@Nullable IWindow window, @NotNull ViewGroup.LayoutParams layoutParams) {
        if (window != null) {
            addView(window.getView(), layoutParams);
        }
    }

    @CallSuper
    public void init() {
        Context context = getContext();
        if (context instanceof RouterListener) {
            lifecycle = ((RouterListener) context).getLifecycle();
            lifecycle.addObserver(this);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Only a layer registered with a lifecycle cleans up on detach. A layer built with any
        // other context keeps its subscriptions until onDestroy is called directly, for example
        // through removeAndDestroy.
        if (lifecycle != null) {
            onDestroy();
        }
    }

    @Override
    public void removeWindow(@Nullable IWindow window) {
        if (window != null) {
            removeView(window.getView());
        }
    }

    public BaseLayer(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BaseLayer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public BaseLayer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    @Nullable
    @Override
    public ViewGroup getViewGroup() {
        return this;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    @CallSuper
    public void onDestroy() {
        // clear disposes the current subscriptions but leaves the container usable, so a layer
        // that is attached again can add new ones. Detach and the ON_DESTROY event may both run
        // this method.
        compositeDisposable.clear();
        if (lifecycle != null) {
            lifecycle.removeObserver(this);
        }
    }

    /**
     * 移除并销毁指定的 layer
     */
    public void removeAndDestroy(@Nullable BaseLayer window) {
        if (window != null) {
            // If the child was attached and has a lifecycle, removeView already runs its onDestroy
            // through onDetachedFromWindow. The explicit call covers layers without one.
            removeView(window);
            window.onDestroy();
        }
    }

}
