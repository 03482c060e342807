package com.nj.baijiayun.module_common.base;

import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.nj.baijiayun.module_common.R;

/**
 * A page that shows a web page: the "url" argument unless the subclass names another.
 */
public class BaseAppWebFragment extends BaseAppFragment<BasePresenter> {
    protected WebView webView;

    @Override
    protected int getLayoutId() {
        return R.layout.common_fragment_web;
    }

    protected String getUrl() {
        return getArguments() == null ? null : getArguments().getString("url");
    }

    @Override
    protected void initView(View view) {
        webView = view.findViewById(R.id.common_web_view);
        webView.setWebViewClient(new WebViewClient());
        WebSettings ws = webView.getSettings();
        ws.setJavaScriptEnabled(true);
        ws.setDomStorageEnabled(true);
        ws.setTextZoom(100);
    }

    @Override
    protected void initData() {
        String url = getUrl();
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    /** Goes one page back in the web history; false when there is none. */
    public boolean goBack() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }
}
