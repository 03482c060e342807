/*
 * Shows a web page whose address arrives in the intent's "url" extra. The page loads in a plain
 * WebView under a white status bar, with a back icon that closes the activity.
 */
package com.nj.baijiayun.module_main;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * 普通的WebView
 */
public class OrdinaryWebActivity extends AppCompatActivity {

    ImageView backIcon;
    WebView webView;

    String url = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity_ordinary_web);
         Window window = getWindow();
              // On Lollipop and later, the status bar is white, and the light-status-bar flag asks
              // for dark icons so they stay readable on it.
              if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                      window.setStatusBarColor(Color.WHITE);
                       //设置状态栏字体颜色

                     window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                             View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                    }
        backIcon = findViewById(R.id.iv_back);
        webView = findViewById(R.id.mWebView);
        url = getIntent().getStringExtra("url");
        // Settings are applied before loadUrl so the first page load already has JavaScript and
        // DOM storage enabled.
        configWebSettings();
        webView.loadUrl(url);
        backIcon.setOnClickListener(v -> finish());
    }


    private void configWebSettings() {
        WebSettings ws = webView.getSettings();
        ws.setCacheMode(WebSettings.LOAD_DEFAULT);
        // A text zoom of 100 keeps page text at its own size, whatever the system font scale.
        ws.setTextZoom(100);// 文字大小
        ws.setJavaScriptEnabled(true);
        ws.setSupportZoom(true);
        ws.setAllowContentAccess(true);
        ws.setDatabaseEnabled(true);
        ws.setDomStorageEnabled(true);
        ws.setLoadWithOverviewMode(true);
    }
}
