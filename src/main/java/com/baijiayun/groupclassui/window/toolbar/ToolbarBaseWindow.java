/*
 * Base for the toolbar popup panels. It keeps the constructing context for subclasses and offers a
 * toast helper. Subclasses supply their own view by overriding onCreateView.
 */
package com.baijiayun.groupclassui.window.toolbar;

import android.content.Context;
import android.view.View;

import com.baijiayun.groupclassui.window.InteractiveBaseWindow;
import com.baijiayun.liveuibase.utils.ToastUtil;

public class ToolbarBaseWindow extends InteractiveBaseWindow {
    public Context context;

    public int lastImageId = -1;

    public ToolbarBaseWindow(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public View onCreateView(Context context) {
        // Provides no view; each subclass returns its own inflated layout.
        return null;
    }

    public void showToast(String text) {
        // Builds a new toast from the stored context on each call.
        new ToastUtil(context).setText(text).show();
    }


}
