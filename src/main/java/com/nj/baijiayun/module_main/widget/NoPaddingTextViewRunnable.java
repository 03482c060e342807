package com.nj.baijiayun.module_main.widget;

/**
 * Once the view is laid out, drops the font's own extra line padding as well.
 */
class NoPaddingTextViewRunnable implements Runnable {
    private final NoPaddingTextView view;

    NoPaddingTextViewRunnable(NoPaddingTextView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.setIncludeFontPadding(false);
    }
}
