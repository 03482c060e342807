/*
 * Stacks three children in one FrameLayout: the page's content at the bottom, with a centred
 * spinner and a full-size message text above it. Every show* method goes through show(), which
 * sets all three visibilities together. show() also records whether the current state is an error,
 * so the retry listener fires only from the error notice and not from the empty one.
 */
package com.baijiayun.kqzj.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Holds a page's content and shows, in its place, a loading spinner, an empty notice or an error
 * notice that can be tapped to retry.
 */
public class MultipleStatusView extends FrameLayout {
    private final ProgressBar loadingView;
    private final TextView messageView;
    private View contentView;
    private OnClickListener retryListener;
    private boolean error;

    public MultipleStatusView(Context context) {
        super(context);
        setBackgroundColor(Color.WHITE);
        loadingView = new ProgressBar(context);
        messageView = new TextView(context);
        messageView.setTextColor(Color.DKGRAY);
        messageView.setGravity(Gravity.CENTER);
        messageView.setOnClickListener(v -> {
            // Taps on the empty notice land here too; the error flag keeps them from triggering a
            // retry.
            if (error && retryListener != null) {
                retryListener.onClick(v);
            }
        });
        addView(loadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        addView(messageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setContentView(View view) {
        contentView = view;
        // Index 0 puts the content below the spinner and the message, which FrameLayout then draws
        // on top of it.
        addView(view, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        showContent();
    }

    public View getContentView() {
        return contentView;
    }

    private void show(boolean loading, String message, boolean isError) {
        error = isError;
        loadingView.setVisibility(loading ? VISIBLE : GONE);
        messageView.setVisibility(message != null ? VISIBLE : GONE);
        messageView.setText(message);
        if (contentView != null) {
            // The content is hidden whenever the spinner or a message is showing, and it comes
            // back only in the content state.
            contentView.setVisibility(loading || message != null ? GONE : VISIBLE);
        }
    }

    public void showLoading() {
        show(true, null, false);
    }

    public void showContent() {
        show(false, null, false);
    }

    public void showEmpty() {
        show(false, "暂无数据", false);
    }

    public void showError() {
        show(false, "加载失败，点击重试", true);
    }

    public void setOnRetryClickListener(OnClickListener listener) {
        retryListener = listener;
    }
}
