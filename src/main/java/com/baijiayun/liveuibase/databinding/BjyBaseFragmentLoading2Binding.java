/*
 * Binds the second loading layout: a RelativeLayout root holding a progress container, a
 * background image, a logo image and a ProgressBarWithNumber. inflate turns the layout into views
 * and delegates to bind. bind looks up the four children in a fixed order and stops at the first
 * one it cannot find. A complete set produces the holder, and any gap raises a
 * NullPointerException carrying that view's resource name. getRoot exposes the root for the caller
 * to place on screen.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.baijiayun.liveuibase.R;
import com.baijiayun.liveuibase.loading.ProgressBarWithNumber;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BjyBaseFragmentLoading2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout loadingProgressContainer;

  @NonNull
  public final ImageView windowLoadingBgIv;

  @NonNull
  public final ImageView windowLoadingLogoIv;

  @NonNull
  public final ProgressBarWithNumber windowLoadingProgressbar;

  private BjyBaseFragmentLoading2Binding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout loadingProgressContainer, @NonNull ImageView windowLoadingBgIv,
      @NonNull ImageView windowLoadingLogoIv,
      @NonNull ProgressBarWithNumber windowLoadingProgressbar) {
    this.rootView = rootView;
    this.loadingProgressContainer = loadingProgressContainer;
    this.windowLoadingBgIv = windowLoadingBgIv;
    this.windowLoadingLogoIv = windowLoadingLogoIv;
    this.windowLoadingProgressbar = windowLoadingProgressbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyBaseFragmentLoading2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyBaseFragmentLoading2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated detached and added by hand only when asked. That way root is the
    // layout's own root, and parent serves only to size its layout params.
    View root = inflater.inflate(R.layout.bjy_base_fragment_loading2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyBaseFragmentLoading2Binding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // The four lookups share the id variable, so after a break it still holds the id of the view
    // that failed.
    missingId: {
      id = R.id.loading_progress_container;
      LinearLayout loadingProgressContainer = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgressContainer == null) {
        break missingId;
      }

      id = R.id.window_loading_bg_iv;
      ImageView windowLoadingBgIv = ViewBindings.findChildViewById(rootView, id);
      if (windowLoadingBgIv == null) {
        break missingId;
      }

      id = R.id.window_loading_logo_iv;
      ImageView windowLoadingLogoIv = ViewBindings.findChildViewById(rootView, id);
      if (windowLoadingLogoIv == null) {
        break missingId;
      }

      id = R.id.window_loading_progressbar;
      // The type comes from the assignment target, so a view with this id that is not a
      // ProgressBarWithNumber fails with ClassCastException rather than being reported as missing.
      ProgressBarWithNumber windowLoadingProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (windowLoadingProgressbar == null) {
        break missingId;
      }

      // Reached only when all four children were found. The cast requires the root to be a
      // RelativeLayout.
      return new BjyBaseFragmentLoading2Binding((RelativeLayout) rootView,
          loadingProgressContainer, windowLoadingBgIv, windowLoadingLogoIv,
          windowLoadingProgressbar);
    }
    // The name is resolved through rootView's own resources, so it matches the package that
    // defined the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
