/*
 * Shows toasts on the main thread, whatever thread asks for them. Each public method first checks
 * its input and then hands a lambda to runOnMain. runOnMain runs the lambda at once when the
 * caller is already on the main looper, and otherwise posts it to the one shared main-thread
 * Handler. Every toast is built with the application context, never with the context that was
 * passed in.
 */
package com.baijiayun.bjyutils.toast;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

/**
 * Toasts that may be asked for from any thread; they are shown on the main thread with the
 * application context, so a finishing activity cannot leak or break them.
 */
public class ToastCompat {
    /**
     * Bound to the main looper when the class loads. Runnables posted to it run one after another,
     * in the order they were posted.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void showToast(Context context, String msg, int duration) {
        show(context, msg, duration, false);
    }

    public static void showToastCenter(Context context, String msg, int duration) {
        show(context, msg, duration, true);
    }

    public static void showCustomToast(Context context, View view, int gravity, int xOffset, int yOffset, int duration) {
        // A null context or a null view drops the request without showing anything or reporting
        // it.
        if (context == null || view == null) return;
        runOnMain(() -> {
            Toast toast = new Toast(context.getApplicationContext());
            toast.setView(view);
            toast.setGravity(gravity, xOffset, yOffset);
            toast.setDuration(duration);
            toast.show();
        });
    }

    private static void show(Context context, String msg, int duration, boolean center) {
        // TextUtils.isEmpty covers both null and "", so a missing or blank message shows nothing.
        if (context == null || TextUtils.isEmpty(msg)) return;
        runOnMain(() -> {
            Toast toast = Toast.makeText(context.getApplicationContext(), msg, duration);
            // Only the centred variant moves the toast; otherwise the system's default position is
            // kept.
            if (center) toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        });
    }

    private static void runOnMain(Runnable runnable) {
        // Comparing loopers tells whether the caller is already on the main thread. Running inline
        // there keeps the toast in step with the caller's own UI work instead of putting it behind
        // the queue.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }
}
