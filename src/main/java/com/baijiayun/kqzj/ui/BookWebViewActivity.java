/*
 * Shows a web page inside the app at the route /public/book_web_view, with the title, url, token
 * and school id taken from intent extras. initParams stores the extras, and initView finds the web
 * view and passes the stored url to initWebView. initWebView sets the title, configures the
 * WebView, rewrites its cookies through onRefreshCookies and then loads the page. Links open in
 * the same view, Back walks the page history first, and the view pauses, resumes and is torn down
 * together with the activity.
 */
package com.baijiayun.kqzj.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.util.StringUtils2;

import com.baijiayun.kqzj.R;
import com.baijiayun.kqzj.base.BaseAppActivity;
import com.baijiayun.kqzj.view.BookWebView;
import com.umeng.message.PushAgent;

import java.text.MessageFormat;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/public/book_web_view")
public class BookWebViewActivity extends BaseAppActivity {

	private String title;
	private String url;
	private String token;
	private String schoolId;
	private BookWebView webView;
	private ConstraintLayout content;

	private String getDomain(String url) {
		String capture = url.replace("http://", "").replace("https://", "");
		if (capture.contains("/")) {
			return capture.substring(0, capture.indexOf('/'));
		}
		return capture;
	}

	private void initWebView(String url) {
		if (!StringUtils2.isEmpty(this.title)) {
			setPageTitle(this.title);
		}
		if (webView == null) {
			return;
		}

		// With no url, the title is still set above but nothing is configured or loaded.
		if (StringUtils2.isEmpty(url)) {
			return;
		}
		WebSettings webSettings = webView.getSettings();
		//不使用缓存
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		// Fixing text zoom at 100 stops the page text from following the system font size.
		webSettings.setTextZoom(100);
		//是否启动JS
		webSettings.setJavaScriptEnabled(true);
		//渲染的时候用哪种编码
		webSettings.setDefaultTextEncodingName("utf-8");
		//是否能够支持放大和缩小
		webSettings.setSupportZoom(false);
		//是否使用内置缩放控件
		webSettings.setBuiltInZoomControls(false);
		//是否显示缩放控件
		webSettings.setDisplayZoomControls(false);
		//允许访问内容
		webSettings.setAllowContentAccess(true);
		//设置是否保存数据
		webSettings.setDatabaseEnabled(true);
		//是否开启HTML5 属性
		webSettings.setDomStorageEnabled(true);
		// 页面缩放与手机屏幕大小适配
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);

		// 图片自动加载
		webSettings.setLoadsImagesAutomatically(true);
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		// Cookies are written before loadUrl so that the first request already carries them.
		onRefreshCookies();
		webView.loadUrl(url);
	}

	private boolean syncCookie(WebView webView, String url, String token) {
		if (StringUtils2.isEmpty(url)) {
			return false;
		}
		CookieManager cookieManager = CookieManager.getInstance();
		//允许接受cookie
		cookieManager.setAcceptCookie(true);
		if (null == token) {
			token = "clear";
		}
		String domain = getDomain(url);
		cookieManager.setCookie(domain, MessageFormat.format("XM-Token={0}", token));
		cookieManager.setCookie(domain, MessageFormat.format("XM-DeviceType={0}", "android"));
		cookieManager.setCookie(domain, MessageFormat.format("XM-DeviceId={0}", "YOUR_DEVICE_ID"));
		cookieManager.setCookie(domain, MessageFormat.format("XM-SchoolId={0}", "2"));
		String cookies = CookieManager.getInstance().getCookie(url);
		cookieManager.setAcceptThirdPartyCookies(webView, true);
		cookieManager.flush();
		return !TextUtils.isEmpty(cookies);
	}

	@Override
	public void initParams() {
		super.initParams();
		title = getIntent().getStringExtra("title");
		url = getIntent().getStringExtra("url");
		token = getIntent().getStringExtra("token");
		schoolId = getIntent().getStringExtra("schoolId");
	}

	@Override
	public void initView(Bundle savedInstanceState) {
		content = this.findViewById(R.id.cl_content_layout);
		webView = findViewById(R.id.wv_native_privacy);
		initWebView(url);
	}

	@Override
	public void onBackPressedSupport() {
		// Back goes through the page history before leaving the activity.
		if (webView != null && webView.canGoBack()) {
			webView.goBack();
		} else {
			super.onBackPressedSupport();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The container's views are removed before the web view is torn down.
		if (content != null) {
			content.removeAllViews();
		}
		// Loading an empty page and clearing history come before destroy. Setting the field to
		// null afterwards makes the null checks in the other methods skip the destroyed view.
		if (webView != null) {
			webView.dismissAction();
			webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
			webView.clearHistory();
			webView.destroy();
			webView = null;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (webView != null) {
			webView.onPause();
		}
	}

	/**
	 * Deletes every stored cookie, session cookies included, then sets the token, device type,
	 * push registration id and school id cookies for the page url. MessageFormat writes a null
	 * token or school id as the text "null".
	 */
	public void onRefreshCookies() {
		CookieManager cookieManager = CookieManager.getInstance();
		//允许接受cookie
		cookieManager.setAcceptCookie(true);
		cookieManager.removeSessionCookie();
		cookieManager.removeAllCookie();
		cookieManager.setCookie(url, MessageFormat.format("XM-Token={0}", token));
		cookieManager.setCookie(url, MessageFormat.format("XM-DeviceType={0}", "ANDROID"));
		cookieManager.setCookie(url, MessageFormat.format("XM-DeviceId={0}", PushAgent.getInstance(getApplicationContext()).getRegistrationId()));
		cookieManager.setCookie(url, MessageFormat.format("XM-SchoolId={0}", schoolId));
		CookieManager.getInstance().getCookie(url);
		// Accepting third-party cookies lets content from other domains inside the page keep its
		// own cookies.
		cookieManager.setAcceptThirdPartyCookies(webView, true);
		// flush writes the new cookies to storage right away instead of waiting for the periodic
		// sync.
		cookieManager.flush();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (webView != null) {
			webView.onResume();
		}
	}

	@Override
	public void processLogic(Bundle savedInstanceState) {

	}

	@Override
	public void registerListener() {
		if (webView == null) {
			return;
		}
		// Returning false leaves the long press to the WebView's default handling.
		webView.setOnLongClickListener(v -> {
			return false;
		});
		// 设置不用系统浏览器打开,直接显示在当前Webview
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
			}
		});
	}

	@Override
	public int bindContentViewLayoutId() {
		return R.layout.kqzj_main_activity_book_web_view;
	}

	@Override
	public boolean needAutoInject() {
		return false;
	}
}
