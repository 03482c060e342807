/*
 * Gives each caller a new CommonMDDialog bound to the given activity; nothing is cached between
 * calls.
 */
package com.baijiayun.kqzj.helper;

import android.app.Activity;

import com.baijiayun.kqzj.widget.dialog.CommonMDDialog;

/**
 * Builds the app's dialogs.
 */
public class BJYDialogHelper {

    public static CommonMDDialog buildMDDialog(Activity activity) {
        return new CommonMDDialog(activity);
    }
}
