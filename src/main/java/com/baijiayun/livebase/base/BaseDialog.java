package com.baijiayun.livebase.base;

import android.app.Dialog;
import android.content.Context;

/**
 * Base of the plain (not fragment) dialogs, built with their own theme.
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context);
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
