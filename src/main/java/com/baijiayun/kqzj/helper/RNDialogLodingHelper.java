package com.baijiayun.kqzj.helper;

import android.app.Activity;
import android.app.ProgressDialog;

import com.baijiayun.kqzj.manager.AppStackManager;

/**
 * The one loading dialog that the RN side opens and closes, shown over the current activity.
 */
public class RNDialogLodingHelper {
    private static ProgressDialog dialog;

    public static void show(String message) {
        Activity activity = AppStackManager.getAppManager().currentActivity();
        if (activity == null || activity.isFinishing()) return;
        activity.runOnUiThread(() -> {
            close();
            dialog = new ProgressDialog(activity);
            dialog.setMessage(message);
            dialog.setCancelable(false);
            dialog.show();
        });
    }

    public static void close() {
        if (dialog != null) {
            ProgressDialog showing = dialog;
            dialog = null;
            if (showing.isShowing()) {
                showing.dismiss();
            }
        }
    }
}
