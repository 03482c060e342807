/*
 * Keeps the app-wide activity stack in step with the system lifecycle by pushing each activity
 * when it is created and popping it on stop or destroy, so it is registered once on the
 * Application. On creation it also resets the font scale to 1, so a larger or smaller system font
 * size does not change text size in the app's screens.
 */
package com.baijiayun.kqzj.manager;

import android.app.Activity;
import android.app.Application;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityStackLifecycleHandler implements Application.ActivityLifecycleCallbacks {
    @Override
    public void onActivityCreated(@NonNull
                                              Activity activity, @Nullable
                                              Bundle savedInstanceState) {
        // Every created activity is pushed here, and it is popped in onActivityStopped or onActivityDestroyed.
        AppStackManager.getAppManager().addActivity(activity);
        Resources res = activity.getResources();
        Configuration config = res.getConfiguration();
        // fontScale is a float, so any value other than 1.0 (for example 1.15 from a larger system
        // font) is put back to 1 and written into this activity's Resources before its views
        // inflate.
        if (config.fontScale != 1) {
            config.fontScale = 1;
            res.updateConfiguration(config , res.getDisplayMetrics());
        }
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        // isFinishing is true only when the activity is leaving for good, so it leaves the stack
        // as soon as it is hidden. An activity that is merely backgrounded stays on the stack.
        if (activity.isFinishing()) {
            AppStackManager.getAppManager().popActivity(activity);
        }
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        // Finishing activities were already popped in onActivityStopped; this pops the rest, such as
        // instances destroyed for a configuration change.
        if (!activity.isFinishing()) {
            AppStackManager.getAppManager().popActivity(activity);
        }
    }
}
