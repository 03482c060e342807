/*
 * Gives typed access to the web view and toolbar views of
 * R.layout.fragment_layout_white_study_report_detail on a ConstraintLayout root. inflate() builds
 * the tree and passes it to bind(), which looks up the three children by id in order. It then
 * casts the root and constructs the instance. If an id is absent, bind() throws instead of
 * returning, and the message names the first missing view.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiayun.livebase.widgets.view.webview.BJWebViewImpl;
import com.baijiayun.liveuibase.R;

public final class FragmentLayoutWhiteStudyReportDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as the BJWebViewImpl class, so the view under detail_webView must be that class or the
   * assignment in bind() throws ClassCastException.
   */
  @NonNull
  public final BJWebViewImpl detailWebView;

  @NonNull
  public final ImageView toolbarBackIv;

  @NonNull
  public final TextView toolbarTitleTv;

  private FragmentLayoutWhiteStudyReportDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull BJWebViewImpl detailWebView, @NonNull ImageView toolbarBackIv,
      @NonNull TextView toolbarTitleTv) {
    this.rootView = rootView;
    this.detailWebView = detailWebView;
    this.toolbarBackIv = toolbarBackIv;
    this.toolbarTitleTv = toolbarTitleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLayoutWhiteStudyReportDetailBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params are not resolved against any container, and nothing
    // is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLayoutWhiteStudyReportDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false, so bind() gets the layout's own root. If attachToParent is true, the
    // root is added below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_layout_white_study_report_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLayoutWhiteStudyReportDetailBinding bind(@NonNull View rootView) {
    // Remembers the id of each lookup, so the code after the block can report which one returned
    // null.
    int id;
    missingId: {
      // The web view is checked first, so if it is absent the error names detail_webView even when
      // toolbar views are absent too.
      id = R.id.detail_webView;
      BJWebViewImpl detailWebView = ViewBindings.findChildViewById(rootView, id);
      if (detailWebView == null) {
        break missingId;
      }

      id = R.id.toolbar_back_iv;
      ImageView toolbarBackIv = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBackIv == null) {
        break missingId;
      }

      id = R.id.toolbar_title_tv;
      TextView toolbarTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitleTv == null) {
        break missingId;
      }

      // The root is cast only after all three lookups succeed.
      return new FragmentLayoutWhiteStudyReportDetailBinding((ConstraintLayout) rootView,
          detailWebView, toolbarBackIv, toolbarTitleTv);
    }
    // Reached only by a break; the numeric id becomes a resource name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
