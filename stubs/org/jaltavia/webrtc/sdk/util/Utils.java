package org.jaltavia.webrtc.sdk.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.baijiayun.ContextUtils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the BRTC SDK's Utils (vendor RTC SDK, not served here): the app's foreground /
 * background switches, counted from the started activities of the application that
 * ContextUtils holds.
 */
public class Utils {
    private static ActivityLifecycle activityLifecycle;

    public static synchronized ActivityLifecycle getActivityLifecycle() {
        if (activityLifecycle == null) {
            activityLifecycle = new ActivityLifecycle();
            Context context = ContextUtils.getApplicationContext();
            if (context instanceof Application) {
                ((Application) context).registerActivityLifecycleCallbacks(activityLifecycle);
            }
        }
        return activityLifecycle;
    }

    public interface OnAppStatusChangedListener {
        void onForeground();

        void onBackground();
    }

    public static class ActivityLifecycle implements Application.ActivityLifecycleCallbacks {
        private final Map<Object, OnAppStatusChangedListener> listeners = new LinkedHashMap<>();
        private int startedCount;

        public synchronized void addOnAppStatusChangedListener(Object key, OnAppStatusChangedListener listener) {
            listeners.put(key, listener);
        }

        @Override
        public void onActivityStarted(Activity activity) {
            if (startedCount++ == 0) {
                for (OnAppStatusChangedListener listener : listeners.values()) {
                    listener.onForeground();
                }
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            if (startedCount > 0 && --startedCount == 0) {
                for (OnAppStatusChangedListener listener : listeners.values()) {
                    listener.onBackground();
                }
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
