/*
 * Binds a fragment layout holding a title TextView, a close image, a divider, a nested
 * ConstraintLayout and a FrameLayout, all stored in final fields under a ConstraintLayout root.
 * inflate creates the layout and calls bind. bind looks up the five views in order and throws a
 * NullPointerException naming the first one it cannot find.
 */
package com.baijiayun.liveshow.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiayun.liveshow.ui.R;

public final class BjyShowCommonLayoutFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView closeIv;

  /**
   * A ConstraintLayout nested under the root; it is a separate object from rootView even though
   * both have the same type.
   */
  @NonNull
  public final ConstraintLayout commonContentContainer;

  @NonNull
  public final View dividerLine;

  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final TextView tvTitle;

  private BjyShowCommonLayoutFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView closeIv, @NonNull ConstraintLayout commonContentContainer,
      @NonNull View dividerLine, @NonNull FrameLayout flContainer, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.closeIv = closeIv;
    this.commonContentContainer = commonContentContainer;
    this.dividerLine = dividerLine;
    this.flContainer = flContainer;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyShowCommonLayoutFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyShowCommonLayoutFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed to the inflater only so the root gets layout params for it. The root is
    // attached afterwards and only when attachToParent is true, which then needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.bjy_show_common_layout_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be this layout's root, because every lookup searches below it and the final cast
   * requires a ConstraintLayout.
   */
  @NonNull
  public static BjyShowCommonLayoutFragmentBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.close_iv;
      AppCompatImageView closeIv = ViewBindings.findChildViewById(rootView, id);
      if (closeIv == null) {
        break missingId;
      }

      // The search covers only the root's descendants, so this container must sit below the root.
      // An id placed on the root view itself would not be found.
      id = R.id.common_content_container;
      ConstraintLayout commonContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (commonContentContainer == null) {
        break missingId;
      }

      id = R.id.divider_line;
      View dividerLine = ViewBindings.findChildViewById(rootView, id);
      if (dividerLine == null) {
        break missingId;
      }

      id = R.id.fl_container;
      FrameLayout flContainer = ViewBindings.findChildViewById(rootView, id);
      if (flContainer == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all five lookups found their views.
      return new BjyShowCommonLayoutFragmentBinding((ConstraintLayout) rootView, closeIv,
          commonContentContainer, dividerLine, flContainer, tvTitle);
    }
    // id still holds the lookup that failed, so the exception names that view's resource and not a
    // later one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
