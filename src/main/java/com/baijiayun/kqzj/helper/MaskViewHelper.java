/*
 * Lays a tinted, non-clickable, full-size view over an activity's decor view to show
 * eye-protection mode, and removes it again. Once an Application is registered, the lifecycle
 * callback reapplies the current on/off flag each time an activity starts. So opening or closing
 * the mask on one screen decides whether screens started later get it. The flag, the color and the
 * registered application are shared state of the single instance.
 */
package com.baijiayun.kqzj.helper;

import android.app.Activity;
import android.app.Application;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

/**
 * Eye-protection mode: a tinted, touch-transparent layer over each activity's content. Once tied
 * to the application's lifecycle, every activity that starts while the mode is on gets the layer.
 */
public class MaskViewHelper {
    private static final String MASK_TAG = "eye_protect_mask";
    private static final MaskViewHelper INSTANCE = new MaskViewHelper();

    /**
     * Shared on/off state, set by open, close and initShowMask and read on every activity start.
     */
    private boolean showMask;
    /**
     * Default tint. setMaskViewColor replaces it for masks added later, and for an existing mask
     * the next time open runs on it.
     */
    private int maskColor = Color.parseColor("#26C9AC54");
    private Application application;
    private final Application.ActivityLifecycleCallbacks lifecycle = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
            // A screen left in the back stack while the mode changed is brought in line with the
            // flag when it starts again.
            if (showMask) open(activity);
            else close(activity);
        }

        @Override
        public void onActivityResumed(Activity activity) {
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
    };

    public static MaskViewHelper getInstance() {
        return INSTANCE;
    }

    public MaskViewHelper initShowMask(boolean showMask) {
        this.showMask = showMask;
        return this;
    }

    public MaskViewHelper setMaskViewColor(int color) {
        this.maskColor = color;
        return this;
    }

    public void initApplicationLife(Application application) {
        // Registering the same application twice is skipped so the callback isn't fired twice per
        // start. A different application takes over after the old one is unregistered.
        if (this.application == application) return;
        if (this.application != null) {
            this.application.unregisterActivityLifecycleCallbacks(lifecycle);
        }
        this.application = application;
        application.registerActivityLifecycleCallbacks(lifecycle);
    }

    public void open(Activity activity) {
        // Setting the shared flag here is what makes activities started later get the mask too.
        showMask = true;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // The tag lookup keeps one mask per window, so a second open only recolors the existing
        // view. The mask is added last to the decor view, which draws it over the content.
        View mask = decor.findViewWithTag(MASK_TAG);
        if (mask == null) {
            mask = new View(activity);
            mask.setTag(MASK_TAG);
            mask.setClickable(false);
            mask.setFocusable(false);
            decor.addView(mask, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        mask.setBackgroundColor(maskColor);
    }

    public void close(Activity activity) {
        // Clearing the shared flag turns the mode off for every later activity start, not just
        // this screen.
        showMask = false;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View mask = decor.findViewWithTag(MASK_TAG);
        if (mask != null) {
            decor.removeView(mask);
        }
    }
}
