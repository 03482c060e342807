package com.nj.baijiayun.module_common.helper;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

/**
 * Sets a screen's title on its tool bar: the centred title view when the bar has one, else the
 * bar's own title.
 */
public class ToolbarUtils {
    public static void setTitle(Toolbar toolbar, CharSequence title) {
        if (toolbar == null) {
            return;
        }
        View center = toolbar.findViewWithTag("toolbar_title");
        if (center instanceof TextView) {
            ((TextView) center).setText(title);
        } else {
            toolbar.setTitle(title);
        }
    }
}
