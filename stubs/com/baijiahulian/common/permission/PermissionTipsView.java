/*
 * Stand-in for com.baijiahulian.common.permission.PermissionTipsView (the SDK maker's common library,
 * which no registry serves): a banner with a title and a reason, shown while a permission is asked.
 */
package com.baijiahulian.common.permission;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.widget.LinearLayout;
import android.widget.TextView;

public class PermissionTipsView extends LinearLayout {

    private final TextView titleView;
    private final TextView contentView;

    public PermissionTipsView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        setBackgroundColor(Color.WHITE);
        titleView = new TextView(context);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setTextColor(Color.BLACK);
        contentView = new TextView(context);
        contentView.setTextColor(Color.DKGRAY);
        addView(titleView);
        addView(contentView);
    }

    public PermissionTipsView setTitle(CharSequence title) {
        titleView.setText(title);
        return this;
    }

    public PermissionTipsView setContent(CharSequence content) {
        contentView.setText(content);
        return this;
    }
}
