/*
 * Shows the dialog in which the teacher picks whom an applicant replaces on the full stage. It
 * does nothing when there is no activity, the activity is finishing, or there is no applicant.
 */
package com.baijiayun.groupclassui.util;

import com.baijiayun.groupclassui.dialog.ActiveUserFullAndReplaceDialog;
import com.baijiayun.groupclassui.global.GroupClassActivity;
import com.baijiayun.groupclassui.global.IRouter;
import com.baijiayun.groupclassui.user.ReplaceUserWithStatus;

/**
 * Opens the "stage is full" dialog in which the teacher picks whom the applicant replaces.
 */
public class ReplaceWindowGenerateUtil {

    /**
     * The tag the dialog is shown under in the fragment manager.
     */
    private static final String TAG = "ActiveUserFullAndReplaceDialog";

    public static void generateWindow(GroupClassActivity activity, IRouter router, ReplaceUserWithStatus userAdd) {
        if (activity == null || activity.isFinishing() || userAdd == null) {
            return;
        }
        new ActiveUserFullAndReplaceDialog(router, userAdd).show(activity.getSupportFragmentManager(), TAG);
    }
}
