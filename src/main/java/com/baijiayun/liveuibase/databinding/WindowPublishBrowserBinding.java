/*
 * Inflates or wraps the publish browser window layout and exposes typed references to its
 * LinearLayout root and six children: an EditText, two ImageViews, a nested LinearLayout, a
 * TextView and a BJWebViewImpl. Inflation flows through bind, which checks each child id in turn.
 * It builds the binding only when all six are present and otherwise throws a NullPointerException
 * naming the first missing id. References are final and belong to the one view tree that was
 * bound.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baijiayun.livebase.widgets.view.webview.BJWebViewImpl;
import com.baijiayun.liveuibase.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class WindowPublishBrowserBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView windowPublishBrowserClear;

  @NonNull
  public final EditText windowPublishBrowserEtUrl;

  @NonNull
  public final ImageView windowPublishBrowserIvRefresh;

  @NonNull
  public final LinearLayout windowPublishBrowserLayoutSearch;

  @NonNull
  public final TextView windowPublishBrowserTips;

  /**
   * The binding only holds this reference and does not load content into the web view or manage
   * its lifecycle.
   */
  @NonNull
  public final BJWebViewImpl windowPublishBrowserWebView;

  /**
   * Private so that only bind, after its null checks, can create instances. The parameter order
   * must match the positional call in bind.
   */
  private WindowPublishBrowserBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView windowPublishBrowserClear, @NonNull EditText windowPublishBrowserEtUrl,
      @NonNull ImageView windowPublishBrowserIvRefresh,
      @NonNull LinearLayout windowPublishBrowserLayoutSearch,
      @NonNull TextView windowPublishBrowserTips,
      @NonNull BJWebViewImpl windowPublishBrowserWebView) {
    this.rootView = rootView;
    this.windowPublishBrowserClear = windowPublishBrowserClear;
    this.windowPublishBrowserEtUrl = windowPublishBrowserEtUrl;
    this.windowPublishBrowserIvRefresh = windowPublishBrowserIvRefresh;
    this.windowPublishBrowserLayoutSearch = windowPublishBrowserLayoutSearch;
    this.windowPublishBrowserTips = windowPublishBrowserTips;
    this.windowPublishBrowserWebView = windowPublishBrowserWebView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WindowPublishBrowserBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the returned root stays detached and has no container layout params
    // until the caller attaches getRoot().
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WindowPublishBrowserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but attachToRoot false yields layout params suited to that parent
    // while returning this layout's root for bind.
    View root = inflater.inflate(R.layout.window_publish_browser, parent, false);
    // When attachToParent is true the parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WindowPublishBrowserBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Breaking out of this block skips the return and reaches the error path with id holding the
    // lookup that failed.
    missingId: {
      id = R.id.window_publish_browser_clear;
      ImageView windowPublishBrowserClear = ViewBindings.findChildViewById(rootView, id);
      if (windowPublishBrowserClear == null) {
        break missingId;
      }

      id = R.id.window_publish_browser_et_url;
      EditText windowPublishBrowserEtUrl = ViewBindings.findChildViewById(rootView, id);
      if (windowPublishBrowserEtUrl == null) {
        break missingId;
      }

      id = R.id.window_publish_browser_iv_refresh;
      ImageView windowPublishBrowserIvRefresh = ViewBindings.findChildViewById(rootView, id);
      if (windowPublishBrowserIvRefresh == null) {
        break missingId;
      }

      id = R.id.window_publish_browser_layout_search;
      LinearLayout windowPublishBrowserLayoutSearch = ViewBindings.findChildViewById(rootView, id);
      if (windowPublishBrowserLayoutSearch == null) {
        break missingId;
      }

      id = R.id.window_publish_browser_tips;
      TextView windowPublishBrowserTips = ViewBindings.findChildViewById(rootView, id);
      if (windowPublishBrowserTips == null) {
        break missingId;
      }

      // This is the last of six lookups, so a missing web view is reported only after the five
      // earlier ids were all found.
      id = R.id.window_publish_browser_web_view;
      BJWebViewImpl windowPublishBrowserWebView = ViewBindings.findChildViewById(rootView, id);
      if (windowPublishBrowserWebView == null) {
        break missingId;
      }

      // The cast requires bind to receive a LinearLayout, otherwise it throws ClassCastException
      // even though all six lookups succeeded.
      return new WindowPublishBrowserBinding((LinearLayout) rootView, windowPublishBrowserClear,
          windowPublishBrowserEtUrl, windowPublishBrowserIvRefresh,
          windowPublishBrowserLayoutSearch, windowPublishBrowserTips, windowPublishBrowserWebView);
    }
    // The failed id becomes its package:type/entry name, for example one ending in
    // id/window_publish_browser_tips if that lookup came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
