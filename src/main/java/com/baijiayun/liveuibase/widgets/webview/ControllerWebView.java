/*
 * Wraps a BJWebViewImpl from an inflated view binding with a title bar (url text, refresh,
 * complete) and back/forward buttons. The web view client shows each new url when a page starts
 * and, on start and finish, calls updateNavigation to enable or dim back and forward from the web
 * view's own history. resetUrl begins a fresh session: it clears history at once and sets a flag
 * so the history is cleared again when the new page finishes, when the previous page's entry would
 * otherwise still be there. Complete only calls the listener; the view does nothing else itself.
 */
package com.baijiayun.liveuibase.widgets.webview;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import com.tencent.smtt.sdk.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baijiayun.livebase.widgets.view.webview.BJWebViewImpl;
import com.baijiayun.liveuibase.databinding.UibaseControllerWebviewBinding;

/**
 * A web view with a title bar (current url, refresh, "complete") and back/forward buttons. "Complete"
 * hands over to the {@link OnOptListener}, which usually hides this view.
 */
public class ControllerWebView extends FrameLayout {

    public interface OnOptListener {
        void onComplete();
    }

    /**
     * Inflated with attach true, so the layout becomes this FrameLayout's child and all views are
     * reached through this binding.
     */
    private final UibaseControllerWebviewBinding binding;
    private OnOptListener onOptListener;
    /**
     * Set by resetUrl and consumed by the next onPageFinished.
     */
    private boolean clearHistoryOnFinish;

    public ControllerWebView(@NonNull Context context) {
        this(context, null);
    }

    public ControllerWebView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ControllerWebView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        binding = UibaseControllerWebviewBinding.inflate(LayoutInflater.from(context), this, true);
        BJWebViewImpl webView = binding.uibaseControllerWebviewMain;
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new BJWebViewImpl.BJWebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The url text follows every navigation, including links and back/forward, not
                // only resetUrl.
                binding.uibaseControllerWebviewUrl.setText(url);
                updateNavigation();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Cleared before use, so only the first finish after resetUrl drops history; later
                // navigation builds history as usual.
                if (clearHistoryOnFinish) {
                    clearHistoryOnFinish = false;
                    // The current entry stays, so the new page is shown while back has nothing to
                    // return to.
                    view.clearHistory();
                }
                updateNavigation();
            }
        });
        binding.uibaseControllerWebviewOptBack.setOnClickListener(v -> {
            // The check keeps a tap harmless at the ends of the history; updateNavigation also
            // disables the button then.
            if (webView.canGoBack()) {
                webView.goBack();
            }
        });
        binding.uibaseControllerWebviewOptForward.setOnClickListener(v -> {
            if (webView.canGoForward()) {
                webView.goForward();
            }
        });
        binding.uibaseControllerWebviewRefresh.setOnClickListener(v -> webView.reload());
        binding.uibaseControllerWebviewComplete.setOnClickListener(v -> {
            if (onOptListener != null) {
                onOptListener.onComplete();
            }
        });
        // The web view is still empty here, so both buttons start disabled and dimmed.
        updateNavigation();
    }

    private void updateNavigation() {
        BJWebViewImpl webView = binding.uibaseControllerWebviewMain;
        binding.uibaseControllerWebviewOptBack.setEnabled(webView.canGoBack());
        // Dims an unusable button to 40% opacity in addition to disabling it.
        binding.uibaseControllerWebviewOptBack.setAlpha(webView.canGoBack() ? 1f : 0.4f);
        binding.uibaseControllerWebviewOptForward.setEnabled(webView.canGoForward());
        binding.uibaseControllerWebviewOptForward.setAlpha(webView.canGoForward() ? 1f : 0.4f);
    }

    /**
     * Drops the history and loads {@code url}.
     */
    public void resetUrl(String url) {
        BJWebViewImpl webView = binding.uibaseControllerWebviewMain;
        webView.clearHistory();
        binding.uibaseControllerWebviewUrl.setText(url);
        // A null url clears history and the url text but loads nothing, leaving whatever page was
        // shown.
        if (url != null) {
            clearHistoryOnFinish = true;
            webView.loadUrl(url);
        }
        updateNavigation();
    }

    public BJWebViewImpl getWebView() {
        return binding.uibaseControllerWebviewMain;
    }

    public void setOnOptListener(OnOptListener onOptListener) {
        this.onOptListener = onOptListener;
    }
}
