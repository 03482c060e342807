package com.baijiayun.kqzj.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.webkit.WebView;

/**
 * The e-book's WebView; it keeps the text-selection menu it opens so the screen can close it
 * before the page goes away.
 */
public class BookWebView extends WebView {
    private ActionMode actionMode;

    public BookWebView(Context context) {
        super(context);
    }

    public BookWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public ActionMode startActionMode(ActionMode.Callback callback) {
        actionMode = super.startActionMode(callback);
        return actionMode;
    }

    @Override
    public ActionMode startActionMode(ActionMode.Callback callback, int type) {
        actionMode = super.startActionMode(callback, type);
        return actionMode;
    }

    /** Closes the text-selection menu if one is open. */
    public void dismissAction() {
        if (actionMode != null) {
            actionMode.finish();
            actionMode = null;
        }
    }
}
