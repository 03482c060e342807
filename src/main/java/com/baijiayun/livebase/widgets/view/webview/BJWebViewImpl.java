/*
 * Sets up an X5 WebView subclass with JavaScript, DOM storage, database storage and a fixed cache
 * mode when it is built. It also supplies a client that cancels pages with SSL errors and keeps
 * only http and https navigations inside the view. All three constructors chain to the
 * three-argument one, so init runs exactly once per instance.
 */
package com.baijiayun.livebase.widgets.view.webview;

import android.content.Context;
import android.util.AttributeSet;

import com.baijiayun.livebase.network.alilog.AliYunLogHelper;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import androidx.annotation.Nullable;

import org.jetbrains.annotations.NotNull;

public class BJWebViewImpl extends WebView {
    public BJWebViewImpl(@NotNull Context context) {
        this(context, null);
    }    public BJWebViewImpl(@NotNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BJWebViewImpl(@NotNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setVerticalScrollbarOverlay(false);
        enableCache();
        getSettings().setJavaScriptEnabled(true);
        // This is a static call, so it turns off content debugging for the whole process, not just
        // for this view.
        WebView.setWebContentsDebuggingEnabled(false);
    }

    public void enableCache() {
        getSettings().setCacheMode(-1);
        getSettings().setDomStorageEnabled(true);
        getSettings().setDatabaseEnabled(true);
    }

    public void enableJavaScript(Object object, String interfaceName) {
        addJavascriptInterface(object, interfaceName);
    }

    public static class BJWebViewClient extends WebViewClient {
        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            AliYunLogHelper.getInstance().addDebugLog("onReceivedSslError " + sslError.getUrl());
            // The failing URL is logged first; cancelling then stops the load instead of going
            // ahead past the certificate error.
            sslErrorHandler.cancel();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String s) {
            // Returning true for any other scheme, such as tel: or intent:, keeps the view from
            // loading it, while http and https return false and load normally.
            return !s.startsWith("http://") && !s.startsWith("https://");
        }
    }
}
