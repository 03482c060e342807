// Stand-in for EasyFloat (com.lzf.easyfloat, not served by the registry). A plain app float: no
// system overlay window; the float's view is laid over the content of whichever activity is in
// front (moved along as activities change) and hidden over filtered activities. It is created
// only when the overlay permission is granted, as the library does.
package com.lzf.easyfloat;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lzf.easyfloat.anim.AppFloatDefaultAnimator;
import com.lzf.easyfloat.enums.ShowPattern;
import com.lzf.easyfloat.enums.SidePattern;
import com.lzf.easyfloat.interfaces.OnFloatCallbacks;
import com.lzf.easyfloat.interfaces.OnInvokeView;
import com.lzf.easyfloat.permission.PermissionUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EasyFloat {
    private static final Map<String, AppFloat> floats = new HashMap<>();

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    public static void dismissAppFloat(String tag) {
        AppFloat appFloat = floats.remove(tag);
        if (appFloat != null) {
            appFloat.dismiss();
        }
    }

    public static class Builder {
        private final Activity activity;
        private String tag;
        private int layoutId;
        private OnInvokeView invokeView;
        private int x;
        private int y;
        private OnFloatCallbacks callbacks;
        private final List<Class<?>> filter = new ArrayList<>();

        Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        /**
         * The side pattern is ignored in this stub, and the float has no drag handling at all.
         * EasyFloat uses the side pattern to settle a dragged float against the chosen screen
         * edge.
         */
        public Builder setSidePattern(SidePattern sidePattern) {
            return this;
        }

        /**
         * The show pattern is ignored in this stub, so the float follows every resumed activity
         * that is not in the filter. EasyFloat uses it to choose whether the float shows only over
         * the current activity, in the foreground, in the background or at all times.
         */
        public Builder setShowPattern(ShowPattern showPattern) {
            return this;
        }

        /**
         * The animator is dropped in this stub, while EasyFloat runs it when the float enters and
         * exits.
         */
        public Builder setAppFloatAnimator(AppFloatDefaultAnimator animator) {
            return this;
        }

        public Builder setFilter(Class<?>... classes) {
            if (classes != null) {
                filter.addAll(Arrays.asList(classes));
            }
            return this;
        }

        public Builder setLayout(int layoutId, OnInvokeView invokeView) {
            this.layoutId = layoutId;
            this.invokeView = invokeView;
            return this;
        }

        public Builder setLocation(int x, int y) {
            this.x = x;
            this.y = y;
            return this;
        }

        public Builder registerCallbacks(OnFloatCallbacks callbacks) {
            this.callbacks = callbacks;
            return this;
        }

        public void show() {
            if (!PermissionUtils.checkPermission(activity)) {
                if (callbacks != null) callbacks.createdResult(false, "no overlay permission", null);
                return;
            }
            if (floats.containsKey(tag)) {
                if (callbacks != null) callbacks.createdResult(false, "tag exists", null);
                return;
            }
            View view = LayoutInflater.from(activity).inflate(layoutId, new FrameLayout(activity), false);
            AppFloat appFloat = new AppFloat(activity.getApplication(), view, x, y, filter, callbacks);
            floats.put(tag, appFloat);
            if (invokeView != null) invokeView.invoke(view);
            if (callbacks != null) callbacks.createdResult(true, null, view);
            appFloat.attach(activity);
        }
    }

    private static class AppFloat implements Application.ActivityLifecycleCallbacks {
        private final Application application;
        private final View view;
        private final int x;
        private final int y;
        private final List<Class<?>> filter;
        private final OnFloatCallbacks callbacks;

        AppFloat(Application application, View view, int x, int y, List<Class<?>> filter, OnFloatCallbacks callbacks) {
            this.application = application;
            this.view = view;
            this.x = x;
            this.y = y;
            this.filter = filter;
            this.callbacks = callbacks;
            application.registerActivityLifecycleCallbacks(this);
        }

        void attach(Activity activity) {
            detach();
            if (filter.contains(activity.getClass())) {
                if (callbacks != null) callbacks.hide(view);
                return;
            }
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.leftMargin = x;
            params.topMargin = y;
            ((ViewGroup) activity.getWindow().getDecorView()).addView(view, params);
            if (callbacks != null) callbacks.show(view);
        }

        void detach() {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
        }

        void dismiss() {
            application.unregisterActivityLifecycleCallbacks(this);
            detach();
            if (callbacks != null) callbacks.dismiss();
        }

        @Override
        public void onActivityResumed(Activity activity) {
            attach(activity);
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
