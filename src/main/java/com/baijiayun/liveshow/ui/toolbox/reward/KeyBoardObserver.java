package com.baijiayun.liveshow.ui.toolbox.reward;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Watches a window's content view for the soft keyboard: when the visible part of the view shrinks
 * by more than a quarter of its height, the keyboard counts as shown, with the lost height as its
 * height. The listener hears each change between shown and hidden.
 */
public class KeyBoardObserver {
    public interface KeyBoardListener {
        void onKeyBoardChanged(boolean isShow, int keyboardHeight);
    }

    private View view;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    private boolean showing;

    public void observe(View view, KeyBoardListener listener) {
        release();
        this.view = view;
        showing = false;
        layoutListener = () -> {
            Rect visible = new Rect();
            view.getWindowVisibleDisplayFrame(visible);
            int fullHeight = view.getRootView().getHeight();
            int keyboardHeight = fullHeight - visible.bottom;
            boolean show = keyboardHeight > fullHeight / 4;
            if (show != showing) {
                showing = show;
                listener.onKeyBoardChanged(show, show ? keyboardHeight : 0);
            }
        };
        view.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    public void release() {
        if (view != null && layoutListener != null) {
            view.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }
        view = null;
        layoutListener = null;
    }
}
