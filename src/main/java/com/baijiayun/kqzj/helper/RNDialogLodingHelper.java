/*
 * Shows at most one progress dialog on the top activity, and closes it. A shared generation
 * counter orders the calls: each show and each close bumps it. The UI-thread work posted by a show
 * runs only if no later show or close came in between. So a close that arrives before the dialog
 * is posted keeps it from appearing.
 */
package com.baijiayun.kqzj.helper;

import android.app.Activity;
import android.app.ProgressDialog;

import java.util.concurrent.atomic.AtomicInteger;

import com.baijiayun.kqzj.manager.AppStackManager;

/**
 * The one loading dialog that the RN side opens and closes, shown over the current activity.
 */
public class RNDialogLodingHelper {
    private static ProgressDialog dialog;
    private static final AtomicInteger generation = new AtomicInteger();

    public static void show(String message) {
        Activity activity = AppStackManager.getAppManager().currentActivity();
        if (activity == null || activity.isFinishing()) return;
        final int token = generation.incrementAndGet();
        activity.runOnUiThread(() -> {
            synchronized (RNDialogLodingHelper.class) {
                // Example: show takes token 1, then close bumps the counter to 2 before the posted
                // work runs. Since 1 ≠ 2, nothing is shown.
                if (token != generation.get()) return;
                // Dismisses a dialog left by an earlier show. The counter bump inside close comes
                // after the token check, so it doesn't cancel this show.
                close();
                dialog = new ProgressDialog(activity);
                dialog.setMessage(message);
                dialog.setCancelable(false);
                dialog.show();
            }
        });
    }

    public static synchronized void close() {
        generation.incrementAndGet();
        if (dialog != null) {
            ProgressDialog showing = dialog;
            dialog = null;
            if (showing.isShowing()) {
                showing.dismiss();
            }
        }
    }
}
