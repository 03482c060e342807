package com.baijiayun.kqzj.manager;

import android.app.Activity;

import java.util.Stack;

/**
 * The activities that are alive, newest on top (kept by ActivityStackLifecycleHandler).
 */
public class AppStackManager {
    private static final AppStackManager instance = new AppStackManager();
    private final Stack<Activity> activityStack = new Stack<>();

    public static AppStackManager getAppManager() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void popActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /** The newest activity, or null when none is alive. */
    public Activity currentActivity() {
        return activityStack.isEmpty() ? null : activityStack.lastElement();
    }
}
